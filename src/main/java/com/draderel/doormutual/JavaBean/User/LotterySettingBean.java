package com.draderel.doormutual.JavaBean.User;

import com.draderel.doormutual.bean.ServerPrizeBean;

/**
 * One prize of a centre's lottery as set up (lottery_allocation): the prize with its id.
 */
public class LotterySettingBean extends ServerPrizeBean {
    private String id;

    public String getId() {
        return id;
    }
}
