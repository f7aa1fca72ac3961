package com.draderel.doormutual.JavaBean;

/**
 * WeChat app payment reply: key holds the values handed to the WeChat pay request.
 */
public class BeanPayMoneyWx {
	private KeyBean key;

	public KeyBean getKey() {
		return key;
	}

	public static class KeyBean {
		private String appid;
		private String noncestr;
		private String partnerid;
		private String prepayid;
		private String sign;
		private String timestamp;

		public String getAppid() {
			return appid;
		}

		public String getNoncestr() {
			return noncestr;
		}

		public String getPartnerid() {
			return partnerid;
		}

		public String getPrepayid() {
			return prepayid;
		}

		public String getSign() {
			return sign;
		}

		public String getTimestamp() {
			return timestamp;
		}
	}
}
