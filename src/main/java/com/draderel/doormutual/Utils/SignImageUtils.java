/*
 * Passes sampled bitmap decoding to ImageUtils.getSmallBitmap with the same arguments and result.
 */
package com.draderel.doormutual.Utils;

import android.graphics.Bitmap;

/**
 * 签名图片
 */
public class SignImageUtils {

    public static Bitmap getSmallBitmap(String filePath, int reqWidth, int reqHeight) {
        return ImageUtils.getSmallBitmap(filePath, reqWidth, reqHeight);
    }
}
