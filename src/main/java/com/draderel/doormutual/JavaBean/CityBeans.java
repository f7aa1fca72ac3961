package com.draderel.doormutual.JavaBean;

import java.util.List;

/**
 * Service centres of a city (city) and of its district (area). Both lists hold the same fields;
 * title is the centre's code.
 */
public class CityBeans {
	private List<CityBean> city;
	private List<AreaBean> area;

	public List<CityBean> getCity() {
		return city;
	}

	public List<AreaBean> getArea() {
		return area;
	}

	public static class CityBean {
		private String title;
		private String server_name;
		private String address;
		private String city;

		public String getTitle() {
			return title;
		}

		public String getServer_name() {
			return server_name;
		}

		public String getAddress() {
			return address;
		}

		public String getCity() {
			return city;
		}
	}

	/**
	 * Same fields as CityBean.
	 */
	public static class AreaBean extends CityBean {
	}
}
