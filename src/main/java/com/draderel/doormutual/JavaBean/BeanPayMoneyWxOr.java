package com.draderel.doormutual.JavaBean;

/**
 * WeChat QR payment reply: key is the pay URL shown as a QR code.
 */
public class BeanPayMoneyWxOr {
	private String key;

	public String getKey() {
		return key;
	}
}
