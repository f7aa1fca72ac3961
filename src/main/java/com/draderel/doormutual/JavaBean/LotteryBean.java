package com.draderel.doormutual.JavaBean;

/**
 * Draw result (get_gift): msg is the prize level, e.g. 一等奖.
 */
public class LotteryBean {
	private String msg;

	public String getMsg() {
		return msg;
	}
}
