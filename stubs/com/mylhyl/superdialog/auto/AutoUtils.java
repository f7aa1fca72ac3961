// Stand-in for the mylhyl SuperDialog library (not served by any registry): scales a pixel value from
// the 1080-pixel-wide design to the width of this screen.
package com.mylhyl.superdialog.auto;

import android.content.res.Resources;

public class AutoUtils {
    private static final int DESIGN_WIDTH = 1080;

    public static int scaleValue(int value) {
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        return Math.round((float) value * screenWidth / DESIGN_WIDTH);
    }
}
