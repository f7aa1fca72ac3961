package com.draderel.doormutual.JavaBean.User;

import java.util.List;

/**
 * A page of prize records (lottery_info). Each row is the record lottery_info_one returns, plus the
 * winner's name and mobile.
 */
public class LotteryInfoBean {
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

    public static class DataBean extends LotteryInfoOneBean {
        private String name;
        private String mobile;

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
