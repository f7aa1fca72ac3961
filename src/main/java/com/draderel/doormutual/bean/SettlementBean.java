/*
 * Holds eight strings for one settlement: installation_fee, business, concessional, logistics_fee,
 * totalPrice, insurance, ordersn and logo, each with a getter and setter. Every amount stays text,
 * and no method derives totalPrice from the fees, so any sum has to be worked out and set by the
 * caller. Field names mix underscores and camel case, and each accessor follows its field's own
 * spelling, as in getInstallation_fee and getTotalPrice.
 */
package com.draderel.doormutual.bean;

public class SettlementBean {

    private String installation_fee;
    private String business;
    private String concessional;
    private String logistics_fee;
    private String totalPrice;
    private String insurance;
    private String ordersn;
    private String logo;

    public String getOrdersn() {
        return ordersn;
    }

    public void setOrdersn(String ordersn) {
        this.ordersn = ordersn;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public String getConcessional() {
        return concessional;
    }

    public void setConcessional(String concessional) {
        this.concessional = concessional;
    }

    public String getInsurance() {
        return insurance;
    }

    public void setInsurance(String insurance) {
        this.insurance = insurance;
    }

    public String getInstallation_fee() {
        return installation_fee;
    }

    public void setInstallation_fee(String installation_fee) {
        this.installation_fee = installation_fee;
    }

    public String getLogistics_fee() {
        return logistics_fee;
    }

    public void setLogistics_fee(String logistics_fee) {
        this.logistics_fee = logistics_fee;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }
}
