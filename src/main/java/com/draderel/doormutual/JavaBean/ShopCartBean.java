package com.draderel.doormutual.JavaBean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * Whole getCart reply: the cart grouped by shop.
 */
public class ShopCartBean {
	private List<ShopCartData> data;

	public List<ShopCartData> getData() {
		return data;
	}

	/**
	 * The cart items of one shop. select, showDelete and mPrice are local state, not sent by the
	 * server. Serializable because it is put in a Bundle; equality is identity, as it is a HashMap
	 * key in Configure.usedCouponsByShop.
	 */
	public static class ShopCartData implements Serializable {
		private static final long serialVersionUID = 1L;
		private String businessid;
		private String business;
		private String logo;
		private List<ShopCartDataItems> items;
		private boolean select;
		private boolean showDelete;
		private double mPrice;

		public String getBusinessid() {
			return businessid;
		}

		public String getBusiness() {
			return business;
		}

		public String getLogo() {
			return logo;
		}

		public List<ShopCartDataItems> getItems() {
			return items;
		}

		public boolean isSelect() {
			return select;
		}

		public void setSelect(boolean select) {
			this.select = select;
		}

		public boolean isShowDelete() {
			return showDelete;
		}

		public void setShowDelete(boolean showDelete) {
			this.showDelete = showDelete;
		}

		public double getmPrice() {
			return mPrice;
		}

		/**
		 * One cart item. uid is the cart row's id; totalPrice is decimal text. option and size hold
		 * one map per row, keyed by attribute title. check is local state.
		 */
		public static class ShopCartDataItems implements Serializable {
			private static final long serialVersionUID = 1L;
			private String uid;
			private String productid;
			private String title;
			private String preview;
			private String totalNum;
			private String totalPrice;
			private List<HashMap<String, ShopCartDataItemsOption>> option;
			private List<HashMap<String, ShopCartDataItemsSize>> size;
			private boolean check;

			public String getUid() {
				return uid;
			}

			public String getProductid() {
				return productid;
			}

			public String getTitle() {
				return title;
			}

			public String getPreview() {
				return preview;
			}

			public String getTotalNum() {
				return totalNum;
			}

			public String getTotalPrice() {
				return totalPrice;
			}

			public List<HashMap<String, ShopCartDataItemsOption>> getOption() {
				return option;
			}

			public List<HashMap<String, ShopCartDataItemsSize>> getSize() {
				return size;
			}

			public boolean isCheck() {
				return check;
			}

			public void setCheck(boolean check) {
				this.check = check;
			}
		}
	}
}
