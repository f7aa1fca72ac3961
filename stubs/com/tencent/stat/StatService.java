// Stand-in for Tencent MTA statistics com.tencent.stat.StatService (not served by any registry; the
// real one reports to Tencent's discontinued server): page and event counts are dropped.
package com.tencent.stat;

import android.content.Context;

import java.util.Properties;

public class StatService {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void trackCustomKVEvent(Context context, String eventId, Properties properties) {
    }
}
