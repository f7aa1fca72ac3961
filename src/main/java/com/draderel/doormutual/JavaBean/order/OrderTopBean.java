package com.draderel.doormutual.JavaBean.order;

/**
 * Desc：订单顶部实体
 */
public class OrderTopBean extends OrderTagBean
{

    public  String status;  //状态
    public String deposit; //定金
    public String shopImg; //头像
    public String shopName;  //店面
    /**
     * Read through an OrderTopBean reference, activity_state means this field, not the one in
     * OrderTagBean.
     */
    public String activity_state;  //活动标识

    public String businessid;

}
