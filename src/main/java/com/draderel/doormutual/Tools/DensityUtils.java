/*
 * Converts dp to whole pixels: 10 dp at density 2.75 is 27.5, plus 0.5, which the cast turns into
 * 28.
 */
package com.draderel.doormutual.Tools;

import android.content.Context;

/**
 * dp 与 px 换算
 */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
