/*
 * Holds three strings, server, prize_num and server_name, each set and read through a plain getter
 * and setter. server_name is declared after its accessors but works like the other two fields.
 */
package com.draderel.doormutual.bean;

public class InfoBean {
    private String server;
    private String prize_num;

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public String getPrize_num() {
        return prize_num;
    }

    public void setPrize_num(String prize_num) {
        this.prize_num = prize_num;
    }

    public String getServer_name() {
        return server_name;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }

    private String server_name;
}
