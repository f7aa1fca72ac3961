/*
 * Carries one page of a supplier's goods: paging numbers, and rows that give each item's uid,
 * title, preview image, class name, cost, sale and service prices and a sale ratio.
 */
package com.draderel.doormutual.JavaBean.User;

import java.util.List;

/**
 * A page of a supplier's goods (b_goods_info).
 */
public class PurchaseGoodsInfoBean {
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
        private String uid;
        private String title;
        private String preview;
        private String class_name;
        /**
         * The prices and saleRatio are all text, and the names mix camel case with snake case;
         * each getter keeps its field's exact spelling.
         */
        private String costPrice;
        private String salePrice;
        private String saleRatio;
        private String service_price;

        public String getUid() {
            return uid;
        }

        public String getTitle() {
            return title;
        }

        public String getPreview() {
            return preview;
        }

        public String getClass_name() {
            return class_name;
        }

        public String getCostPrice() {
            return costPrice;
        }

        public String getSalePrice() {
            return salePrice;
        }

        public String getSaleRatio() {
            return saleRatio;
        }

        public String getService_price() {
            return service_price;
        }
    }
}
