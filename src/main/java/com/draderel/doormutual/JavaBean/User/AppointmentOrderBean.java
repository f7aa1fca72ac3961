package com.draderel.doormutual.JavaBean.User;

import java.util.List;

/**
 * A page of appointment orders (make_info). page and pages are ints; data stays null when the
 * reply has none.
 */
public class AppointmentOrderBean {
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
     * One appointment. make_status_name is the shown state; "制作订单" marks one that can still be
     * turned into an order.
     */
    public static class DataBean {
        private String id;
        private String linkName;
        private String linkTell;
        private String linkAddress;
        private String time;
        private String make_status_name;

        public String getId() {
            return id;
        }

        public String getLinkName() {
            return linkName;
        }

        public String getLinkTell() {
            return linkTell;
        }

        public String getLinkAddress() {
            return linkAddress;
        }

        public String getTime() {
            return time;
        }

        public String getMake_status_name() {
            return make_status_name;
        }
    }
}
