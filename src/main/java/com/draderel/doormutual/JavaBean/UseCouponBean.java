package com.draderel.doormutual.JavaBean;

import java.util.List;

/**
 * Whole useTicket reply: the user's coupons usable at a service centre.
 */
public class UseCouponBean {
	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	/**
	 * One usable coupon. classify is "1".."3"; full is the threshold ("0" = none); endtime is epoch
	 * seconds as text; state is "<x>|<description>" for gift coupons.
	 */
	public static class DataBean {
		private String id;
		private String code;
		private String classify;
		private String reduce;
		private String full;
		private String endtime;
		private String state;

		public String getId() {
			return id;
		}

		public String getCode() {
			return code;
		}

		public String getClassify() {
			return classify;
		}

		public String getReduce() {
			return reduce;
		}

		public String getFull() {
			return full;
		}

		public String getEndtime() {
			return endtime;
		}

		public String getState() {
			return state;
		}
	}
}
