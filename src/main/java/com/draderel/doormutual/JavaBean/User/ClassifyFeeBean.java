package com.draderel.doormutual.JavaBean.User;

/**
 * One fee category (server_fee_classify returns a list of them).
 */
public class ClassifyFeeBean {
    private String type;

    public String getType() {
        return type;
    }
}
