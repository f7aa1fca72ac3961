/*
 * Holds the same four string fields as PriceReckonBean: priec, insurance, logistics_fee and
 * priec_total, each with a getter and setter. The values are never combined here, so priec_total
 * keeps whatever text a caller sets.
 */
package com.draderel.doormutual.bean;

public class SettlePriceBean {

    private String priec;
    private String insurance;
    private String logistics_fee;
    private String priec_total;

    public String getPriec() {
        return priec;
    }

    public void setPriec(String priec) {
        this.priec = priec;
    }

    public String getInsurance() {
        return insurance;
    }

    public void setInsurance(String insurance) {
        this.insurance = insurance;
    }

    public String getLogistics_fee() {
        return logistics_fee;
    }

    public void setLogistics_fee(String logistics_fee) {
        this.logistics_fee = logistics_fee;
    }

    public String getPriec_total() {
        return priec_total;
    }

    public void setPriec_total(String priec_total) {
        this.priec_total = priec_total;
    }
}
