/*
 * Holds a user id, display name and avatar Uri, and passes them across Android Parcels. The Uri is
 * written with writeParcelable and read back with Uri's own class loader, which the unmarshalling
 * needs. The id, name and Uri must be read in the same order they are written.
 */
package com.draderel.doormutual.JavaBean;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class RongUser implements Parcelable {

	private String userId;
	private String userName;
	private Uri userHead;

	protected RongUser(Parcel in) {
		userId = in.readString();
		userName = in.readString();
		// A null avatar Uri round-trips as null.
		userHead = in.readParcelable(Uri.class.getClassLoader());
	}

	public RongUser(String userId, String userName, Uri userHead) {
		super();
		this.userId = userId;
		this.userName = userName;
		this.userHead = userHead;
	}

	public static final Creator<RongUser> CREATOR = new Creator<RongUser>() {
		@Override
		public RongUser createFromParcel(Parcel in) {
			return new RongUser(in);
		}

		@Override
		public RongUser[] newArray(int size) {
			return new RongUser[size];
		}
	};

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public Uri getUserHead() {
		return userHead;
	}

	public void setUserHead(Uri userHead) {
		this.userHead = userHead;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(userId);
		dest.writeString(userName);
		dest.writeParcelable(userHead, flags);
	}
}
