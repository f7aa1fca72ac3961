/*
 * Reads this app's versionCode from the package manager, and returns 0 when the lookup of its own
 * package throws NameNotFoundException.
 */
package com.draderel.doormutual.Tools;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 版本信息
 */
public class VersionUtil {

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
