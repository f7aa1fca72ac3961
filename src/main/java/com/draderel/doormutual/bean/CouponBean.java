package com.draderel.doormutual.bean;

import java.util.List;

/**
 * The user's coupons grouped by shop (myticket, parsed from the whole reply).
 */
public class CouponBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One shop (name, cover picture) with its coupons; info may be null.
     */
    public static class DataBean {
        private String name;
        private String cover;
        private List<InfoBean> info;

        public String getName() {
            return name;
        }

        public String getCover() {
            return cover;
        }

        public List<InfoBean> getInfo() {
            return info;
        }

        /**
         * One coupon, the same item as JavaBean.CouponBean.ValidBean. classify "1" cash,
         * "2" discount, "3" gift (state is "<x>|<gift>"); endtime is epoch seconds as text.
         */
        public static class InfoBean extends com.draderel.doormutual.JavaBean.CouponBean.ValidBean {
        }
    }
}
