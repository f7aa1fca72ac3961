package com.draderel.doormutual.JavaBean;

/**
 * A goods category (getClassify, GetClassifyBus).
 */
public class ServiceClassifyBean {
	private String id;
	private String title;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}
}
