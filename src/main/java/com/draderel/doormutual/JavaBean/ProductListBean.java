package com.draderel.doormutual.JavaBean;

import java.util.List;

/**
 * A page of products (getProduct, getPrivilege, getHot, getGenre, myCollection type 1). page and
 * totalPage are integer text.
 */
public class ProductListBean {
	private String page;
	private String totalPage;
	private List<ProductListBeanList> data;

	public String getPage() {
		return page;
	}

	public String getTotalPage() {
		return totalPage;
	}

	public List<ProductListBeanList> getData() {
		return data;
	}

	/**
	 * A product card. productid identifies the product; uid is the row's own id.
	 */
	public static class ProductListBeanList {
		private String productid;
		private String uid;
		private String title;
		private String preview;
		private String salePrice;
		private String marketPrice;
		private String special;
		private String unit;
		private String business;
		private List<TicketBean> ticket;

		public String getProductid() {
			return productid;
		}

		public String getUid() {
			return uid;
		}

		public String getTitle() {
			return title;
		}

		public String getPreview() {
			return preview;
		}

		public String getSalePrice() {
			return salePrice;
		}

		public String getMarketPrice() {
			return marketPrice;
		}

		public String getSpecial() {
			return special;
		}

		public String getUnit() {
			return unit;
		}

		public String getBusiness() {
			return business;
		}

		public List<TicketBean> getTicket() {
			return ticket;
		}
	}

	/**
	 * A coupon shown on a product card: the same entry as on the home page.
	 */
	public static class TicketBean extends HomeBean.TicketBean {
	}
}
