/*
 * Maps one page of orders the city boss may dispatch: the page number and page count as ints, then
 * one row per order with its number, shop, customer, count and install fields.
 */
package com.draderel.doormutual.JavaBean.User;

import java.util.List;

/**
 * A page of orders the city boss may dispatch (order_deliver_info).
 */
public class CityBossDispatchBean {
    /**
     * page and pages are ints, so they can be compared directly without parsing to tell whether
     * another page exists.
     */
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
        private String ordersn;
        private String business_name;
        private String user_name;
        private String user_mobile;
        /**
         * nums stays text, and install and install_name are a separate pair of strings; nothing
         * here parses them or links them.
         */
        private String nums;
        private String install;
        private String install_name;

        public String getOrdersn() {
            return ordersn;
        }

        public String getBusiness_name() {
            return business_name;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUser_mobile() {
            return user_mobile;
        }

        public String getNums() {
            return nums;
        }

        public String getInstall() {
            return install;
        }

        public String getInstall_name() {
            return install_name;
        }
    }
}
