/*
 * Holds one order number string behind a getter and setter, with no checks on its value.
 */
package com.draderel.doormutual.JavaBean.User;

/**
 *         	"sn_ordersn": "15551580973664db48eaf",类型：string，说明：该订单的主订单号
 */
public class EditAppointmentBean {

    private String sn_ordersn;

    public String getSn_ordersn() {
        return sn_ordersn;
    }

    public void setSn_ordersn(String sn_ordersn) {
        this.sn_ordersn = sn_ordersn;
    }
}
