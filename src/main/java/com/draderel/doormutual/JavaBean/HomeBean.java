package com.draderel.doormutual.JavaBean;

import java.text.NumberFormat;
import java.util.List;

/**
 * Home page content (getIndexList): banners, categories and five product lists.
 */
public class HomeBean {
	private List<BannerArray> banner;
	private List<ClassifyArray> classify;
	private List<PrivilegeArray> hot;
	private List<PrivilegeArray> privilege;
	private List<PrivilegeArray> boutique;
	private List<PrivilegeArray> genre_2;
	private List<PrivilegeArray> genre_3;

	public List<BannerArray> getBanner() {
		return banner;
	}

	public List<ClassifyArray> getClassify() {
		return classify;
	}

	public List<PrivilegeArray> getHot() {
		return hot;
	}

	public List<PrivilegeArray> getPrivilege() {
		return privilege;
	}

	public List<PrivilegeArray> getBoutique() {
		return boutique;
	}

	public List<PrivilegeArray> getGenre_2() {
		return genre_2;
	}

	public List<PrivilegeArray> getGenre_3() {
		return genre_3;
	}

	/**
	 * type "0" product, "1"/"2" shop, "3" web page; url is the product id, shop id or link.
	 */
	public static class BannerArray {
		private String type;
		private String image;
		private String url;
		private String title;

		public String getType() {
			return type;
		}

		public String getImage() {
			return image;
		}

		public String getUrl() {
			return url;
		}

		public String getTitle() {
			return title;
		}
	}

	public static class ClassifyArray {
		private String id;
		private String title;
		private String icon;
		private String explain;

		public String getId() {
			return id;
		}

		public String getTitle() {
			return title;
		}

		public String getIcon() {
			return icon;
		}

		public String getExplain() {
			return explain;
		}
	}

	/**
	 * A product card. special "0" means no special offer.
	 */
	public static class PrivilegeArray {
		private String productid;
		private String preview;
		private String title;
		private String salePrice;
		private String marketPrice;
		private String unit;
		private String business;
		private String special;
		private List<TicketBean> ticket;

		public String getProductid() {
			return productid;
		}

		public String getPreview() {
			return preview;
		}

		public String getTitle() {
			return title;
		}

		public String getSalePrice() {
			return salePrice;
		}

		public String getMarketPrice() {
			return marketPrice;
		}

		public String getUnit() {
			return unit;
		}

		public String getBusiness() {
			return business;
		}

		public String getSpecial() {
			return special;
		}

		public List<TicketBean> getTicket() {
			return ticket;
		}
	}

	/**
	 * A coupon shown on a product card: classify, threshold (full) and amount (reduce).
	 */
	public static class TicketBean {
		private String classify;
		private String full;
		private String reduce;

		public String getClassify() {
			return classify;
		}

		public String getFull() {
			return full;
		}

		public String getReduce() {
			return reduce;
		}

		/** The label on a goods card: a cash coupon (classify "1") or a discount coupon. */
		public String text() {
			if (classify.equals("1")) {
				return "优惠券满" + Math.round(Double.parseDouble(full)) + "减" + reduce;
			}
			NumberFormat numberFormat = NumberFormat.getNumberInstance();
			numberFormat.setMaximumFractionDigits(1);
			return "折扣券" + numberFormat.format(Double.parseDouble(reduce)) + "折";
		}
	}

	/**
	 * A recommended (or favourite) shop: brand is its image, uid its shop id.
	 */
	public static class RecommendArray {
		private String uid;
		private String brand;
		private String title;

		public String getUid() {
			return uid;
		}

		public String getBrand() {
			return brand;
		}

		public String getTitle() {
			return title;
		}
	}
}
