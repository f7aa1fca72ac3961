/*
 * A ScrollView that reports each scroll position change to an optional listener after the base
 * class has handled it.
 */
package com.draderel.doormutual.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyUserScrollView extends ScrollView {
    private OnScrollChanged scrollViewListener = null;

    public MyUserScrollView(Context context) {
        super(context);
    }

    public MyUserScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyUserScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public OnScrollChanged getScrollViewListener() {
        return scrollViewListener;
    }

    public void setScrollViewListener(OnScrollChanged scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            scrollViewListener.onScroll(l, t, oldl, oldt);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Delegates unchanged, so measuring works exactly as in a plain ScrollView.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public interface OnScrollChanged {
        void onScroll(int x, int y, int oldx, int oldy);
    }
}
