package com.draderel.doormutual.JavaBean;

/**
 * EventBus search event for the learning pages: type 0 is for the manual page, 1 for playback.
 */
public class MessageEventBean {
	private int type;
	private String search;

	public MessageEventBean(int type, String search) {
		this.type = type;
		this.search = search;
	}

	public int getType() {
		return type;
	}

	public String getSearch() {
		return search;
	}
}
