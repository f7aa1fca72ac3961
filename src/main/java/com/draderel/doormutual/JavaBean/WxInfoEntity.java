/*
 * Holds four strings with the app_ prefix, each behind a plain getter and setter; no constructor
 * is declared, so every field starts null until its setter runs, and any value is stored
 * unchecked.
 */
package com.draderel.doormutual.JavaBean;

public class WxInfoEntity{

    private String app_openid;
    private String app_src;
    private String app_name;
    private String app_real_name;

    public String getApp_openid() {
        return app_openid;
    }

    public void setApp_openid(String app_openid) {
        this.app_openid = app_openid;
    }

    public String getApp_src() {
        return app_src;
    }

    public void setApp_src(String app_src) {
        this.app_src = app_src;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getApp_real_name() {
        return app_real_name;
    }

    public void setApp_real_name(String app_real_name) {
        this.app_real_name = app_real_name;
    }
}
