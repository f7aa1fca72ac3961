// Stand-in for the zyyoona7 PickerView 1.x library (not served by any registry): the listener a
// date picker reports its chosen date to (month 1-12).
package com.zyyoona7.picker.listener;

import com.zyyoona7.picker.base.BaseDatePickerView;

import java.util.Date;

public interface OnDateSelectedListener {
    void onDateSelected(BaseDatePickerView datePickerView, int year, int month, int day, Date date);
}
