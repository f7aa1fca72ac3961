/*
 * Holds the picker's preference key names and a one-second guard against repeated clicks.
 */
package com.draderel.doormutual.Widget.CityPicker;

public class Tools {
    public static final String KEY_PROVINCE="PROVINCE";
    public static final String KEY_CITY="CITY";
    public static long lastClickTime = 0;
    /**
     * 判断是否快速点击
     *
     * @return 1秒内返回true，否则返回false
     */
    public synchronized static boolean isFastDoubleClick() {
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastClickTime;
        // A call within 1000 ms returns true without moving lastClickTime, so the window is
        // measured from the last accepted click.
        if (timeD < 1 * 1000) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }
}
