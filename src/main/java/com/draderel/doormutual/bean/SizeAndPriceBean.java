/*
 * Describes one line of an order: a count in sum, a unit price, an attr string, an optional remark
 * and an isOver flag. The class implements Serializable with a fixed serialVersionUID.
 */
package com.draderel.doormutual.bean;

import java.io.Serializable;

public class SizeAndPriceBean implements Serializable {
    /**
     * A fixed id lets serialized instances still be read after changes that keep the fields
     * compatible.
     */
    private static final long serialVersionUID=1L;
    private int sum;////数量
    private double price;////单价
    private boolean isOver;
    private String attr;////属性
    private String remark;////:备注

    @Override
    public String toString() {
        return "SizeAndPriceBean{" +
                "sum=" + sum +
                ", price=" + price +
                ", isOver=" + isOver +
                ", attr='" + attr + '\'' +
                ", remark='" + remark + '\'' +
                '}';
    }

    /**
     * This is the only constructor and it sets just sum, price and attr. remark starts as null and
     * isOver as false until their setters are called.
     */
    public SizeAndPriceBean(int sum, double price, String attr) {
        this.sum = sum;
        this.price = price;
        this.attr = attr;
    }

    public void setAttr(String attr) {
        this.attr = attr;
    }

    public boolean isOver() {
        return isOver;
    }

    public void setOver(boolean over) {
        isOver = over;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getSum() {
        return sum;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAttr() {
        return attr;
    }
}
