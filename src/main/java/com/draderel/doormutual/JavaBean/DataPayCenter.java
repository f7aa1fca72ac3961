package com.draderel.doormutual.JavaBean;

import java.io.Serializable;

/**
 * One shop order to pay for. totalPrice and allPrice are decimal text. Serializable because the
 * list is passed in an Intent.
 */
public class DataPayCenter implements Serializable {
	private static final long serialVersionUID = 1L;
	private String ordersn;
	private String business;
	private String logo;
	private String totalPrice;
	private String allPrice;

	public String getOrdersn() {
		return ordersn;
	}

	public String getBusiness() {
		return business;
	}

	public String getLogo() {
		return logo;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public String getAllPrice() {
		return allPrice;
	}
}
