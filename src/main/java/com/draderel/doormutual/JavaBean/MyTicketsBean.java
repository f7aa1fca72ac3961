/*
 * Describes one won ticket with its service, prize name, image, two times and a status message,
 * all held as read-only text.
 */
package com.draderel.doormutual.JavaBean;

/**
 * A won lottery ticket (gift_info states 2).
 */
public class MyTicketsBean {
	private String id;
	private String server;
	private String prize_name;
	private String img;
	/**
	 * time and expire_time are plain text; nothing here parses or compares them.
	 */
	private String time;
	private String expire_time;
	private String state_msg;

	public String getId() {
		return id;
	}

	public String getServer() {
		return server;
	}

	public String getPrize_name() {
		return prize_name;
	}

	public String getImg() {
		return img;
	}

	public String getTime() {
		return time;
	}

	public String getExpire_time() {
		return expire_time;
	}

	public String getState_msg() {
		return state_msg;
	}
}
