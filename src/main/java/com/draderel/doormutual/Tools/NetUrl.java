package com.draderel.doormutual.Tools;

/**
 * 接口地址
 * The server root comes from the setting "doormutual.server" and ends in "/".
 */
public class NetUrl {

    public static String baseUrl = System.getProperty("doormutual.server", "http://127.0.0.1:8080/");

    /** 本地建材商入驻协议 (relative to baseUrl) */
    public static final String TREATY_URL = "static/treaty.html";

    /** 用户协议 */
    public static final String USERREGPOLICY = baseUrl + "static/policy.html";

    public static String getNewBaseUrl(String path) {
        return baseUrl + path;
    }

    public static String getNetUrl(String name) {
        return baseUrl + "account/" + name;
    }

    public static String getUrl(String name) {
        return baseUrl + "user/" + name;
    }

    public static String getNearUrl(String name) {
        return baseUrl + "near/" + name;
    }
}
