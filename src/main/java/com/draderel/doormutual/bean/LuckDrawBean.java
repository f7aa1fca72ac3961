package com.draderel.doormutual.bean;

import com.draderel.doormutual.JavaBean.LotteryBean;

/**
 * The result of one draw (account/luck_draw): msg is the prize name, img its picture.
 */
public class LuckDrawBean extends LotteryBean {
    private String img;

    public String getImg() {
        return img;
    }
}
