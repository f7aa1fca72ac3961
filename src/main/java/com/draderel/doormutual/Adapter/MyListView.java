package com.draderel.doormutual.Adapter;

import android.content.Context;
import android.util.AttributeSet;

import com.draderel.doormutual.Widget.ListViewForScrollView;

/**
 * The search history list: a ListView that takes the full height of its rows inside a ScrollView.
 */
public class MyListView extends ListViewForScrollView {
    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
