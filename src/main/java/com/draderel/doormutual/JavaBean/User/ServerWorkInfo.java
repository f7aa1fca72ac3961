package com.draderel.doormutual.JavaBean.User;

/**
 * One craftsman a city boss may dispatch (craftsman_info returns a list). field is his trade as text.
 */
public class ServerWorkInfo {
    private String name;
    private String mobile;
    private String field;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getField() {
        return field;
    }
}
