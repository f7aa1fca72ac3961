package com.draderel.doormutual.JavaBean.User;

/**
 * Holder of the logistics step type (order_logistics returns a list of steps).
 */
public class EditOrderStateBean {

    public static class DataBean {
        private String content;
        private String time;

        public String getContent() {
            return content;
        }

        public String getTime() {
            return time;
        }
    }
}
