package com.draderel.doormutual.Tools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 高德地图导航
 */
public class AMapUtil {

    /**
     * Opens navigation to (lat, lon) in the AMap app. Throws ActivityNotFoundException when the
     * AMap app is not installed, so the caller can fall back.
     */
    public static void goToNaviActivity(Context context, String sourceApplication, String poiName,
                                        String lat, String lon, String dev, String style) {
        String uri = "androidamap://navi?sourceApplication=" + Uri.encode(sourceApplication)
                + "&poiname=" + Uri.encode(poiName)
                + "&lat=" + lat
                + "&lon=" + lon
                + "&dev=" + dev
                + "&style=" + style;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage("com.autonavi.minimap");
        context.startActivity(intent);
    }
}
