package com.draderel.doormutual.JavaBean.User;

/**
 * Holder of the purchase-supplier row type (server_demand_b returns a list of rows).
 */
public class PurchaseBean {

    public static class DataBean {
        private String uid;
        private String title;

        public String getUid() {
            return uid;
        }

        public String getTitle() {
            return title;
        }
    }
}
