/*
 * Holds the order number and activity state that order entities inherit.
 */
package com.draderel.doormutual.JavaBean.order;

/**
 * Desc：每条订单的标识实体
 */
public class OrderTagBean
{
    public String ordersn;

    public String activity_state;
}
