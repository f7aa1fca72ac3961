package com.draderel.doormutual.JavaBean;

import org.json.JSONObject;

/**
 * One balance movement, read from a JSON object: a tag (what it was), its time and amount.
 */
public class VipMoneyDetailBean {
	private String tag;
	private String createtime;
	private String price;

	/**
	 * Missing keys give empty strings.
	 */
	public VipMoneyDetailBean(JSONObject object) {
		tag = object.optString("tag");
		createtime = object.optString("createtime");
		price = object.optString("price");
	}

	public String getTag() {
		return tag;
	}

	public String getCreatetime() {
		return createtime;
	}

	public String getPrice() {
		return price;
	}
}
