package com.draderel.doormutual.JavaBean;

/**
 * One row of the public winners feed (gift_info, states 3).
 */
public class AutoPullLotteryBean {
	private String server;
	private String name;
	private String mobile;
	private String prize_name;

	public String getServer() {
		return server;
	}

	public String getName() {
		return name;
	}

	public String getMobile() {
		return mobile;
	}

	public String getPrize_name() {
		return prize_name;
	}
}
