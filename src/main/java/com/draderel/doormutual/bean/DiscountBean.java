/*
 * Carries one page of coupon activities as rows plus a total count. Every row value is a String,
 * so callers parse times and amounts themselves.
 */
package com.draderel.doormutual.bean;

import java.util.List;

/**
 * A page of a centre's coupon activities (server_get_ticket). countnum is a number.
 */
public class DiscountBean {
    private List<InfoBean> info;
    /**
     * Only countnum is numeric here; every row field is text.
     */
    private int countnum;

    public List<InfoBean> getInfo() {
        return info;
    }

    public int getCountnum() {
        return countnum;
    }

    /**
     * This row type is also the base of TicketDetailBean, so its fields are shared by the list and
     * the detail reply.
     */
    public static class InfoBean {
        private String id;
        private String name;
        private String classify;
        private String starttime;
        private String endtime;
        private String num;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getClassify() {
            return classify;
        }

        public String getStarttime() {
            return starttime;
        }

        public String getEndtime() {
            return endtime;
        }

        public String getNum() {
            return num;
        }
    }
}
