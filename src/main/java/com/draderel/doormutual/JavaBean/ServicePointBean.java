package com.draderel.doormutual.JavaBean;

import java.io.Serializable;
import java.util.List;

/**
 * Service centres near a point (getServerList).
 */
public class ServicePointBean {
	private List<Content> contents;

	public List<Content> getContents() {
		return contents;
	}

	/**
	 * server is the centre's code; dis the distance in km as text. Serializable because a chosen
	 * centre is returned in an Intent.
	 */
	public static class Content implements Serializable {
		private static final long serialVersionUID = 1L;
		private String server;
		private String title;
		private String address;
		private String dis;

		public String getServer() {
			return server;
		}

		public String getTitle() {
			return title;
		}

		public String getAddress() {
			return address;
		}

		public String getDis() {
			return dis;
		}
	}
}
