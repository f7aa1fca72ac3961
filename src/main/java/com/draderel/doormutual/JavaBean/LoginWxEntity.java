/*
 * Carries the two values read from the token reply: the access token and the user's openid.
 */
package com.draderel.doormutual.JavaBean;

/**
 * WeChat OAuth access-token reply.
 */
public class LoginWxEntity {
	private String access_token;
	private String openid;

	public String getAccess_token() {
		return access_token;
	}

	public String getOpenid() {
		return openid;
	}
}
