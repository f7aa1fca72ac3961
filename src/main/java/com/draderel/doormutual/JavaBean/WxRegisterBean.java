package com.draderel.doormutual.JavaBean;

/**
 * The account created by a WeChat registration (app_xcx_register): the same user record as a login.
 */
public class WxRegisterBean extends UserInfoBean {
}
