/*
 * Carries one page of a centre's orders: paging numbers, plus rows that give each order's number,
 * title, price, time and the buyer's name, phone and address. Unlike most beans in this package,
 * device_type and status are ints, so they compare with ==.
 */
package com.draderel.doormutual.JavaBean.User;

import java.util.List;

/**
 * A page of orders a centre manages (order_info). device_type and status are numbers.
 */
public class OrderControlBean {
    private int page;
    private int pages;
    private List<DataBean> data;

    public int getPage() {
        return page;
    }

    public int getPages() {
        return pages;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Both ints default to 0 when unset, so a 0 cannot tell an absent value from a real one.
         */
        private int device_type;
        private int status;
        private String sn_ordersn;
        private String title;
        private String price;
        private String time;
        private String name;
        private String mobile;
        private String address;

        public int getDevice_type() {
            return device_type;
        }

        public int getStatus() {
            return status;
        }

        public String getSn_ordersn() {
            return sn_ordersn;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public String getTime() {
            return time;
        }

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAddress() {
            return address;
        }
    }
}
