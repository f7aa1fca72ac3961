/*
 * Reports whether external storage is mounted by comparing its current state with MEDIA_MOUNTED.
 */
package com.draderel.doormutual.Tools;

import android.os.Environment;

/**
 * 存储卡 / 缓存
 */
public class DataCleanManager {

    /** 是否有 SD 卡 */
    public static boolean hasSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
