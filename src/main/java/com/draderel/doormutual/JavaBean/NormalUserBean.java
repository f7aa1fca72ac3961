/*
 * Holds one page of a service centre's ordinary users. page is the current page, pages the page
 * count, and data the user rows.
 */
package com.draderel.doormutual.JavaBean;

import java.util.List;

/**
 * A page of a service centre's ordinary users (ordinary_users).
 */
public class NormalUserBean {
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

	/**
	 * Public, static and non-final, so MasterBindUserInfo.DataBean reuses this row by extending
	 * it. Adding or renaming a field here changes that row shape too.
	 */
	public static class DataBean {
		private String uid;
		private String nickName;
		private String mobile;
		private String userIcon;
		/**
		 * money is kept as text; parse it before any arithmetic.
		 */
		private String money;
		private String invite;
		private String invite_name;
		/**
		 * time is text as received; no format is applied here.
		 */
		private String time;

		public String getUid() {
			return uid;
		}

		public String getNickName() {
			return nickName;
		}

		public String getMobile() {
			return mobile;
		}

		public String getUserIcon() {
			return userIcon;
		}

		public String getMoney() {
			return money;
		}

		public String getInvite() {
			return invite;
		}

		public String getInvite_name() {
			return invite_name;
		}

		public String getTime() {
			return time;
		}
	}
}
