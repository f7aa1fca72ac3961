package com.draderel.doormutual.JavaBean;

import java.io.Serializable;

/**
 * Describes one selectable option of a shopping cart item, such as its name, price, image, size,
 * quantity, formula and total price, all held as strings. It is Serializable with serialVersionUID
 * fixed at 1, so stored or passed copies stay readable while the fields keep their names and
 * types. No value is checked or computed here, so numeric fields such as price, num and allPrice
 * must be parsed by callers. toString lists every field in order for logging.
 */
public class ShopCartDataItemsOption implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private String price;
	private String img;
	private String beyond;
	private String mark;
	private String limit;
	private String size;
	private String num;
	private String formula;
	private String allPrice;//單個購物車Item裏面所有商品總價格


	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getBeyond() {
		return beyond;
	}

	public void setBeyond(String beyond) {
		this.beyond = beyond;
	}

	public String getMark() {
		return mark;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public String getLimit() {
		return limit;
	}

	public void setLimit(String limit) {
		this.limit = limit;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getFormula() {
		return formula;
	}

	public void setFormula(String formula) {
		this.formula = formula;
	}

	public String getAllPrice() {
		return allPrice;
	}

	public void setAllPrice(String allPrice) {
		this.allPrice = allPrice;
	}

	@Override
	public String toString() {
		return "ShopCartDataItemsOption{" +
				"name='" + name + '\'' +
				", price='" + price + '\'' +
				", img='" + img + '\'' +
				", beyond='" + beyond + '\'' +
				", mark='" + mark + '\'' +
				", limit='" + limit + '\'' +
				", size='" + size + '\'' +
				", num='" + num + '\'' +
				", formula='" + formula + '\'' +
				", allPrice='" + allPrice + '\'' +
				'}';
	}
}
