package com.draderel.doormutual.bean;

import java.util.List;

/**
 * The membership prices (my/member_info_apply/3): one row per term in years.
 */
public class PayStyleBean {
    private List<PriceBean> price;

    public List<PriceBean> getPrice() {
        return price;
    }

    public static class PriceBean {
        private String year;
        private String price;

        public String getYear() {
            return year;
        }

        public String getPrice() {
            return price;
        }
    }
}
