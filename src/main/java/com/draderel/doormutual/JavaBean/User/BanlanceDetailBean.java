/*
 * Holds one balance change in detail as plain strings with getters only. Nothing here parses
 * price, cost or createtime, so any arithmetic or date formatting is left to the caller.
 */
package com.draderel.doormutual.JavaBean.User;

/**
 * One balance change in detail (my/balance_change_info). moblie keeps the server's spelling.
 */
public class BanlanceDetailBean {
    /**
     * No field has a setter, so each value stays as the reply gave it, or null if nothing assigned
     * it.
     */
    private String tag;
    private String price;
    private String state_name;
    private String createtime;
    private String account;
    private String cost;
    private String name;
    private String moblie;
    private String ordersn;
    private String address;

    public String getTag() {
        return tag;
    }

    public String getPrice() {
        return price;
    }

    public String getState_name() {
        return state_name;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getAccount() {
        return account;
    }

    public String getCost() {
        return cost;
    }

    public String getName() {
        return name;
    }

    public String getMoblie() {
        return moblie;
    }

    public String getOrdersn() {
        return ordersn;
    }

    public String getAddress() {
        return address;
    }
}
