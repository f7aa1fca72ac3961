package com.draderel.doormutual.JavaBean;

import java.util.List;

/**
 * The user's valid coupons (whole myticket reply).
 */
public class CouponBean {
	private List<ValidBean> valid;

	public List<ValidBean> getValid() {
		return valid;
	}

	/**
	 * One coupon. classify is "1".."4"; starttime and endtime are epoch seconds as text. setTime
	 * sets starttime (from a public ticket's starttime).
	 */
	public static class ValidBean {
		private String id;
		private String code;
		private String business;
		private String classify;
		private String reduce;
		private String state;
		private String starttime;
		private String endtime;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getCode() {
			return code;
		}

		public String getBusiness() {
			return business;
		}

		public String getClassify() {
			return classify;
		}

		public void setClassify(String classify) {
			this.classify = classify;
		}

		public String getReduce() {
			return reduce;
		}

		public void setReduce(String reduce) {
			this.reduce = reduce;
		}

		public String getState() {
			return state;
		}

		public void setState(String state) {
			this.state = state;
		}

		public String getStarttime() {
			return starttime;
		}

		public String getEndtime() {
			return endtime;
		}

		public void setEndtime(String endtime) {
			this.endtime = endtime;
		}

		public void setTime(String time) {
			this.starttime = time;
		}
	}
}
