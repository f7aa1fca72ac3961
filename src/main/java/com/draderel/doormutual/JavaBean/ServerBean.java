package com.draderel.doormutual.JavaBean;

/**
 * The service centre near the user (server_url); only row is read into this bean.
 */
public class ServerBean {
	private RowBean row;

	public RowBean getRow() {
		return row;
	}

	/**
	 * title is the centre's code.
	 */
	public static class RowBean {
		private String title;
		private String server_name;
		private String mobile;

		public String getTitle() {
			return title;
		}

		public String getServer_name() {
			return server_name;
		}

		public String getMobile() {
			return mobile;
		}
	}
}
