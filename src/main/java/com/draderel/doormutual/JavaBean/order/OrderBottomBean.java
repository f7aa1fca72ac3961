/*
 * Carries the footer data of one order row: shop name and logo, deposit and price totals, item
 * count, status, product id and four fee figures. A caller fills these through setters before
 * showing the row. The order number and activity state live in OrderTagBean as public fields and
 * are reached here through getters and setters too.
 */
package com.draderel.doormutual.JavaBean.order;

/**
 * The footer row of one order in the order lists, filled from OrderCenterBean.
 * ordersn and activity_state are OrderTagBean's public fields.
 */
public class OrderBottomBean extends OrderTagBean {
    private String business;
    private String logo;
    private String deposit;
    private String allPrice;
    private String totalPrice;
    private String totalNum;
    private String status;
    private String product_id;
    /**
     * insurance, service, installFee and transportFee have setters but no getters in this class,
     * so values set on them cannot be read back through it.
     */
    private String insurance;
    private String service;
    private String installFee;
    private String transportFee;

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    /**
     * allPrice and totalPrice are separate text fields, and nothing here keeps them in step.
     */
    public String getAllPrice() {
        return allPrice;
    }

    public void setAllPrice(String allPrice) {
        this.allPrice = allPrice;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(String totalNum) {
        this.totalNum = totalNum;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setInsurance(String insurance) {
        this.insurance = insurance;
    }

    public void setService(String service) {
        this.service = service;
    }

    public void setInstallFee(String installFee) {
        this.installFee = installFee;
    }

    public void setTransportFee(String transportFee) {
        this.transportFee = transportFee;
    }

    /**
     * ordersn is inherited, so these accessors read and write the same field that OrderTagBean
     * code reaches directly.
     */
    public String getOrdersn() {
        return ordersn;
    }

    public void setOrdersn(String ordersn) {
        this.ordersn = ordersn;
    }

    public String getActivity_state() {
        return activity_state;
    }

    public void setActivity_state(String activity_state) {
        this.activity_state = activity_state;
    }
}
