/*
 * Carries one page of nearby-store applications. page and pages give the paging position, and data
 * holds the rows, each with its ids, store, contact, time and status. Every value is read through
 * a getter only; nothing here converts or checks it.
 */
package com.draderel.doormutual.JavaBean.User;

import java.util.List;

/**
 * A page of nearby-store applications (nearby_store).
 */
public class NearbyBusinessesBean {
    /**
     * page is this page's number and pages the page count; both stay 0 unless something sets them.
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

    /**
     * One application. status is "0" pending, "1" approved, "-1" refused.
     */
    public static class DataBean {
        private String a_id;
        private String n_id;
        private String store_name;
        private String name;
        private String mobile;
        private String createtime;
        /**
         * status is text, so compare it with "1", not the number 1; status_name is the label to
         * show.
         */
        private String status;
        private String status_name;

        public String getA_id() {
            return a_id;
        }

        public String getN_id() {
            return n_id;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getStatus() {
            return status;
        }

        public String getStatus_name() {
            return status_name;
        }
    }
}
