package com.draderel.doormutual.JavaBean;

/**
 * Draws left (gift_info states 1).
 */
public class LotteryInfoBean {
	private int num;

	public int getNum() {
		return num;
	}
}
