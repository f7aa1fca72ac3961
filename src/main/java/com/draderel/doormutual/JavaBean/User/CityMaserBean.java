/*
 * Maps one page of craftsmen: the page number and page count as ints, then for each craftsman his
 * ids, name, sex, price, count, a status code with its shown name, and the trades listed in field.
 */
package com.draderel.doormutual.JavaBean.User;

import java.util.List;

/**
 * A page of craftsmen under a city master (select_dorg). The class name keeps the code's spelling.
 */
public class CityMaserBean {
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
     * One craftsman. field lists the trades he works in.
     */
    public static class DataBean {
        /**
         * userid and apply_id are separate strings; neither is derived from the other.
         */
        private String userid;
        private String apply_id;
        private String name;
        private String sex;
        private String price;
        private String num;
        /**
         * status holds the code and status_name the text shown for it; they arrive separately, and
         * nothing here keeps them in step.
         */
        private String status;
        private String status_name;
        private List<String> field;

        public String getUserid() {
            return userid;
        }

        public String getApply_id() {
            return apply_id;
        }

        public String getName() {
            return name;
        }

        public String getSex() {
            return sex;
        }

        public String getPrice() {
            return price;
        }

        public String getNum() {
            return num;
        }

        public String getStatus() {
            return status;
        }

        public String getStatus_name() {
            return status_name;
        }

        public List<String> getField() {
            return field;
        }
    }
}
