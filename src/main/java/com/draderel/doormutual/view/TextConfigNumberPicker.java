/*
 * Restyles the number field of a NumberPicker by hooking addView, so each child the picker adds is
 * checked and an EditText gets dark grey 18sp text.
 */
package com.draderel.doormutual.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

/**
 * A NumberPicker whose number text is larger and dark grey.
 */
public class TextConfigNumberPicker extends NumberPicker {

    public TextConfigNumberPicker(Context context) {
        super(context);
    }

    public TextConfigNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Styling after super.addView also reaches children added while the superclass constructor
        // runs, which works because updateView uses no fields of this class.
        super.addView(child, index, params);
        updateView(child);
    }

    private void updateView(View view) {
        if (view instanceof EditText) {
            ((EditText) view).setTextColor(Color.parseColor("#333333"));
            ((EditText) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        }
    }
}
