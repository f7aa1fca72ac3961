/*
 * Reads and writes boolean settings in the private "preferences" file through the application
 * context; a missing key reads as false, and apply writes a save in the background.
 */
package com.draderel.doormutual.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.draderel.doormutual.MyApplication;

/**
 * 应用设置 (prefs "preferences")
 */
public class PreferencesUtil {

    private static SharedPreferences getSp() {
        return MyApplication.mApp.getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key) {
        return getSp().getBoolean(key, false);
    }

    public static void saveBoolean(String key, boolean value) {
        getSp().edit().putBoolean(key, value).apply();
    }
}
