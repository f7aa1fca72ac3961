// Stand-in for the NoHttp 1.0.x library (not served by any registry): network state read from
// ConnectivityManager.
package com.yolanda.nohttp.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.yolanda.nohttp.NoHttp;

public class NetUtil {

    public enum NetType {
        Wifi, Mobile
    }

    public static boolean isNetworkAvailable(NetType netType) {
        ConnectivityManager manager = (ConnectivityManager) NoHttp.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null)
            return false;
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected())
            return false;
        int type = info.getType();
        if (netType == NetType.Wifi)
            return type == ConnectivityManager.TYPE_WIFI;
        return type == ConnectivityManager.TYPE_MOBILE;
    }
}
