/*
 * Holds the text, two star ratings and image slots a user fills in when reviewing one product of
 * an order, and carries them between screens as a Parcelable. The Parcel constructor must read
 * fields in exactly the order writeToParcel writes them (comment, orderId, productId, star1,
 * star2, imgs, url), or values land in the wrong fields.
 */
package com.draderel.doormutual.JavaBean;

import android.os.Parcel;
import android.os.Parcelable;

public class ItemComment implements Parcelable {
	public String comment;
	public String orderId;
	public String productId;
	public float star1;
	public float star2;
	public String[] imgs;
	public String[] url;

	public ItemComment(String orderId, String productId) {
		this.orderId = orderId;
		this.productId = productId;
		// Both arrays start with five null slots, and the ratings start at 5. writeStringArray and
		// createStringArray keep those nulls across a parcel.
		imgs = new String[5];
		url = new String[5];
		star1 = 5;
		star2 = 5;
	}

	protected ItemComment(Parcel in) {
		comment = in.readString();
		orderId = in.readString();
		productId = in.readString();
		star1 = in.readFloat();
		star2 = in.readFloat();
		imgs = in.createStringArray();
		url = in.createStringArray();
	}

	public static final Creator<ItemComment> CREATOR = new Creator<ItemComment>() {
		@Override
		public ItemComment createFromParcel(Parcel in) {
			return new ItemComment(in);
		}

		@Override
		public ItemComment[] newArray(int size) {
			return new ItemComment[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(comment);
		dest.writeString(orderId);
		dest.writeString(productId);
		dest.writeFloat(star1);
		dest.writeFloat(star2);
		dest.writeStringArray(imgs);
		dest.writeStringArray(url);
	}
}
