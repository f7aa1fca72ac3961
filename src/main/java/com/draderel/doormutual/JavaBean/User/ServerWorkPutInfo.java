/*
 * Gathers the fields of one dispatch form in set and get pairs: the order number, the craftsman's
 * name and phone, a price, a remark and a finish time.
 */
package com.draderel.doormutual.JavaBean.User;

/**
 * The dispatch form filled in on the order screen and sent to deliver_order. Built by hand.
 */
public class ServerWorkPutInfo {
    /**
     * Every field starts null and stays null until its setter runs, so a form read before all
     * setters ran carries nulls.
     */
    private String ordersn;
    private String name;
    private String mobile;
    private String price;
    private String remark;
    private String finishtime;

    public String getOrdersn() {
        return ordersn;
    }

    public void setOrdersn(String ordersn) {
        this.ordersn = ordersn;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getFinishtime() {
        return finishtime;
    }

    public void setFinishtime(String finishtime) {
        this.finishtime = finishtime;
    }
}
