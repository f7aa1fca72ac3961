/*
 * Keeps one pixel offset, scrollOffset, as the state; setScrollOffset clamps it to the item range
 * and sets currentItem to the nearest row. Drags change the offset directly. On release, a
 * Scroller flings or snaps it to a row boundary, and computeScroll feeds each Scroller step back
 * through setScrollOffset until it stops. Listeners therefore hear every row change during the
 * motion, not only the final one.
 */
package com.draderel.doormutual.Widget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel. The item in the middle row is the current item; dragging or flinging
 * scrolls the items and stops with one of them in the middle. Every change of the current item is
 * reported to the listeners added with addChangingListener.
 */
public class WheelView extends View {

    private static final int DEF_VISIBLE_ITEMS = 5;

    private ArrayWheelAdapter<?> viewAdapter;
    private int visibleItems = DEF_VISIBLE_ITEMS;
    private int currentItem = 0;
    private float scrollOffset = 0;//当前滚动位置（像素），currentItem*itemHeight附近
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private int itemHeight;

    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private float lastY;
    /**
     * Taken from ViewConfiguration, so both are already scaled to the screen density.
     */
    private final int minFlingVelocity, maxFlingVelocity;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.parseColor("#dddddd"));
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        // Row height is 2.4 times the text size. At scaledDensity 3 the text is 48 px, so a row is
        // (int) 115.2 = 115 px. It is fixed here and never recomputed.
        itemHeight = (int) (textPaint.getTextSize() * 2.4f);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public void setViewAdapter(ArrayWheelAdapter<?> viewAdapter) {
        this.viewAdapter = viewAdapter;
        // Stops a running fling first, or computeScroll would keep moving the offset over the new
        // items.
        scroller.forceFinished(true);
        // Re-clamps to the new item count. For example, currentItem 7 with a 3-item adapter clamps
        // to row 2, and the listeners get 7→2. With an empty adapter the offset becomes 0 but
        // currentItem is left as it was.
        setScrollOffset(currentItem * itemHeight);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Moves to index (out-of-range values are ignored) and tells the listeners if it changed.
     */
    public void setCurrentItem(int index) {
        if (viewAdapter == null || index < 0 || index >= viewAdapter.getItemsCount()) return;
        scroller.forceFinished(true);
        // The index is already in range, so no clamp is needed and the offset lands exactly on the
        // row.
        scrollOffset = index * itemHeight;
        changeCurrentItem(index);
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private void changeCurrentItem(int index) {
        // Repeated values are dropped. old is kept so listeners receive both values while
        // getCurrentItem already returns the new one.
        if (index == currentItem) return;
        int old = currentItem;
        currentItem = index;
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, index);
        }
    }

    private int itemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    /**
     * Keeps scrollOffset between the first and last item, and the current item at the row nearest
     * the middle.
     */
    private void setScrollOffset(float offset) {
        // The largest offset puts the last row in the middle. Math.max keeps it at 0 when there
        // are no items.
        float max = Math.max(0, (itemsCount() - 1) * itemHeight);
        scrollOffset = Math.max(0, Math.min(offset, max));
        if (itemsCount() > 0) {
            // Nearest row wins: an offset of 1.6 rows selects item 2, and exactly 1.5 rounds up to
            // 2.
            changeCurrentItem(Math.round(scrollOffset / itemHeight));
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // The desired height is visibleItems rows plus padding. resolveSize lets an EXACTLY or
        // AT_MOST parent limit it.
        int height = resolveSize(itemHeight * visibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        // The two lines frame the middle row, which holds the current item.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        int count = itemsCount();
        if (count == 0) return;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Shifting by half of ascent plus descent centres each text vertically on its row's y.
        float baseline = -(fm.ascent + fm.descent) / 2;
        // Only rows near the middle are drawn. At offset 2.5 rows with 5 visible, first is 2−2−1 =
        // −1 (clamped to 0) and last is 5.
        int first = (int) (scrollOffset / itemHeight) - visibleItems / 2 - 1;
        int last = (int) (scrollOffset / itemHeight) + visibleItems / 2 + 1;
        for (int i = Math.max(0, first); i <= Math.min(count - 1, last); i++) {
            float y = centerY + i * itemHeight - scrollOffset;
            float distance = Math.abs(y - centerY) / itemHeight;
            textPaint.setColor(i == currentItem ? Color.parseColor("#333333") : Color.parseColor("#999999"));
            // setColor also sets alpha, so the fade must come after it. With 5 visible, a row 2
            // rows away gets 1 − 2/3.5 ≈ 0.43 (alpha 109); the 0.2 floor keeps far rows at 51.
            textPaint.setAlpha((int) (255 * Math.max(0.2f, 1 - distance / (visibleItems / 2f + 1))));
            canvas.drawText(viewAdapter.getItemText(i).toString(), centerX, y + baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets a disabled or empty wheel pass touches to other views.
        if (!isEnabled() || itemsCount() == 0) return false;
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                // Stops a scrolling parent from taking over the vertical drag.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger down makes the offset smaller, so earlier items come into
                // view.
                setScrollOffset(scrollOffset - (event.getY() - lastY));
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                // Velocity is in pixels per second, capped at the system maximum.
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(velocity) > minFlingVelocity) {
                    // The velocity is negated because the offset moves against the finger. The
                    // fling is bounded to the first and last rows.
                    scroller.fling(0, (int) scrollOffset, 0, -velocity, 0, 0,
                            0, (itemsCount() - 1) * itemHeight);
                    // The landing point is rounded to a whole row so the fling always ends with
                    // one item centred.
                    scroller.setFinalY(Math.round((float) scroller.getFinalY() / itemHeight) * itemHeight);
                } else {
                    // A slow release snaps to the nearest row instead.
                    int target = Math.round(scrollOffset / itemHeight) * itemHeight;
                    scroller.startScroll(0, (int) scrollOffset, 0, target - (int) scrollOffset);
                }
                invalidate();
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // Each step goes through setScrollOffset, whose invalidate causes another draw and another
        // computeScroll, until the Scroller finishes.
        if (scroller.computeScrollOffset()) {
            setScrollOffset(scroller.getCurrY());
        }
    }
}
