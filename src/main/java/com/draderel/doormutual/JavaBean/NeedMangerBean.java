/*
 * The outer class holds no fields; only the nested resultBean carries the row data.
 */
package com.draderel.doormutual.JavaBean;

/**
 * Demand list reply (demand/get_demand); its rows are resultBean.
 */
public class NeedMangerBean {

	/**
	 * Static, so a row can be created without an outer NeedMangerBean instance.
	 */
	public static class resultBean {
		/**
		 * time is a long, unlike the text times of the other beans.
		 */
		private long time;
		private String busomess_type;
		private String demand;
		private String server;

		public long getTime() {
			return time;
		}

		public String getBusomess_type() {
			return busomess_type;
		}

		public String getDemand() {
			return demand;
		}

		public String getServer() {
			return server;
		}
	}
}
