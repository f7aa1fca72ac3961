/*
 * Address record with read-only getters. Parcelable support writes all seven fields in a fixed
 * order and reads them back in that same order.
 */
package com.draderel.doormutual.JavaBean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A delivery address. type is "1" for the default address. Parcelable to travel in an Intent.
 */
public class AddressBean implements Parcelable {
	/**
	 * Every field is a String, so each one travels with writeString and readString.
	 */
	private String id;
	private String name;
	private String mobile;
	private String city;
	private String address;
	private String postcode;
	private String type;

	/**
	 * Fields are read in exactly the order writeToParcel writes them.
	 */
	protected AddressBean(Parcel in) {
		id = in.readString();
		name = in.readString();
		mobile = in.readString();
		city = in.readString();
		address = in.readString();
		postcode = in.readString();
		type = in.readString();
	}

	/**
	 * Android uses CREATOR to rebuild instances and arrays on the receiving side of a Parcel.
	 */
	public static final Creator<AddressBean> CREATOR = new Creator<AddressBean>() {
		@Override
		public AddressBean createFromParcel(Parcel in) {
			return new AddressBean(in);
		}

		@Override
		public AddressBean[] newArray(int size) {
			return new AddressBean[size];
		}
	};

	public String getId() {
		return id;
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

	public String getAddress() {
		return address;
	}

	public String getPostcode() {
		return postcode;
	}

	public String getType() {
		return type;
	}

	@Override
	public int describeContents() {
		// The parcel carries no file descriptors, so it reports no special contents.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order here must stay in step with the Parcel constructor; adding or moving a field
		// means changing both places.
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(mobile);
		dest.writeString(city);
		dest.writeString(address);
		dest.writeString(postcode);
		dest.writeString(type);
	}
}
