// Stand-in for the zyyoona7 PickerView 1.x library (not served by any registry): a date picker made of
// year, month and day wheels (WheelView stand-in). It starts at today's date; when the user turns a
// wheel it keeps the day valid for the month and reports the new date (month 1-12) to the
// OnDateSelectedListener.
package com.zyyoona7.picker.base;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zyyoona7.picker.listener.OnDateSelectedListener;
import com.zyyoona7.wheel.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BaseDatePickerView extends LinearLayout {

    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;

    private final WheelView<Integer> mYearWheel;
    private final WheelView<Integer> mMonthWheel;
    private final WheelView<Integer> mDayWheel;
    private OnDateSelectedListener mOnDateSelectedListener;

    public BaseDatePickerView(Context context) {
        this(context, null);
    }

    public BaseDatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        mYearWheel = addWheel(context, "年");
        mMonthWheel = addWheel(context, "月");
        mDayWheel = addWheel(context, "日");

        mYearWheel.setData(range(START_YEAR, END_YEAR));
        mMonthWheel.setData(range(1, 12));
        Calendar today = Calendar.getInstance();
        mYearWheel.setSelectedItemPosition(today.get(Calendar.YEAR) - START_YEAR);
        mMonthWheel.setSelectedItemPosition(today.get(Calendar.MONTH));
        updateDays(today.get(Calendar.DAY_OF_MONTH));

        WheelView.OnItemSelectedListener<Integer> listener = new WheelView.OnItemSelectedListener<Integer>() {
            @Override
            public void onItemSelected(WheelView<Integer> wheelView, Integer data, int position) {
                if (wheelView != mDayWheel) {
                    updateDays(getSelectedDay());
                }
                notifyDateSelected();
            }
        };
        mYearWheel.setOnItemSelectedListener(listener);
        mMonthWheel.setOnItemSelectedListener(listener);
        mDayWheel.setOnItemSelectedListener(listener);
    }

    public void setOnDateSelectedListener(OnDateSelectedListener onDateSelectedListener) {
        mOnDateSelectedListener = onDateSelectedListener;
    }

    public int getSelectedYear() {
        return mYearWheel.getSelectedItemData();
    }

    public int getSelectedMonth() {
        return mMonthWheel.getSelectedItemData();
    }

    public int getSelectedDay() {
        return mDayWheel.getSelectedItemData() == null ? 1 : mDayWheel.getSelectedItemData();
    }

    public Date getSelectedDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(getSelectedYear(), getSelectedMonth() - 1, getSelectedDay());
        return calendar.getTime();
    }

    private WheelView<Integer> addWheel(Context context, String unit) {
        WheelView<Integer> wheel = new WheelView<>(context);
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        TextView label = new TextView(context);
        label.setText(unit);
        label.setTextColor(Color.BLACK);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return wheel;
    }

    /** Fills the day wheel for the selected year and month, keeping the day where it still exists. */
    private void updateDays(int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(getSelectedYear(), getSelectedMonth() - 1, 1);
        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        mDayWheel.setData(range(1, maxDay));
        mDayWheel.setSelectedItemPosition(Math.min(day, maxDay) - 1);
    }

    private void notifyDateSelected() {
        if (mOnDateSelectedListener != null) {
            mOnDateSelectedListener.onDateSelected(this, getSelectedYear(), getSelectedMonth(),
                    getSelectedDay(), getSelectedDate());
        }
    }

    private static List<Integer> range(int from, int to) {
        List<Integer> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(i);
        }
        return list;
    }
}
