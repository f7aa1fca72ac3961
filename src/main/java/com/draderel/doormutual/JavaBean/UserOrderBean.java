package com.draderel.doormutual.JavaBean;

import com.draderel.doormutual.bean.PayStyleBean;

import java.util.ArrayList;

/**
 * The user centre summary (account/my): the user's profile and membership, and order counts.
 */
public class UserOrderBean {
	private UserBean user;
	private OrderBean order;

	public UserBean getUser() {
		return user;
	}

	public OrderBean getOrder() {
		return order;
	}

	/**
	 * member is "0" ordinary, "1" merchant, "3" service centre, "4" local store owner;
	 * member_server is the centre's code.
	 */
	public static class UserBean {
		private String icon;
		private String nick;
		private String mobile;
		private String member;
		private String member_name;
		private String member_server;
		private String integral;
		private StoreInfo storeInfo;

		public String getIcon() {
			return icon;
		}

		public void setIcon(String icon) {
			this.icon = icon;
		}

		public String getNick() {
			return nick;
		}

		public String getMobile() {
			return mobile;
		}

		public String getMember() {
			return member;
		}

		public String getMember_name() {
			return member_name;
		}

		public String getMember_server() {
			return member_server;
		}

		public String getIntegral() {
			return integral;
		}

		public StoreInfo getStoreInfo() {
			return storeInfo;
		}
	}

	public static class OrderBean {
		private String type5;

		public String getType5() {
			return type5;
		}
	}

	/**
	 * A local store's membership: state "1" may pay to apply, "0" expired; time_state "1" about to
	 * expire. price holds the 1-, 3- and 5-year prices.
	 */
	public static class StoreInfo {
		private String state;
		private String due_date;
		private String time_state;
		private ArrayList<PriceBean> price;

		public String getState() {
			return state;
		}

		public String getDue_date() {
			return due_date;
		}

		public String getTime_state() {
			return time_state;
		}

		public ArrayList<PriceBean> getPrice() {
			return price;
		}
	}

	/**
	 * One membership price row: the same row as in the membership fee reply.
	 */
	public static class PriceBean extends PayStyleBean.PriceBean {
	}
}
