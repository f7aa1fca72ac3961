// Stand-in for the Baidu Map SDK (com.baidu.mapapi, not served by any registry; the real one draws
// with native code and Baidu servers): navigation. The stand-in cannot drive the Baidu
// Map app, so app navigation always fails as "no Baidu Map app"; web navigation opens Baidu's
// direction page for the two points in a browser (an ACTION_VIEW intent; the stand-in itself makes
// no network request).
package com.baidu.mapapi.navi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class BaiduMapNavigation {

    public static void openBaiduMapNavi(NaviParaOption option, Context context) {
        checkOption(option);
        throw new BaiduMapAppNotSupportNaviException("BaiduMap app is not installed");
    }

    public static void openWebBaiduMapNavi(NaviParaOption option, Context context) {
        checkOption(option);
        Uri uri = Uri.parse("https://api.map.baidu.com/direction").buildUpon()
                .appendQueryParameter("origin", place(option.startPoint.latitude, option.startPoint.longitude, option.startName))
                .appendQueryParameter("destination", place(option.endPoint.latitude, option.endPoint.longitude, option.endName))
                .appendQueryParameter("mode", "driving")
                .appendQueryParameter("coord_type", "bd09ll")
                .appendQueryParameter("output", "html")
                .appendQueryParameter("src", context.getPackageName())
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static String place(double latitude, double longitude, String name) {
        return "latlng:" + latitude + "," + longitude + (name != null ? "|name:" + name : "");
    }

    private static void checkOption(NaviParaOption option) {
        if (option == null || option.startPoint == null || option.endPoint == null) {
            throw new IllegalNaviArgumentException("start point or end point is missing");
        }
    }
}
