// Stand-in for the mdx mobile framework (not served by any registry): debug logging to logcat.
package com.mdx.mobile.log;

import android.util.Log;

public class MLog {
    private static final String TAG = "MLog";

    public static void D(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
