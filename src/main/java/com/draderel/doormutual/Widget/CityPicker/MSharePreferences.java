/*
 * A lazily created single instance that caches one SharedPreferences handle, opened through the
 * application context, so it does not hold on to the caller's activity. getInt and putInt read and
 * write through that cached handle.
 */
package com.draderel.doormutual.Widget.CityPicker;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The city picker's saved choices (Tools.KEY_PROVINCE) in the "city_picker" preferences.
 * getSharedPreferences must be called once before getInt and putInt.
 */
public class MSharePreferences {
    private static MSharePreferences instance;
    private SharedPreferences sharedPreferences;

    private MSharePreferences() {
    }

    /**
     * Synchronized so that two threads cannot each create their own instance.
     */
    public static synchronized MSharePreferences getInstance() {
        if (instance == null) {
            instance = new MSharePreferences();
        }
        return instance;
    }

    public SharedPreferences getSharedPreferences(Context context) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getApplicationContext().getSharedPreferences("city_picker", Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    public int getInt(String key, int defValue) {
        return sharedPreferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        // apply() writes to disk in the background, and getInt sees the new value at once.
        sharedPreferences.edit().putInt(key, value).apply();
    }
}
