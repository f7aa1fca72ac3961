package com.draderel.doormutual.JavaBean;

import java.io.Serializable;

/**
 * Cart size entry, the sibling of ShopCartDataItemsOption. Every value is a string; price, moneys
 * and allPrice are decimal text. img_src is an image URL.
 */
public class ShopCartDataItemsSize implements Serializable {
	/**
	 * Fixed at 1. Changing it makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private String name;
	private String size;
	private String num;
	private String price;
	private String moneys;
	private String allPrice;
	private String img_src;

	public String getName() {
		return name;
	}

	public String getSize() {
		return size;
	}

	public String getNum() {
		return num;
	}

	public String getPrice() {
		return price;
	}

	public String getMoneys() {
		return moneys;
	}

	public String getAllPrice() {
		return allPrice;
	}

	public String getImg_src() {
		return img_src;
	}
}
