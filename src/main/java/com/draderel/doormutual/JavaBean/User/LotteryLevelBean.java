package com.draderel.doormutual.JavaBean.User;

/**
 * One entry of a short choice list (levels, states, filters).
 */
public class LotteryLevelBean {
    private String level;

    public LotteryLevelBean(String level) {
        this.level = level;
    }

    public String getLevel() {
        return level;
    }
}
