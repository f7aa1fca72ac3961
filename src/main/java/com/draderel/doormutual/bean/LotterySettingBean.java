package com.draderel.doormutual.bean;

/**
 * Holder of the prize-setting row type; a row is a prize with its probability.
 */
public class LotterySettingBean {

    public static class DataBean extends ServerPrizeBean {
    }
}
