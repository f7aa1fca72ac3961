/*
 * Carries one page of a nearby store's goods: the rows plus the page number and total count as
 * ints, with every goods value kept as text.
 */
package com.draderel.doormutual.bean;

import java.util.List;

/**
 * A page of a nearby store's goods (near/goods_list). page and countnum are numbers.
 */
public class NearlyGoodsBean {
    private List<GoodsBean> goods;
    private int page;
    private int countnum;

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public int getPage() {
        return page;
    }

    public int getCountnum() {
        return countnum;
    }

    /**
     * A goods row in a list. Prices, rebate and unit are Strings and need parsing before any
     * arithmetic.
     */
    public static class GoodsBean {
        private String uid;
        private String store_id;
        private String title;
        /**
         * A single String, unlike NearbyStoreInfoBean, where pictures are lists.
         */
        private String imgs;
        private String unit;
        /**
         * Written sale_price here but salePrice in NearlyProductDetailsBean, so the two classes'
         * fields are not interchangeable by name.
         */
        private String sale_price;
        private String market_price;
        private String rebate;

        public String getUid() {
            return uid;
        }

        public String getStore_id() {
            return store_id;
        }

        public String getTitle() {
            return title;
        }

        public String getImgs() {
            return imgs;
        }

        public String getUnit() {
            return unit;
        }

        public String getSale_price() {
            return sale_price;
        }

        public String getMarket_price() {
            return market_price;
        }

        public String getRebate() {
            return rebate;
        }
    }
}
