/*
 * Declares a single callback that receives a LoginWxUserInfo result.
 */
package com.draderel.doormutual.JavaBean;

/**
 * 微信登录获取微信用户个人信息监听
 *
 */
public interface OnLoginWxInfoRequestEntityListener
{
	void result(LoginWxUserInfo entity);
}
