/*
 * Groups a prize's name, its prize_probably value and an img string as plain text fields with
 * getters and setters. Nothing here parses prize_probably as a number or checks its range.
 */
package com.draderel.doormutual.bean;

public class ServerPrizeBean {

    private String prize_name;
    private String prize_probably;
    private String img;

    public String getPrize_name() {
        return prize_name;
    }

    public void setPrize_name(String prize_name) {
        this.prize_name = prize_name;
    }

    public String getPrize_probably() {
        return prize_probably;
    }

    public void setPrize_probably(String prize_probably) {
        this.prize_probably = prize_probably;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
