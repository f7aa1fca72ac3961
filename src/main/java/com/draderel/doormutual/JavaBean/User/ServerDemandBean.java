/*
 * Carries one page of demands sent to a centre, each row with its id, the sender's name and phone,
 * its time and its state.
 */
package com.draderel.doormutual.JavaBean.User;

import java.util.List;

/**
 * A page of demands sent to a centre (server_demand_see). state is "0" pending, "1" processed.
 */
public class ServerDemandBean {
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
        private String id;
        private String name;
        private String mobile;
        private String add_time;
        /**
         * state is text, compared as "0" or "1"; any other value is passed on unchanged by the
         * getter.
         */
        private String state;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getState() {
            return state;
        }
    }
}
