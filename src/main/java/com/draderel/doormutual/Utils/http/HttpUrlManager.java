/*
 * Holds the base URL and the relative paths that the login Retrofit interface joins to it for
 * token and user-info calls.
 */
package com.draderel.doormutual.Utils.http;

/*
微信授权登录对应的 Url Api 接口
 */
public class HttpUrlManager {

    public static final String WX_URL_BASE = "https://api.weixin.qq.com/sns/";

    public static final String ACCESS_TOKEN = "oauth2/access_token";

    public static final String WX_GET_USER_MSG = "userinfo";

}
