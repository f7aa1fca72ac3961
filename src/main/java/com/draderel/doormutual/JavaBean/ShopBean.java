package com.draderel.doormutual.JavaBean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A shop page (getBrandDetail): the shop, its coupons and a page of its products. intro is a URL;
 * collect is "0" when the user has not collected the shop.
 */
public class ShopBean {
	private String title;
	private String logo;
	private String visual;
	private String volume;
	private String intro;
	private String collect;
	private List<Ticket> ticket;
	private ItemsBean items;

	public String getTitle() {
		return title;
	}

	public String getLogo() {
		return logo;
	}

	public String getVisual() {
		return visual;
	}

	public String getVolume() {
		return volume;
	}

	public String getIntro() {
		return intro;
	}

	public String getCollect() {
		return collect;
	}

	public List<Ticket> getTicket() {
		return ticket;
	}

	public ItemsBean getItems() {
		return items;
	}

	/**
	 * A page of products. page and totalpage are integer text.
	 */
	public static class ItemsBean {
		private String page;
		private String totalpage;
		private List<ShopProduct> data;

		public String getPage() {
			return page;
		}

		public String getTotalpage() {
			return totalpage;
		}

		public List<ShopProduct> getData() {
			return data;
		}
	}

	public static class ShopProduct {
		private String productid;
		private String title;
		private String preview;
		private String salePrice;
		private String marketPrice;
		private String special;
		private String unit;
		private String business;

		public String getProductid() {
			return productid;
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
	}

	/**
	 * A coupon of the shop. classify is "1".."4"; starttime and endtime are epoch seconds as text.
	 * Parcelable because the list is put in a Bundle.
	 */
	public static class Ticket implements Parcelable {
		private String id;
		private String classify;
		private String reduce;
		private String state;
		private String starttime;
		private String endtime;

		protected Ticket(Parcel in) {
			id = in.readString();
			classify = in.readString();
			reduce = in.readString();
			state = in.readString();
			starttime = in.readString();
			endtime = in.readString();
		}

		public static final Creator<Ticket> CREATOR = new Creator<Ticket>() {
			@Override
			public Ticket createFromParcel(Parcel in) {
				return new Ticket(in);
			}

			@Override
			public Ticket[] newArray(int size) {
				return new Ticket[size];
			}
		};

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(id);
			dest.writeString(classify);
			dest.writeString(reduce);
			dest.writeString(state);
			dest.writeString(starttime);
			dest.writeString(endtime);
		}

		public String getId() {
			return id;
		}

		public String getClassify() {
			return classify;
		}

		public String getReduce() {
			return reduce;
		}

		public String getState() {
			return state;
		}

		public String getStarttime() {
			return starttime;
		}

		public String getEndtime() {
			return endtime;
		}
	}
}
