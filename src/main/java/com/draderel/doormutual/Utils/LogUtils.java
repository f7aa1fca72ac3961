/*
 * Wraps android.util.Log so that every call is dropped unless the static isDebug flag is true. The
 * one-argument overloads log under the fixed tag "TAG", and the two-argument overloads log under
 * the tag the caller passes.
 */
package com.draderel.doormutual.Utils;

import android.util.Log;

/**
 * log工具类
 * 设置 {@link LogUtils#isDebug} 如果为true 则显示，否则不显示
 */
public class LogUtils {
    /**
     * 是否打印log
     */
    public static boolean isDebug;
    private static final String TAG = "TAG";

    /**
     * The class is static-only; any reflective call to this constructor throws
     * UnsupportedOperationException.
     */
    private LogUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }
    public static void i(String msg) {
        if (isDebug)
            Log.i(TAG, msg);
    }

    public static void d(String msg) {
        if (isDebug)
            Log.d(TAG, msg);
    }

    public static void e(String msg) {
        if (isDebug)
            Log.e(TAG, msg);
    }

    public static void v(String msg) {
        if (isDebug)
            Log.v(TAG, msg);
    }

    public static void i(String tag,String msg ) {
        if (isDebug)
            Log.i(tag,msg );
    }

    public static void d(String tag,String msg) {
        if (isDebug)
            Log.d(tag,msg);
    }

    public static void e(String tag,String msg) {
        if (isDebug)
            Log.e(tag,msg);
    }

    public static void v(String tag,String msg)  {
        if (isDebug)
            Log.v(tag,msg);
    }

}
