package com.draderel.doormutual.Tools;

import android.net.Uri;
import android.text.TextUtils;

/**
 * 图片地址转 Uri
 */
public class ImageUriParse {

    /**
     * Absolute addresses (with a scheme) pass through; server-relative paths are put under the
     * server root. Empty text gives Uri.EMPTY.
     */
    public static Uri ParseUri(String url) {
        if (TextUtils.isEmpty(url)) {
            return Uri.EMPTY;
        }
        if (url.contains("://")) {
            return Uri.parse(url);
        }
        return Uri.parse(NetUrl.baseUrl + (url.startsWith("/") ? url.substring(1) : url));
    }
}
