/*
 * A ListView that measures itself tall enough for all its rows, so it can sit inside a ScrollView
 * without scrolling on its own.
 */
package com.draderel.doormutual.Widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ListViewForScrollView extends ListView {
    public ListViewForScrollView(Context context) {
        super(context);
    }

    public ListViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //重写一下onMeasure这方法，重新Spec，使之进行修改一下仅供滑动显示的高度
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 is 536870911, which fits in the 30 size bits of a MeasureSpec;
        // with AT_MOST, the ListView adds up its row heights up to that limit.
        super.onMeasure(widthMeasureSpec,heightMeasureSpec);
    }
}
