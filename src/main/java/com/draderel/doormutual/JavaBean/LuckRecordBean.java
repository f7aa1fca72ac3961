/*
 * Carries two lists of reward records, one named valid and one named invalid, across Android
 * Parcels. Both lists use the same nested InvalidBean element type. Each list is written with
 * writeTypedList and read back with createTypedArrayList through InvalidBean.CREATOR, so the
 * element order is preserved. The two read calls must stay in the same order as the two write
 * calls.
 */
package com.draderel.doormutual.JavaBean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LuckRecordBean implements Parcelable {

	private List<InvalidBean> valid;

	private List<InvalidBean> invalid;

	/**
	 * The only constructor takes a Parcel, so in the shown code instances come from CREATOR. A
	 * list that was null when written reads back as null, not empty.
	 */
	protected LuckRecordBean(Parcel in) {
		valid = in.createTypedArrayList(InvalidBean.CREATOR);
		invalid = in.createTypedArrayList(InvalidBean.CREATOR);
	}

	public static final Creator<LuckRecordBean> CREATOR = new Creator<LuckRecordBean>() {
		@Override
		public LuckRecordBean createFromParcel(Parcel in) {
			return new LuckRecordBean(in);
		}

		@Override
		public LuckRecordBean[] newArray(int size) {
			return new LuckRecordBean[size];
		}
	};

	public List<InvalidBean> getValid() {
		return valid;
	}

	public void setValid(List<InvalidBean> valid) {
		this.valid = valid;
	}

	public List<InvalidBean> getInvalid() {
		return invalid;
	}

	public void setInvalid(List<InvalidBean> invalid) {
		this.invalid = invalid;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(valid);
		dest.writeTypedList(invalid);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * A flat record of four strings. Its Parcel constructor reads value, icon, content and endtime
	 * in the same order writeToParcel writes them, and changing one order without the other
	 * corrupts the fields.
	 */
	public static class InvalidBean implements Parcelable {
		private String value;
		private String icon;
		private String content;
		/**
		 * The end time is kept as raw text and is never parsed here.
		 */
		private String endtime;

		protected InvalidBean(Parcel in) {
			value = in.readString();
			icon = in.readString();
			content = in.readString();
			endtime = in.readString();
		}

		public static final Creator<InvalidBean> CREATOR = new Creator<InvalidBean>() {
			@Override
			public InvalidBean createFromParcel(Parcel in) {
				return new InvalidBean(in);
			}

			@Override
			public InvalidBean[] newArray(int size) {
				return new InvalidBean[size];
			}
		};

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}

		public String getIcon() {
			return icon;
		}

		public void setIcon(String icon) {
			this.icon = icon;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getEndtime() {
			return endtime;
		}

		public void setEndtime(String endtime) {
			this.endtime = endtime;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(value);
			dest.writeString(icon);
			dest.writeString(content);
			dest.writeString(endtime);
		}

		@Override
		public int describeContents() {
			return 0;
		}
	}
}
