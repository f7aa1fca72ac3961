// Stand-in for the phone's camera as the QR scanner uses it (a device; the test phone has none): opening it
// always succeeds, and each preview frame shows what the camera is pointed at, which comes from the setting
// System.getProperty("doormutual.scan"): the frame is a QR code holding that text, or an empty picture when
// the setting is unset or empty. The scanner decodes the frames itself.
package com.draderel.doormutual.zxing.camera;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public final class CameraManager {

    public static final String SETTING = "doormutual.scan";

    private boolean open;

    public boolean openDriver() {
        open = true;
        return true;
    }

    public void closeDriver() {
        open = false;
    }

    public boolean isOpen() {
        return open;
    }

    /** The picture the camera sees now, {@code size} pixels square; null while the camera is closed. */
    public Bitmap previewFrame(int size) {
        if (!open) return null;
        String text = System.getProperty(SETTING, "");
        int[] pixels = new int[size * size];
        java.util.Arrays.fill(pixels, Color.WHITE);
        if (!text.isEmpty()) {
            try {
                Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
                hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
                BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
                for (int y = 0; y < size; y++) {
                    for (int x = 0; x < size; x++) {
                        if (matrix.get(x, y)) pixels[y * size + x] = Color.BLACK;
                    }
                }
            } catch (WriterException e) {
                // too long for a QR code: the camera sees nothing readable
            }
        }
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
    }
}
