package com.draderel.doormutual.bean;

import java.util.List;

/**
 * A page of a centre's coupons the user may take (user_get_server_ticket). page and countnum are
 * numbers.
 */
public class UserGetTicketBean {
    private List<InfoBean> info;
    private int page;
    private int countnum;

    public List<InfoBean> getInfo() {
        return info;
    }

    public int getPage() {
        return page;
    }

    public int getCountnum() {
        return countnum;
    }

    public static class InfoBean extends CouponBean.DataBean.InfoBean {
        /** 1 when the user already took this coupon. */
        private int user_state;

        public int getUser_state() {
            return user_state;
        }
    }
}
