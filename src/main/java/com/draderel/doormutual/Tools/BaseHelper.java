/*
 * Forwards each tag and message unchanged to LogUtils.i.
 */
package com.draderel.doormutual.Tools;

import com.draderel.doormutual.Utils.LogUtils;

/**
 * 支付日志
 */
public class BaseHelper {

    public static void log(String tag, String info) {
        LogUtils.i(tag, info);
    }
}
