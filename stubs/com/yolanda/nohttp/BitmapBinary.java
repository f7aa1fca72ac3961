// Stand-in for the NoHttp 1.0.x library (not served by any registry): a Bitmap sent as a file part
// of a multipart/form-data request, compressed to PNG.
package com.yolanda.nohttp;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapBinary {

    private final Bitmap bitmap;
    private final String fileName;
    private final String mimeType;

    public BitmapBinary(Bitmap bitmap, String fileName, String mimeType) {
        this.bitmap = bitmap;
        this.fileName = fileName;
        this.mimeType = mimeType;
    }

    public String getFileName() {
        return fileName;
    }

    public String getMimeType() {
        return mimeType;
    }

    public byte[] getBytes() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
