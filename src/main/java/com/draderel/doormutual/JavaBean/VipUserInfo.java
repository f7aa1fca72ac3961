/*
 * Holds a VIP member's account as one tree: membership state, money totals, payout account, bank
 * choices, users under the member and subsidies. The top class and MemberBean are plain holders.
 * The other five nested types are Parcelable, so each can travel in a Parcel by itself. Each
 * Parcelable writes its strings in declaration order and reads them back in that same order in its
 * Parcel constructor.
 */
package com.draderel.doormutual.JavaBean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A VIP member's account (noble_member): membership, money, bank details, bank choices, the users
 * under the member (noble) and subsidies. The nested objects handed to other screens are
 * Parcelable. Money values are decimal text.
 */
public class VipUserInfo {
	/**
	 * The getters hand back these references directly, so a caller that changes a returned list
	 * changes this object.
	 */
	private MemberBean member;
	private MoneyBean money;
	private BankBean bank;
	private List<BankOptionBean> bank_option;
	private List<NobleBean> noble;
	private List<SubsidyBean> subsidy;

	public MemberBean getMember() {
		return member;
	}

	public MoneyBean getMoney() {
		return money;
	}

	public BankBean getBank() {
		return bank;
	}

	public List<BankOptionBean> getBank_option() {
		return bank_option;
	}

	public List<NobleBean> getNoble() {
		return noble;
	}

	public List<SubsidyBean> getSubsidy() {
		return subsidy;
	}

	/**
	 * apply is "0" when no application is in review.
	 */
	public static class MemberBean {
		private String apply;
		private String subsidy;

		public String getApply() {
			return apply;
		}

		public String getSubsidy() {
			return subsidy;
		}
	}

	/**
	 * MoneyBean has only the Parcel constructor, so the only way shown here to build one is from a
	 * Parcel.
	 */
	public static class MoneyBean implements Parcelable {
		private String money;
		private String saleroom;
		private String funds;
		private String total;
		private String user;

		/**
		 * Reads the five strings in the order writeToParcel writes them: money, saleroom, funds,
		 * total, user. A field added on one side must be added at the same place on the other, or
		 * every later field shifts.
		 */
		protected MoneyBean(Parcel in) {
			money = in.readString();
			saleroom = in.readString();
			funds = in.readString();
			total = in.readString();
			user = in.readString();
		}

		/**
		 * Android finds the Parcel constructor through this public static CREATOR field, so
		 * renaming it or making it non-static breaks unparceling.
		 */
		public static final Creator<MoneyBean> CREATOR = new Creator<MoneyBean>() {
			@Override
			public MoneyBean createFromParcel(Parcel in) {
				return new MoneyBean(in);
			}

			@Override
			public MoneyBean[] newArray(int size) {
				return new MoneyBean[size];
			}
		};

		@Override
		public int describeContents() {
			// 0 means none of these fields is a file descriptor.
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// writeString keeps null, so a null field comes back as null after readString.
			dest.writeString(money);
			dest.writeString(saleroom);
			dest.writeString(funds);
			dest.writeString(total);
			dest.writeString(user);
		}

		public String getMoney() {
			return money;
		}

		public String getSaleroom() {
			return saleroom;
		}

		public String getFunds() {
			return funds;
		}

		public String getTotal() {
			return total;
		}

		public String getUser() {
			return user;
		}
	}

	/**
	 * The member's payout account: bank card and Alipay.
	 */
	public static class BankBean implements Parcelable {
		/**
		 * These six strings are the payout details, and each is copied whole into any Parcel the
		 * bean is written to.
		 */
		private String name;
		private String mobile;
		private String bank;
		private String bank_card;
		private String subbranch;
		private String alipay;

		/**
		 * Reads name, mobile, bank, bank_card, subbranch and alipay in writeToParcel's order, so
		 * those six positions must stay in step.
		 */
		protected BankBean(Parcel in) {
			name = in.readString();
			mobile = in.readString();
			bank = in.readString();
			bank_card = in.readString();
			subbranch = in.readString();
			alipay = in.readString();
		}

