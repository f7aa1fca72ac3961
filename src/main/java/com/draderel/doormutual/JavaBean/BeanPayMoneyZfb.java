/*
 * Holds a payment serial plus one PayImportantInfo with the partner, seller, key, notify URL,
 * order number and total price used to start a payment. Both classes are Serializable and fix
 * serialVersionUID at 1, so either can be placed in an Intent or Bundle and read back as long as
 * the field layout stays the same.
 */
package com.draderel.doormutual.JavaBean;

import java.io.Serializable;

public class BeanPayMoneyZfb implements Serializable{
	
	private static final long serialVersionUID = 1L;
	private String sn;
	private PayImportantInfo key;

	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public PayImportantInfo getKey() {
		return key;
	}

	public void setKey(PayImportantInfo key) {
		this.key = key;
	}

	/**
	 * This is a non-static inner class, so each instance belongs to an enclosing BeanPayMoneyZfb,
	 * and Java serialization writes that outer object along with it.
	 */
	public class PayImportantInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		private String PartnerId;
		private String SellerId;
		/**
		 * All of these values are kept as plain strings, and the setters store them unchanged with
		 * no checks.
		 */
		private String RsaPrivate;			//商家签名
		private String RsaAlipayPublic;		//RSA支付宝公钥
		private String NotifyUrl;			//支付宝服务器异步通知
		private String Tn;					//支付订单号ID
		/**
		 * The total price is a string, so callers must parse it themselves before doing any
		 * arithmetic.
		 */
		private String totalPrice;			//支付总金额

		public String getPartnerId() {
			return PartnerId;
		}
		public void setPartnerId(String partnerId) {
			PartnerId = partnerId;
		}
		public String getSellerId() {
			return SellerId;
		}
		public void setSellerId(String sellerId) {
			SellerId = sellerId;
		}
		public String getRsaPrivate() {
			return RsaPrivate;
		}
		public void setRsaPrivate(String rsaPrivate) {
			RsaPrivate = rsaPrivate;
		}
		public String getRsaAlipayPublic() {
			return RsaAlipayPublic;
		}
		public void setRsaAlipayPublic(String rsaAlipayPublic) {
			RsaAlipayPublic = rsaAlipayPublic;
		}
		public String getNotifyUrl() {
			return NotifyUrl;
		}
		public void setNotifyUrl(String notifyUrl) {
			NotifyUrl = notifyUrl;
		}
		public String getTn() {
			return Tn;
		}
		public void setTn(String tn) {
			Tn = tn;
		}
		public String getTotalPrice() {
			return totalPrice;
		}
		public void setTotalPrice(String totalPrice) {
			this.totalPrice = totalPrice;
		}
	}
}
