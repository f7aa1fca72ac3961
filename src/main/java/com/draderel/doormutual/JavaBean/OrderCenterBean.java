package com.draderel.doormutual.JavaBean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * One shop order in the order list (myOrders items). It is a DataPayCenter (ordersn, business,
 * logo, totalPrice, allPrice) with the order's state, fees and products. status is "1".."10";
 * deposit is "1" when only a deposit is due. items may be null.
 */
public class OrderCenterBean extends DataPayCenter {
	private static final long serialVersionUID = 1L;
	private String businessid;
	private String status;
	private String deposit;
	private String activity_state;
	private String totalNum;
	private String insurance;
	private String service;
	private String installation_fee;
	private String logistics_fee;
	private List<DataPayCenterItemsListItems> items;

	public String getBusinessid() {
		return businessid;
	}

	public String getStatus() {
		return status;
	}

	public String getDeposit() {
		return deposit;
	}

	public String getActivity_state() {
		return activity_state;
	}

	public String getTotalNum() {
		return totalNum;
	}

	public String getInsurance() {
		return insurance;
	}

	public String getService() {
		return service;
	}

	public String getInstallation_fee() {
		return installation_fee;
	}

	public String getLogistics_fee() {
		return logistics_fee;
	}

	public List<DataPayCenterItemsListItems> getItems() {
		return items;
	}

	/**
	 * One product of the order. option and size hold one map per row, keyed by attribute title.
	 */
	public static class DataPayCenterItemsListItems implements Serializable {
		private static final long serialVersionUID = 1L;
		private String productid;
		private String ordersn;
		private String title;
		private String preview;
		private String unit;
		private List<HashMap<String, DataPayCenterItemsListOption>> option;
		private List<HashMap<String, DataPayCenterItemsListSize>> size;

		public String getProductid() {
			return productid;
		}

		public String getOrdersn() {
			return ordersn;
		}

		public String getTitle() {
			return title;
		}

		public String getPreview() {
			return preview;
		}

		public String getUnit() {
			return unit;
		}

		public List<HashMap<String, DataPayCenterItemsListOption>> getOption() {
			return option;
		}

		public List<HashMap<String, DataPayCenterItemsListSize>> getSize() {
			return size;
		}
	}

	/**
	 * An option row of an ordered product: the same entry as a cart option.
	 */
	public static class DataPayCenterItemsListOption extends ShopCartDataItemsOption {
		private static final long serialVersionUID = 1L;
	}

	/**
	 * A size row of an ordered product: the same entry as a cart size row.
	 */
	public static class DataPayCenterItemsListSize extends ShopCartDataItemsSize {
		private static final long serialVersionUID = 1L;
	}
}
