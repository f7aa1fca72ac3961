// Stand-in for the Umeng share SDK com.umeng.socialize.utils.DeviceConfig (not served by any
// registry): the SDK's saved context; nothing initialises the SDK here, so it stays null.
package com.umeng.socialize.utils;

import android.content.Context;

public class DeviceConfig {
    public static Context context;
}
