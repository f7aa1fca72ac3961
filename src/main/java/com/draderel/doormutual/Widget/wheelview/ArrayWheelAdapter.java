package com.draderel.doormutual.Widget.wheelview;

import android.content.Context;

import java.lang.reflect.Method;
import java.util.List;

/**
 * The items of a WheelView. An item is shown by its getName() when it has one (the address
 * messages do), else by toString().
 */
public class ArrayWheelAdapter<T> {

    private List<T> items;

    public ArrayWheelAdapter(Context context, List<T> items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items.size();
    }

    public CharSequence getItemText(int index) {
        T item = items.get(index);
        try {
            Method getName = item.getClass().getMethod("getName");
            return String.valueOf(getName.invoke(item));
        } catch (Exception e) {
            return item.toString();
        }
    }
}
