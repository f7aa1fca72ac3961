package com.draderel.doormutual.JavaBean.User;

import com.draderel.doormutual.JavaBean.BeanPayMoneyWxOr;

/**
 * The WeChat QR pay answer of account/appointment: key is the pay URL to show as a QR code, as in
 * BeanPayMoneyWxOr.
 */
public class WxPayBean_qrCode extends BeanPayMoneyWxOr {
}
