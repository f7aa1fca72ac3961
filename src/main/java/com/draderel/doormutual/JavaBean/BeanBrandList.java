package com.draderel.doormutual.JavaBean;

import java.util.List;

/**
 * A brand group: a title and the brands under it. brand may be null.
 */
public class BeanBrandList {
	private String title;
	private List<NewBrand> brand;

	public String getTitle() {
		return title;
	}

	public List<NewBrand> getBrand() {
		return brand;
	}

	/**
	 * One brand (a shop). grade is a level code "0".."n"; volume is shown as given.
	 */
	public static class NewBrand {
		private String id;
		private String grade;
		private String logo;
		private String title;
		private String volume;
		private List<SpecialBean> special;

		public String getId() {
			return id;
		}

		public String getGrade() {
			return grade;
		}

		public String getLogo() {
			return logo;
		}

		public String getTitle() {
			return title;
		}

		public String getVolume() {
			return volume;
		}

		public List<SpecialBean> getSpecial() {
			return special;
		}

		public static class SpecialBean {
			private String title;

			public String getTitle() {
				return title;
			}
		}
	}
}
