package com.draderel.doormutual.JavaBean;

/**
 * WeChat login reply (wx_log): the user record, plus data_state 1 (logged in) or 2 (must register).
 */
public class WxLoginSuccessBean extends UserInfoBean {
	private int data_state;

	public int getData_state() {
		return data_state;
	}
}
