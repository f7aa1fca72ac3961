package com.draderel.doormutual.JavaBean;

/**
 * A product category row (select_class).
 */
public class ProductDataBean {
	private String id;
	private String title;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}
}
