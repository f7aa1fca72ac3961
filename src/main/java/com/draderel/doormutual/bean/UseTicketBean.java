package com.draderel.doormutual.bean;

import com.draderel.doormutual.JavaBean.UseCouponBean;

/**
 * The coupons usable on an order (useTicket, parsed from the whole reply). Its rows are
 * UseCouponBean.DataBean, reached here as UseTicketBean.DataBean.
 */
public class UseTicketBean extends UseCouponBean {
}
