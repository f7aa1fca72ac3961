package com.draderel.doormutual.JavaBean.User;

import java.util.List;

/**
 * A page of balance changes (my/balance_change) with the income and expenditure totals as text.
 */
public class BanlanceBean {
    private String income;
    private String expenditure;
    private int page;
    private int pages;
    private List<DataBean> data;

    public String getIncome() {
        return income;
    }

    public String getExpenditure() {
        return expenditure;
    }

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
     * One balance change. price is signed text such as "-12.00" or "+5".
     */
    public static class DataBean {
        private String id;
        private String tag;
        private String price;
        private String createtime;

        public String getId() {
            return id;
        }

        public String getTag() {
            return tag;
        }

        public String getPrice() {
            return price;
        }

        public String getCreatetime() {
            return createtime;
        }
    }
}
