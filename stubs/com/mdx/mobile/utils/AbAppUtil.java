// Stand-in for the mdx mobile framework (not served by any registry): reads an installed app's
// label from the PackageManager.
package com.mdx.mobile.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class AbAppUtil {

    public static class AppInfo {
        private final String name;

        AppInfo(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public static AppInfo getApp(Context context, String packageName) throws PackageManager.NameNotFoundException {
        PackageManager pm = context.getPackageManager();
        ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
        return new AppInfo(pm.getApplicationLabel(info).toString());
    }
}
