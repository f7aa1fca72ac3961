/*
 * Holds one dispatched job as the reply gives it. That covers the order number, a contact name,
 * mobile and address, the shop, price, remark, two times, status, the server fields, an explain
 * text and proof images. All fields are read-only, and nothing here converts status, price or the
 * times.
 */
package com.draderel.doormutual.JavaBean;

import java.util.List;

/**
 * A dispatched installation job (my/sendorder). status is "-1".."3"; price is decimal text;
 * preview holds the proof image URLs.
 */
public class OrderDispatchBean {
	private String id;
	private String ordersn;
	private String name;
	private String mobile;
	private String address;
	private String business;
	/**
	 * price is text; parse it, for example with new BigDecimal(price), before any arithmetic.
	 */
	private String price;
	private String remark;
	/**
	 * finishtime and updatetime are text as received; no format is enforced here.
	 */
	private String finishtime;
	private String updatetime;
	/**
	 * status stays a string, so compare it with equals, as in "-1".equals(status), never with ==.
	 */
	private String status;
	private String server_name;
	private String server_user;
	private String server_mobile;
	private String explain;
	/**
	 * preview is null when the reply has no such key, since no default list is set.
	 */
	private List<String> preview;

	public String getId() {
		return id;
	}

	public String getOrdersn() {
		return ordersn;
	}

	public String getName() {
		return name;
	}

	public String getMobile() {
		return mobile;
	}

	public String getAddress() {
		return address;
	}

	public String getBusiness() {
		return business;
	}

	public String getPrice() {
		return price;
	}

	public String getRemark() {
		return remark;
	}

	public String getFinishtime() {
		return finishtime;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	public String getStatus() {
		return status;
	}

	public String getServer_name() {
		return server_name;
	}

	public String getServer_user() {
		return server_user;
	}

	public String getServer_mobile() {
		return server_mobile;
	}

	public String getExplain() {
		return explain;
	}

	public List<String> getPreview() {
		return preview;
	}
}
