/*
 * Keeps four fields of the user-info reply: openid, unionid, nickname and the avatar image URL.
 * Each is read-only and null when absent.
 */
package com.draderel.doormutual.JavaBean;

/**
 * WeChat user info reply.
 */
public class LoginWxUserInfo {
	private String openid;
	private String unionid;
	private String nickname;
	private String headimgurl;

	public String getOpenid() {
		return openid;
	}

	public String getUnionid() {
		return unionid;
	}

	public String getNickname() {
		return nickname;
	}

	public String getHeadimgurl() {
		return headimgurl;
	}
}
