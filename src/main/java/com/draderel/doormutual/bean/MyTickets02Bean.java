package com.draderel.doormutual.bean;

import com.draderel.doormutual.JavaBean.MyTicketsBean;

/**
 * One won prize of the user (account/gift_info returns a list), read by the Retrofit screens.
 */
public class MyTickets02Bean extends MyTicketsBean {
}
