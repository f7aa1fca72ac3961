/*
 * Describes one product line inside an order, adding preview, id, title, unit, size and option
 * data to the order tag fields it inherits.
 */
package com.draderel.doormutual.JavaBean.order;

import com.draderel.doormutual.JavaBean.OrderCenterBean;

import java.util.HashMap;
import java.util.List;

/**
 * Desc：订单内容实体
 */
public class OrderContentBean extends OrderTagBean
{
    public String preview; //预览
    public String productid; //编号
    public String title;   //名称
    public String unit;    //单位
    /**
     * Each list entry maps a string key to a size or option object defined in OrderCenterBean;
     * only these two fields have accessors, while the four strings above are read and written
     * directly.
     */
    private List<HashMap<String, OrderCenterBean.DataPayCenterItemsListSize>> size;
    private List<HashMap<String, OrderCenterBean.DataPayCenterItemsListOption>> option;

    public List<HashMap<String, OrderCenterBean.DataPayCenterItemsListSize>> getSize()
    {
        return size;
    }

    public List<HashMap<String, OrderCenterBean.DataPayCenterItemsListOption>> getOption()
    {
        return option;
    }

    public void setOption(List<HashMap<String, OrderCenterBean.DataPayCenterItemsListOption>> option)
    {
        this.option = option;
    }

    public void setSize(List<HashMap<String, OrderCenterBean.DataPayCenterItemsListSize>> size)
    {
        this.size = size;
    }
}
