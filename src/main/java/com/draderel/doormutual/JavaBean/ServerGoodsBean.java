/*
 * Maps one page of a service centre's goods: the page number and page count as ints, then the
 * goods cards, each with its coupons. Only the coupon type can be written to a Parcel and rebuilt
 * from one, and it reads its three strings back in the order it wrote them.
 */
package com.draderel.doormutual.JavaBean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A page of a service centre's goods (server_goods).
 */
public class ServerGoodsBean {
	private int page;
	private int pages;
	private List<DataBean> data;

	public int getPage() {
		return page;
	}

	public int getPages() {
		return pages;
	}

	public List<DataBean> getData() {
		return data;
	}

	public static class DataBean {
		private String uid;
		private String title;
		private String preview;
		private String salePrice;
		private String marketPrice;
		private String special;
		private List<TicketBean> ticket;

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

		public List<TicketBean> getTicket() {
			return ticket;
		}

		/**
		 * A coupon on the goods card. Parcelable because the list is put in an Intent.
		 */
		public static class TicketBean implements Parcelable {
			private String classify;
			private String full;
			private String reduce;

			/**
			 * Reads classify, then full, then reduce; this order must match writeToParcel, or the
			 * values land in the wrong fields.
			 */
			protected TicketBean(Parcel in) {
				classify = in.readString();
				full = in.readString();
				reduce = in.readString();
			}

			/**
			 * Android looks up this static CREATOR field to rebuild coupons from a Parcel, one at
			 * a time or as an array.
			 */
			public static final Creator<TicketBean> CREATOR = new Creator<TicketBean>() {
				@Override
				public TicketBean createFromParcel(Parcel in) {
					return new TicketBean(in);
				}

				@Override
				public TicketBean[] newArray(int size) {
					return new TicketBean[size];
				}
			};

			@Override
			public int describeContents() {
				return 0;
			}

			@Override
			public void writeToParcel(Parcel dest, int flags) {
				// Writes in the order the Parcel constructor reads, so a new field must go at the
				// same position in both.
				dest.writeString(classify);
				dest.writeString(full);
				dest.writeString(reduce);
			}

			public String getClassify() {
				return classify;
			}

			public String getFull() {
				return full;
			}

			public String getReduce() {
				return reduce;
			}
		}
	}
}
