package com.draderel.doormutual.JavaBean;

import java.util.List;

/**
 * Public coupons that can be claimed (getCommonTicket).
 */
public class LuckyEventBean {
	private List<CommonBean> common;

	public List<CommonBean> getCommon() {
		return common;
	}

	/**
	 * starttime and endtime are epoch seconds as text.
	 */
	public static class CommonBean {
		private String id;
		private String classify;
		private String reduce;
		private String state;
		private String starttime;
		private String endtime;

		public String getId() {
			return id;
		}

		public String getClassify() {
			return classify;
		}

		public String getReduce() {
			return reduce;
		}

		public String getState() {
			return state;
		}

		public String getStarttime() {
			return starttime;
		}

		public String getEndtime() {
			return endtime;
		}
	}
}
