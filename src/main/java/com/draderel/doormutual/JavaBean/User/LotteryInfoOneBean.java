/*
 * Holds one prize record as seven strings: the prize id and name, the obtain, expire, exchange and
 * overdue times, and a state text. Times are kept in the text form shown in the sample, so
 * comparing or sorting them needs parsing by the caller. No constructor is declared, so Java's
 * implicit no-argument constructor leaves every field null until its setter runs.
 */
package com.draderel.doormutual.JavaBean.User;

/**
 * 			"prize_info_id": "56",类型：int，说明：奖品id
 * 			"prize_name": "共享Vip贵宾10次50次机会可兌换",类型：string，说明：奖品
 *          "obtain_time": "2019-05-09 09:23", 类型：string，说明：中奖时间
 *          "expire_time": "2019-06-08 09:23", 类型：string，说明：失效时间(已抽奖：过期时间，已兌奖：过期时间，已过期：过期时间)
 * 			"exchange_time": "", 类型：string，说明：兌奖时间
 * 			"overdue_time": "", 类型：string，说明：过期时间
 * 		    "state": "(已抽奖，已兌奖，已過期)" 类型：string，说明：状态
 */

public class LotteryInfoOneBean {
    private String prize_info_id;
    private String prize_name;
    private String obtain_time;
    private String expire_time;
    private String exchange_time;
    private String overdue_time;
    private String state;

    @Override
    public String toString() {
        // Quotes every value, so a null field prints as 'null' and an empty exchange_time like the
        // sample's prints as ''.
        return "LotteryInfoOneBean{" +
                "prize_info_id='" + prize_info_id + '\'' +
                ", prize_name='" + prize_name + '\'' +
                ", obtain_time='" + obtain_time + '\'' +
                ", expire_time='" + expire_time + '\'' +
                ", exchange_time='" + exchange_time + '\'' +
                ", overdue_time='" + overdue_time + '\'' +
                ", state='" + state + '\'' +
                '}';
    }

    public String getPrize_info_id() {
        return prize_info_id;
    }

    public void setPrize_info_id(String prize_info_id) {
        this.prize_info_id = prize_info_id;
    }

    public String getPrize_name() {
        return prize_name;
    }

    public void setPrize_name(String prize_name) {
        this.prize_name = prize_name;
    }

    public String getObtain_time() {
        return obtain_time;
    }

    public void setObtain_time(String obtain_time) {
        this.obtain_time = obtain_time;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    public String getExchange_time() {
        return exchange_time;
    }

    public void setExchange_time(String exchange_time) {
        this.exchange_time = exchange_time;
    }

    public String getOverdue_time() {
        return overdue_time;
    }

    public void setOverdue_time(String overdue_time) {
        this.overdue_time = overdue_time;
    }

    /**
     * Returns the state text exactly as set; nothing here derives it from, or checks it against,
     * the time fields.
     */
    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
