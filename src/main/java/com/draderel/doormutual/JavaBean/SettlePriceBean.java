/*
 * Holds a settlement breakdown as strings: an order-level set of totals and fees plus one
 * SettleDetail per business in bussiness. No arithmetic happens here, and every amount keeps
 * whatever text was assigned to it, so callers must parse the values before summing them. The
 * order-level fields start as null, while each SettleDetail starts with "0" for its amounts and
 * "1" for its two choice flags, so a fresh detail prints and reads as zeros rather than nulls. The
 * toString methods list every field, which helps when logging a settlement.
 */
package com.draderel.doormutual.JavaBean;

import java.util.List;

public class SettlePriceBean {
	/**
	 * The list is exposed and replaced by reference, and no copy is made.
	 */
	private List<SettleDetail> bussiness;
	private String order_price;
	private String all_price;
	private String installation_fee;
	private String logistics_fee;    //物流费用
	private String insurance;        //保险
	private String coupon_fee;
	/**
	 * This field, like the others at order level, stays null until its setter runs, and toString
	 * prints it as null.
	 */
	private String price; //订单总金额


	@Override
	public String toString() {
		return "SettlePriceBean{" +
				"bussiness=" + bussiness +
				", order_price='" + order_price + '\'' +
				", all_price='" + all_price + '\'' +
				", installation_fee='" + installation_fee + '\'' +
				", logistics_fee='" + logistics_fee + '\'' +
				", insurance='" + insurance + '\'' +
				", coupon_fee='" + coupon_fee + '\'' +
				", price='" + price + '\'' +
				'}';
	}

	public List<SettleDetail> getBussiness() {
		return bussiness;
	}

	public void setBussiness(List<SettleDetail> bussiness) {
		this.bussiness = bussiness;
	}

	public String getOrder_price() {
		return order_price;
	}

	public void setOrder_price(String order_price) {
		this.order_price = order_price;
	}

	public String getAll_price() {
		return all_price;
	}

	public void setAll_price(String all_price) {
		this.all_price = all_price;
	}

	public String getInstallation_fee() {
		return installation_fee;
	}

	public void setInstallation_fee(String installation_fee) {
		this.installation_fee = installation_fee;
	}

	public String getLogistics_fee() {
		return logistics_fee;
	}

	public void setLogistics_fee(String logistics_fee) {
		this.logistics_fee = logistics_fee;
	}

	public String getInsurance() {
		return insurance;
	}

	public void setInsurance(String insurance) {
		this.insurance = insurance;
	}

	public String getCoupon_fee() {
		return coupon_fee;
	}

	public void setCoupon_fee(String coupon_fee) {
		this.coupon_fee = coupon_fee;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}


	/**
	 * The defaults mean a detail that never received server data reads as a zero amount with both
	 * options chosen. Callers can parse the amounts without a null check, and "0" parses to 0.
	 */
	public static class SettleDetail {
		private String businessid;
		private String price = "0";
		private String all_price = "0";
		private String coupon_fee = "0";
		private String logistics_fee = "0";
		private String installation_fee = "0";
		private String insurance = "0";
		/**
		 * The coupon string has its own default of "0", separate from the coupon_fee amount above.
		 */
		private String coupon = "0";
		/**
		 * Both choice flags default to "1". Only this text default is defined here, and nothing in
		 * this class tests it.
		 */
		private String insuranceChoose = "1";
		private String installChoose = "1";

		@Override
		public String toString() {
			return "SettleDetail{" +
					"businessid='" + businessid + '\'' +
					", price='" + price + '\'' +
					", all_price='" + all_price + '\'' +
					", coupon_fee='" + coupon_fee + '\'' +
					", logistics_fee='" + logistics_fee + '\'' +
					", installation_fee='" + installation_fee + '\'' +
					", insurance='" + insurance + '\'' +
					", coupon='" + coupon + '\'' +
					", insuranceChoose='" + insuranceChoose + '\'' +
					", installChoose='" + installChoose + '\'' +
					'}';
		}

		public String getBusinessid() {
			return businessid;
		}

		public void setBusinessid(String businessid) {
			this.businessid = businessid;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getAll_price() {
			return all_price;
		}

		public void setAll_price(String all_price) {
			this.all_price = all_price;
		}

		public String getCoupon() {
			return coupon;
		}

		public void setCoupon(String coupon) {
			this.coupon = coupon;
		}

		public String getCoupon_fee() {
			return coupon_fee;
		}

		public void setCoupon_fee(String coupon_fee) {
			this.coupon_fee = coupon_fee;
		}

		public String getLogistics_fee() {
			return logistics_fee;
		}

		public void setLogistics_fee(String logistics_fee) {
			this.logistics_fee = logistics_fee;
		}

		public String getInstallation_fee() {
			return installation_fee;
		}

		public void setInstallation_fee(String installation_fee) {
			this.installation_fee = installation_fee;
		}

		public String getInsurance() {
			return insurance;
		}

		public void setInsurance(String insurance) {
			this.insurance = insurance;
		}

		public String getInsuranceChoose() {
			return insuranceChoose;
		}

		public void setInsuranceChoose(String insuranceChoose) {
			this.insuranceChoose = insuranceChoose;
		}

		public String getInstallChoose() {
			return installChoose;
		}

		public void setInstallChoose(String installChoose) {
			this.installChoose = installChoose;
		}
	}
}
