/*
 * Maps one order and the list of dispatches made for it. OrderBean holds the order's number, time,
 * price, shop, customer and address. DeliverBean holds each dispatch's craftsman, pay, times,
 * status and work report. Every value is text, status included, so a caller compares
 * deliver_status as a string such as "2" rather than as a number.
 */
package com.draderel.doormutual.JavaBean.User;

import java.util.List;

/**
 * An order with its dispatch records (deliver_info): the order head and every dispatch made for it.
 */
public class CityBossDeliverInfoBean {
    private OrderBean order;
    /**
     * A list, so one order can carry several dispatch records, each with its own status.
     */
    private List<DeliverBean> deliver;

    public OrderBean getOrder() {
        return order;
    }

    public List<DeliverBean> getDeliver() {
        return deliver;
    }

    /**
     * The order head, shared by every dispatch in deliver.
     */
    public static class OrderBean {
        private String ordersn;
        private String time;
        private String price;
        private String business_name;
        private String user_name;
        private String user_mobile;
        private String address;

        public String getOrdersn() {
            return ordersn;
        }

        public String getTime() {
            return time;
        }

        public String getPrice() {
            return price;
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

        public String getAddress() {
            return address;
        }
    }

    /**
     * One dispatch. deliver_status runs "-1" (refused), "0" (not taken), "1" (taken), "2" (done,
     * not settled), "3" (settled); explain and preview are the craftsman's report of the work.
     */
    public static class DeliverBean {
        private String deliver_id;
        private String deliver_name;
        private String deliver_mobile;
        private String deliver_price;
        private String deliver_remark;
        private String deliver_createtime;
        private String deliver_finishtime;
        /**
         * Held as text, so check it with "3".equals(status) rather than parsing it; "-1" and the
         * other codes are all strings.
         */
        private String deliver_status;
        private String explain;
        /**
         * A list of picture strings that goes with explain as the report, so one dispatch can show
         * several pictures.
         */
        private List<String> preview;

        public String getDeliver_id() {
            return deliver_id;
        }

        public String getDeliver_name() {
            return deliver_name;
        }

        public String getDeliver_mobile() {
            return deliver_mobile;
        }

        public String getDeliver_price() {
            return deliver_price;
        }

        public String getDeliver_remark() {
            return deliver_remark;
        }

        public String getDeliver_createtime() {
            return deliver_createtime;
        }

        public String getDeliver_finishtime() {
            return deliver_finishtime;
        }

        public String getDeliver_status() {
            return deliver_status;
        }

        public String getExplain() {
            return explain;
        }

        public List<String> getPreview() {
            return preview;
        }
    }
}
