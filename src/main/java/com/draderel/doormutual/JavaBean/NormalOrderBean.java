/*
 * Holds one page of an ordinary user's orders. page is the current page and pages the total, so
 * page 2 of pages 2 is the last. data holds the rows.
 */
package com.draderel.doormutual.JavaBean;

import java.util.List;

/**
 * A page of an ordinary user's orders (ordinary_users_info).
 */
public class NormalOrderBean {
	private int page;
	private int pages;
	private List<DataBean> data;

	public int getPage() {
		return page;
	}

	public int getPages() {
		return pages;
	}

	public List<DataBean> getData() {
		return data;
	}

	public static class DataBean {
		private String ordersn;
		private String title;
		/**
		 * money is text, not a number; parse it before adding or comparing amounts.
		 */
		private String money;
		private String newtime;

		public String getOrdersn() {
			return ordersn;
		}

		public String getTitle() {
			return title;
		}

		public String getMoney() {
			return money;
		}

		public String getNewtime() {
			return newtime;
		}
	}
}
