package com.draderel.doormutual.Widget.wheelview;

/**
 * Called when the current item of a WheelView changes, by scrolling or by setCurrentItem.
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
