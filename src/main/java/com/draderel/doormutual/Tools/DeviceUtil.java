package com.draderel.doormutual.Tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备标识
 */
public class DeviceUtil {

    /**
     * The device id sent with requests: a random UUID made on first use and kept for this install.
     */
    public static String getMyUUID(Context context) {
        SharedPreferences sp = context.getSharedPreferences("DeviceInfo", Context.MODE_PRIVATE);
        String uuid = sp.getString("uuid", "");
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            sp.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }
}
