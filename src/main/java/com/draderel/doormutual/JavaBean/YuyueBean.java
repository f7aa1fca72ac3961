/*
 * Holds the user's appointments as a nested tree: YuyueBean over DataBean over YuyueData over
 * ServerBean. Every level is Parcelable, so the whole tree can ride in one Intent. Each level
 * writes its own strings first and then its children, and its Parcel constructor reads them back
 * in the same order. The three lists use the typed-list calls, and each single child uses
 * writeParcelable and readParcelable with its class loader.
 */
package com.draderel.doormutual.JavaBean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The user's service appointments (myMake), split into unused, used and complete, with a total and
 * price. Parcelable with everything it holds, since it travels in an Intent.
 */
public class YuyueBean implements Parcelable {
	private String total;
	private String price;
	private DataBean data;

	/**
	 * Fields are read in exactly the order writeToParcel writes them.
	 */
	protected YuyueBean(Parcel in) {
		total = in.readString();
		price = in.readString();
		// readParcelable needs DataBean's class loader to find the class named in the Parcel,
		// because writeParcelable stores that name before the fields. A null data comes back as
		// null.
		data = in.readParcelable(DataBean.class.getClassLoader());
	}

	/**
	 * Android uses CREATOR when the Intent is read; newArray sizes arrays of YuyueBean.
	 */
	public static final Creator<YuyueBean> CREATOR = new Creator<YuyueBean>() {
		@Override
		public YuyueBean createFromParcel(Parcel in) {
			return new YuyueBean(in);
		}

		@Override
		public YuyueBean[] newArray(int size) {
			return new YuyueBean[size];
		}
	};

	@Override
	public int describeContents() {
		// 0 means nothing in the tree is a file descriptor.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(total);
		dest.writeString(price);
		// flags is passed down so the children see the same write context.
		dest.writeParcelable(data, flags);
	}

	public String getTotal() {
		return total;
	}

	public String getPrice() {
		return price;
	}

	public DataBean getData() {
		return data;
	}

	public static class DataBean implements Parcelable {
		private List<YuyueData> unused;
		private List<YuyueData> used;
		private List<YuyueData> complete;

		protected DataBean(Parcel in) {
			// createTypedArrayList matches writeTypedList: it reads a count, then each item
			// through YuyueData.CREATOR, and gives null where a null list was written. The three
			// lists must stay in unused, used, complete order on both sides.
			unused = in.createTypedArrayList(YuyueData.CREATOR);
			used = in.createTypedArrayList(YuyueData.CREATOR);
			complete = in.createTypedArrayList(YuyueData.CREATOR);
		}

		public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
			@Override
			public DataBean createFromParcel(Parcel in) {
				return new DataBean(in);
			}

			@Override
			public DataBean[] newArray(int size) {
				return new DataBean[size];
			}
		};

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// writeTypedList writes no class names, only the items, which is why reading needs
			// YuyueData.CREATOR rather than a class loader.
			dest.writeTypedList(unused);
			dest.writeTypedList(used);
			dest.writeTypedList(complete);
		}

		public List<YuyueData> getUnused() {
			return unused;
		}

		public List<YuyueData> getUsed() {
			return used;
		}

		public List<YuyueData> getComplete() {
			return complete;
		}

		/**
		 * One appointment. make is a date text split on "-"; server is the service centre.
		 */
		public static class YuyueData implements Parcelable {
			private String sn;
			private String status;
			private String time;
			private String image;
			private String make;
			private String linkName;
			private String linkTell;
			private String linkaddress;
			private ServerBean server;

			/**
			 * Reads eight strings and then the server, in exactly the order writeToParcel writes
			 * them; a new field has to be added at the same place in both.
			 */
			protected YuyueData(Parcel in) {
				sn = in.readString();
				status = in.readString();
				time = in.readString();
				image = in.readString();
				make = in.readString();
				linkName = in.readString();
				linkTell = in.readString();
				linkaddress = in.readString();
				// ServerBean was written with its class name, so the loader here is needed to
				// resolve it; server may come back null.
				server = in.readParcelable(ServerBean.class.getClassLoader());
			}

			public static final Creator<YuyueData> CREATOR = new Creator<YuyueData>() {
				@Override
				public YuyueData createFromParcel(Parcel in) {
					return new YuyueData(in);
				}

				@Override
				public YuyueData[] newArray(int size) {
					return new YuyueData[size];
				}
			};

			@Override
			public int describeContents() {
				return 0;
			}

			@Override
			public void writeToParcel(Parcel dest, int flags) {
				dest.writeString(sn);
				dest.writeString(status);
				dest.writeString(time);
				dest.writeString(image);
				dest.writeString(make);
				dest.writeString(linkName);
				dest.writeString(linkTell);
				dest.writeString(linkaddress);
				// server goes last, matching the constructor's last read.
				dest.writeParcelable(server, flags);
			}

			public String getSn() {
				return sn;
			}

			public String getStatus() {
				return status;
			}

			public String getTime() {
				return time;
			}

			public String getImage() {
				return image;
			}

			public String getMake() {
				return make;
			}

			public String getLinkName() {
				return linkName;
			}

			public String getLinkTell() {
				return linkTell;
			}

			public String getLinkaddress() {
				return linkaddress;
			}

			public ServerBean getServer() {
				return server;
			}

			public static class ServerBean implements Parcelable {
				private String title;
				private String name;
				private String address;
				private String mobile;

				/**
				 * Reads title, name, address and mobile, the order writeToParcel must keep.
				 */
				protected ServerBean(Parcel in) {
					title = in.readString();
					name = in.readString();
					address = in.readString();
					mobile = in.readString();
				}

				public static final Creator<ServerBean> CREATOR = new Creator<ServerBean>() {
					@Override
					public ServerBean createFromParcel(Parcel in) {
						return new ServerBean(in);
					}

					@Override
					public ServerBean[] newArray(int size) {
						return new ServerBean[size];
					}
				};

				@Override
				public int describeContents() {
					return 0;
				}

				@Override
				public void writeToParcel(Parcel dest, int flags) {
					dest.writeString(title);
					dest.writeString(name);
					dest.writeString(address);
					dest.writeString(mobile);
				}

				public String getTitle() {
					return title;
				}

				public String getName() {
					return name;
				}

				public String getAddress() {
					return address;
				}

				public String getMobile() {
					return mobile;
				}
			}
		}
	}
}
