/*
 * Defines request codes offset from BASE_ID: pay is 1 and install check is 2.
 */
package com.draderel.doormutual.Tools;

/**
 * Alix 请求id
 */
public final class AlixId
{

    /** 开始id */
    public static final int BASE_ID     = 0;
    public static final int RQF_PAY     = BASE_ID + 1;
    public static final int RQF_INSTALL_CHECK = BASE_ID + 2;

}
