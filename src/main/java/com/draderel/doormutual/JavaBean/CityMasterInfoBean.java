/*
 * Read-only holder for a member application and its account figures, all kept as strings. There
 * are no setters or constructor, so the fields can only be filled from outside the class by
 * reflection. The ID card images sit in a nested InfoBean.
 */
package com.draderel.doormutual.JavaBean;

/**
 * A member application and its account figures (select_apply). status is "0" pending, "1" approved,
 * "-1" refused. The money values are decimal text.
 */
public class CityMasterInfoBean {
	private String user_img;
	private String name;
	private String sex;
	private String mobile;
	private String address;
	private String server_name;
	private String field;
	/**
	 * Only "0", "1" and "-1" are described, as in the class comment; status_name holds display
	 * text.
	 */
	private String status;
	private String createtime;
	private String status_name;
	private String integral_name;
	/**
	 * Text as received; convert it before doing arithmetic.
	 */
	private String integral;
	private String proportion;
	private String month_money;
	/**
	 * Like the other money fields, this is decimal text and must be parsed before totals are
	 * computed.
	 */
	private String total_money;
	private String income;
	private String expenditure;
	private String money;
	private String number;
	/**
	 * May be absent in a reply, in which case getInfo returns null.
	 */
	private InfoBean info;

	public String getUser_img() {
		return user_img;
	}

	public String getName() {
		return name;
	}

	public String getSex() {
		return sex;
	}

	public String getMobile() {
		return mobile;
	}

	public String getAddress() {
		return address;
	}

	public String getServer_name() {
		return server_name;
	}

	public String getField() {
		return field;
	}

	public String getStatus() {
		return status;
	}

	public String getCreatetime() {
		return createtime;
	}

	public String getStatus_name() {
		return status_name;
	}

	public String getIntegral_name() {
		return integral_name;
	}

	public String getIntegral() {
		return integral;
	}

	public String getProportion() {
		return proportion;
	}

	public String getMonth_money() {
		return month_money;
	}

	public String getTotal_money() {
		return total_money;
	}

	public String getIncome() {
		return income;
	}

	public String getExpenditure() {
		return expenditure;
	}

	public String getMoney() {
		return money;
	}

	public String getNumber() {
		return number;
	}

	public InfoBean getInfo() {
		return info;
	}

	/**
	 * ID card images, front (identity_z) and back (identity_f).
	 */
	public static class InfoBean {
		private String identity_z;
		private String identity_f;

		public String getIdentity_z() {
			return identity_z;
		}

		public String getIdentity_f() {
			return identity_f;
		}
	}
}
