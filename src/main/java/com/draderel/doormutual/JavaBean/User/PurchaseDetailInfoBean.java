/*
 * Describes one purchase supplier: its id, title, logo, price, contact and city, the goods classes
 * it sells, and figures for goods, orders, frozen payments and sales. Every number arrives as text
 * and is returned as is.
 */
package com.draderel.doormutual.JavaBean.User;

import java.util.List;

/**
 * One purchase supplier in detail (server_demand_b_info). class_name lists its goods classes.
 */
public class PurchaseDetailInfoBean {
    private String id;
    private String title;
    private String logo;
    private String price;
    private String name;
    private String mobile;
    private String city;
    /**
     * class_name is a list of names here, while PurchaseGoodsInfoBean.DataBean holds class_name as
     * a single string.
     */
    private List<String> class_name;
    private String goods_num;
    private String order_num;
    /**
     * frozen_payment_money and frozen_rate stay text; parse them before doing any sum.
     */
    private String frozen_payment_money;
    private String frozen_rate;
    private String ok_sales;
    private String no_sales;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLogo() {
        return logo;
    }

    public String getPrice() {
        return price;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCity() {
        return city;
    }

    public List<String> getClass_name() {
        return class_name;
    }

    public String getGoods_num() {
        return goods_num;
    }

    public String getOrder_num() {
        return order_num;
    }

    public String getFrozen_payment_money() {
        return frozen_payment_money;
    }

    public String getFrozen_rate() {
        return frozen_rate;
    }

    public String getOk_sales() {
        return ok_sales;
    }

    public String getNo_sales() {
        return no_sales;
    }
}
