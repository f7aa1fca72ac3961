/*
 * Drives its own scrolling with a Runnable posted to the view's message queue every 16 ms. Each
 * tick scrolls 2 px on both axes (the layout manager applies only the axis it scrolls) while the
 * list can still move forward, and jumps back to position 0 at the end. The running flag lets
 * touch handling resume the loop after a pause, and detaching clears the flag so the loop stops.
 */
package com.draderel.doormutual.Widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that scrolls itself slowly once start() is called, and goes back to the first row
 * when it reaches the end. A touch pauses the scrolling until the finger is lifted.
 */
public class AutoPollRecyclerView extends RecyclerView {
    private static final long TIME_AUTO_POLL = 16;
    private boolean running;
    private final Runnable autoPollTask = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            if (canScrollVertically(1) || canScrollHorizontally(1)) {
                scrollBy(2, 2);
            } else {
                scrollToPosition(0);
            }
            postDelayed(this, TIME_AUTO_POLL);
        }
    };

    public AutoPollRecyclerView(Context context) {
        super(context);
    }

    public AutoPollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //开启自动滚动
    public void start() {
        // Removing first keeps repeated start() calls from queuing a second loop that would double
        // the speed.
        removeCallbacks(autoPollTask);
        running = true;
        postDelayed(autoPollTask, TIME_AUTO_POLL);
    }

    /**
     * Only unposts the task; running stays true so ACTION_UP or ACTION_CANCEL can restart it.
     */
    private void pause() {
        removeCallbacks(autoPollTask);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pause();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (running) start();
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    protected void onDetachedFromWindow() {
        running = false;
        removeCallbacks(autoPollTask);
        super.onDetachedFromWindow();
    }
}
