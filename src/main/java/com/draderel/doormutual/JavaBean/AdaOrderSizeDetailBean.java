/*
 * Pairs a type label with one order size entry from OrderCenterBean; both are supplied through the
 * constructor and can be replaced later through the setters.
 */
package com.draderel.doormutual.JavaBean;

public class AdaOrderSizeDetailBean {

	private String type;
	private OrderCenterBean.DataPayCenterItemsListSize list;

	public AdaOrderSizeDetailBean(String type, OrderCenterBean.DataPayCenterItemsListSize list) {
		this.type = type;
		this.list = list;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public OrderCenterBean.DataPayCenterItemsListSize getList() {
		return list;
	}

	public void setList(OrderCenterBean.DataPayCenterItemsListSize list) {
		this.list = list;
	}

	@Override
	public String toString() {
		return "AdaOrderSizeDetailBean{" +
				"type='" + type + '\'' +
				", list=" + list +
				'}';
	}
}
