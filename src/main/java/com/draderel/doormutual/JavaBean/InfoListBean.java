package com.draderel.doormutual.JavaBean;

/**
 * One information article (getInfomation): detail is the article URL.
 */
public class InfoListBean {
	private String title;
	private String time;
	private String detail;

	public String getTitle() {
		return title;
	}

	public String getTime() {
		return time;
	}

	public String getDetail() {
		return detail;
	}
}
