// Stand-in for the Android-PickerView 4.x library (not served by any registry): receives the three
// chosen positions when the options picker is confirmed.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
