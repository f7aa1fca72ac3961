package com.draderel.doormutual.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * A page of a centre's goods to pick for a coupon (server_ticket_goods_info).
 */
public class DiscountProductBean {
    private List<GoodsInfoBean> goods_info;
    private int countnum;

    public List<GoodsInfoBean> getGoods_info() {
        return goods_info;
    }

    public int getCountnum() {
        return countnum;
    }

    /**
     * One goods row. It travels back to the coupon screens in an Intent, so it is Parcelable.
     */
    public static class GoodsInfoBean implements Parcelable {
        private String uid;
        private String title;
        private String b_title;
        private String preview;
        private String salePrice;
        /** Whether the row is ticked on the pick screen; not sent by the server. */
        private boolean checked;

        protected GoodsInfoBean(Parcel in) {
            uid = in.readString();
            title = in.readString();
            b_title = in.readString();
            preview = in.readString();
            salePrice = in.readString();
            checked = in.readByte() != 0;
        }

        public static final Creator<GoodsInfoBean> CREATOR = new Creator<GoodsInfoBean>() {
            @Override
            public GoodsInfoBean createFromParcel(Parcel in) {
                return new GoodsInfoBean(in);
            }

            @Override
            public GoodsInfoBean[] newArray(int size) {
                return new GoodsInfoBean[size];
            }
        };

        public String getUid() {
            return uid;
        }

        public String getTitle() {
            return title;
        }

        public String getB_title() {
            return b_title;
        }

        public String getPreview() {
            return preview;
        }

        public String getSalePrice() {
            return salePrice;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes in the order the Parcel constructor reads.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(uid);
            dest.writeString(title);
            dest.writeString(b_title);
            dest.writeString(preview);
            dest.writeString(salePrice);
            dest.writeByte((byte) (checked ? 1 : 0));
        }
    }
}