		public static final Creator<BankBean> CREATOR = new Creator<BankBean>() {
			@Override
			public BankBean createFromParcel(Parcel in) {
				return new BankBean(in);
			}

			@Override
			public BankBean[] newArray(int size) {
				return new BankBean[size];
			}
		};

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(name);
			dest.writeString(mobile);
			dest.writeString(bank);
			dest.writeString(bank_card);
			dest.writeString(subbranch);
			dest.writeString(alipay);
		}

		public String getName() {
			return name;
		}

		public String getMobile() {
			return mobile;
		}

		public String getBank() {
			return bank;
		}

		public String getBank_card() {
			return bank_card;
		}

		public String getSubbranch() {
			return subbranch;
		}

		public String getAlipay() {
			return alipay;
		}
	}

	/**
	 * A bank to choose from: its name and logo.
	 */
	public static class BankOptionBean implements Parcelable {
		private String title;
		private String image;

		/**
		 * Reads title and then image, the same order writeToParcel uses.
		 */
		protected BankOptionBean(Parcel in) {
			title = in.readString();
			image = in.readString();
		}

		/**
		 * newArray is what Parcel.createTypedArray calls to size its result.
		 */
		public static final Creator<BankOptionBean> CREATOR = new Creator<BankOptionBean>() {
			@Override
			public BankOptionBean createFromParcel(Parcel in) {
				return new BankOptionBean(in);
			}

			@Override
			public BankOptionBean[] newArray(int size) {
				return new BankOptionBean[size];
			}
		};

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(title);
			dest.writeString(image);
		}

		public String getTitle() {
			return title;
		}

		public String getImage() {
			return image;
		}
	}

	/**
	 * A user under the member and the money earned from them.
	 */
	public static class NobleBean implements Parcelable {
		private String userIcon;
		private String mobile;
		private String time;
		private String money;

		/**
		 * Reads four strings, userIcon, mobile, time and money, in writeToParcel's order.
		 */
		protected NobleBean(Parcel in) {
			userIcon = in.readString();
			mobile = in.readString();
			time = in.readString();
			money = in.readString();
		}

		public static final Creator<NobleBean> CREATOR = new Creator<NobleBean>() {
			@Override
			public NobleBean createFromParcel(Parcel in) {
				return new NobleBean(in);
			}

			@Override
			public NobleBean[] newArray(int size) {
				return new NobleBean[size];
			}
		};

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// This write order must match the read order in NobleBean(Parcel).
			dest.writeString(userIcon);
			dest.writeString(mobile);
			dest.writeString(time);
			dest.writeString(money);
		}

		public String getUserIcon() {
			return userIcon;
		}

		public String getMobile() {
			return mobile;
		}

		public String getTime() {
			return time;
		}

		public String getMoney() {
			return money;
		}
	}

	/**
	 * A subsidy the platform paid the member: its amount and date.
	 */
	public static class SubsidyBean implements Parcelable {
		private String money;
		private String time;

		/**
		 * Reads money and then time, the order writeToParcel writes them; swapping either side
		 * would swap the amount and the date after unparceling.
		 */
		protected SubsidyBean(Parcel in) {
			money = in.readString();
			time = in.readString();
		}

		/**
		 * This follows the same CREATOR contract as the other nested types: Android looks up the
		 * name and needs it public static final.
		 */
		public static final Creator<SubsidyBean> CREATOR = new Creator<SubsidyBean>() {
			@Override
			public SubsidyBean createFromParcel(Parcel in) {
				return new SubsidyBean(in);
			}

			@Override
			public SubsidyBean[] newArray(int size) {
				return new SubsidyBean[size];
			}
		};

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(money);
			dest.writeString(time);
		}

		/**
		 * money is text, so a caller that adds up subsidies must parse each one.
		 */
		public String getMoney() {
			return money;
		}

		public String getTime() {
			return time;
		}
	}
}
