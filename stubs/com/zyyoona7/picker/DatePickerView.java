// Stand-in for the zyyoona7 PickerView 1.x library (not served by any registry): the year/month/day
// date picker view that layouts inflate; the wheels and the reporting are in BaseDatePickerView.
package com.zyyoona7.picker;

import android.content.Context;
import android.util.AttributeSet;

import com.zyyoona7.picker.base.BaseDatePickerView;

public class DatePickerView extends BaseDatePickerView {

    public DatePickerView(Context context) {
        this(context, null);
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
