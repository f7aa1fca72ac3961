/*
 * Holds the demands a member sent to other centres, one row each with its id, the member's uid,
 * the target server, a time and a state. Unlike the paged beans here, it has no page fields.
 */
package com.draderel.doormutual.JavaBean.User;

import java.util.List;

/**
 * The demands a member sent to other centres (ms_demand_see).
 */
public class NeedManageOtherDemandBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String uid;
        private String server;
        private String add_time;
        /**
         * state is kept as text.
         */
        private String state;

        public String getId() {
            return id;
        }

        public String getUid() {
            return uid;
        }

        public String getServer() {
            return server;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getState() {
            return state;
        }
    }
}
