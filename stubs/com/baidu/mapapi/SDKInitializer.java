// Stand-in for the Baidu Map SDK (com.baidu.mapapi, not served by any registry; the real one draws
// with native code and Baidu servers): SDKInitializer keeps the application context; no key check.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static Context sContext;

    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }
}
