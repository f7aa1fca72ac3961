package com.draderel.doormutual.JavaBean;

import java.io.Serializable;
import java.util.List;

/**
 * Order detail (orderDetail). orders has the shape of one cart group, so that class is reused.
 * Serializable with everything it holds, because the whole bean is saved in a Bundle.
 */
public class BeanOderStatus implements Serializable {
	private static final long serialVersionUID = 1L;
	private ShopCartBean.ShopCartData orders;
	/**
	 * May be null.
	 */
	private OderStatusAddress address;
	private OderStatusDetail detail;
	private OderStatusStatus status;

	public ShopCartBean.ShopCartData getOrders() {
		return orders;
	}

	public OderStatusAddress getAddress() {
		return address;
	}

	public OderStatusDetail getDetail() {
		return detail;
	}

	public OderStatusStatus getStatus() {
		return status;
	}

	/**
	 * The delivery address of the order. Its own class, not AddressBean, because AddressBean is
	 * Parcelable and this one must be Serializable.
	 */
	public static class OderStatusAddress implements Serializable {
		private static final long serialVersionUID = 1L;
		private String name;
		private String mobile;
		private String city;
		private String address;

		public String getName() {
			return name;
		}

		public String getMobile() {
			return mobile;
		}

		public String getCity() {
			return city;
		}

		public String getAddress() {
			return address;
		}
	}

	/**
	 * Order numbers and money. The money values are decimal text.
	 */
	public static class OderStatusDetail implements Serializable {
		private static final long serialVersionUID = 1L;
		private String ordersn;
		private String time;
		private String pay;
		private String remark;
		private String price;
		private String insurance;
		private String logistics_fee;
		private String concessional;
		private String payPrice;
		private String newtime;
		private String status;
		private String make;
		private String installation_fee;
		private String deposit;
		private String all_price;
		private LogisticsInfoBean logisticsInfo;

		public String getOrdersn() {
			return ordersn;
		}

		public String getTime() {
			return time;
		}

		public String getPay() {
			return pay;
		}

		public String getRemark() {
			return remark;
		}

		public String getPrice() {
			return price;
		}

		public String getInsurance() {
			return insurance;
		}

		public String getLogistics_fee() {
			return logistics_fee;
		}

		public String getConcessional() {
			return concessional;
		}

		public String getPayPrice() {
			return payPrice;
		}

		public String getNewtime() {
			return newtime;
		}

		public String getStatus() {
			return status;
		}

		public String getMake() {
			return make;
		}

		public String getInstallation_fee() {
			return installation_fee;
		}

		public String getDeposit() {
			return deposit;
		}

		public String getAll_price() {
			return all_price;
		}

		public LogisticsInfoBean getLogisticsInfo() {
			return logisticsInfo;
		}
	}

	/**
	 * Shipping info. state "0" carrier, "1" courier.
	 */
	public static class LogisticsInfoBean implements Serializable {
		private static final long serialVersionUID = 1L;
		private String state;
		private String company;
		private String sn;
		private String time;
		private String name;
		private String mobile;
		private String city;

		public String getState() {
			return state;
		}

		public String getCompany() {
			return company;
		}

		public String getSn() {
			return sn;
		}

		public String getTime() {
			return time;
		}

		public String getName() {
			return name;
		}

		public String getMobile() {
			return mobile;
		}

		public String getCity() {
			return city;
		}
	}

	/**
	 * status is the order status "1".."10"; urge is "1" while the order may be urged.
	 */
	public static class OderStatusStatus implements Serializable {
		private static final long serialVersionUID = 1L;
		private String status;
		private String urge;
		private List<StatusSchedule> schedule;

		public String getStatus() {
			return status;
		}

		public String getUrge() {
			return urge;
		}

		public List<StatusSchedule> getSchedule() {
			return schedule;
		}

		public static class StatusSchedule implements Serializable {
			private static final long serialVersionUID = 1L;
			private String title;
			private String time;
			private String content;

			public String getTitle() {
				return title;
			}

			public String getTime() {
				return time;
			}

			public String getContent() {
				return content;
			}
		}
	}
}
