package com.draderel.doormutual.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical RecyclerView whose rows swipe left to show a menu (the delete button). A row is a
 * ViewGroup whose last child is the menu, with a fixed width and laid out past the right edge
 * (e.g. a horizontal LinearLayout: content match_parent, then the menu). Only one row is open at a
 * time; touching another row or scrolling closes it, and closeMenu() closes it from code.
 */
public class SlideRecyclerView extends RecyclerView {

    private static final int SNAP_VELOCITY = 600;

    private final int mTouchSlop;
    private final Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    private ViewGroup mFlingView;
    private int mMenuWidth;
    private float mFirstX, mFirstY, mLastX;
    private boolean mIsSlide;

    public SlideRecyclerView(Context context) {
        this(context, null);
    }

    public SlideRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mScroller = new Scroller(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        int x = (int) e.getX();
        int y = (int) e.getY();
        obtainVelocity(e);
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mIsSlide = false;
                mFirstX = mLastX = x;
                mFirstY = y;
                View child = findChildViewUnder(x, y);
                if (mFlingView != null && mFlingView != child && mFlingView.getScrollX() != 0) {
                    // Touching another row closes the open one.
                    closeMenu();
                }
                if (child instanceof ViewGroup && ((ViewGroup) child).getChildCount() > 1) {
                    mFlingView = (ViewGroup) child;
                    mMenuWidth = mFlingView.getChildAt(mFlingView.getChildCount() - 1).getWidth();
                } else {
                    mFlingView = null;
                    mMenuWidth = 0;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (checkStartSlide(x, y)) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                releaseVelocity();
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    /**
     * Starts sliding the touched row once the finger has moved past the touch slop, mostly
     * sideways.
     */
    private boolean checkStartSlide(float x, float y) {
        float dx = Math.abs(x - mFirstX);
        float dy = Math.abs(y - mFirstY);
        if (mFlingView != null && mMenuWidth > 0 && dx > mTouchSlop && dx > dy) {
            mIsSlide = true;
            mLastX = x;
        }
        return mIsSlide;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // When no row consumed the down event, the moves come here without passing
        // onInterceptTouchEvent.
        if (!mIsSlide && e.getAction() == MotionEvent.ACTION_MOVE && checkStartSlide(e.getX(), e.getY())) {
            obtainVelocity(e);
            return true;
        }
        if (mIsSlide && mFlingView != null) {
            float x = e.getX();
            obtainVelocity(e);
            switch (e.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    int scrollX = mFlingView.getScrollX() + (int) (mLastX - x);
                    mFlingView.scrollTo(Math.max(0, Math.min(scrollX, mMenuWidth)), 0);
                    mLastX = x;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mVelocityTracker.computeCurrentVelocity(1000);
                    float velocity = mVelocityTracker.getXVelocity();
                    int current = mFlingView.getScrollX();
                    boolean open;
                    if (velocity < -SNAP_VELOCITY) {
                        open = true;
                    } else if (velocity > SNAP_VELOCITY) {
                        open = false;
                    } else {
                        open = current >= mMenuWidth / 2;
                    }
                    int target = open ? mMenuWidth : 0;
                    mScroller.startScroll(current, 0, target - current, 0, Math.abs(target - current));
                    invalidate();
                    mIsSlide = false;
                    releaseVelocity();
                    break;
            }
            return true;
        }
        // A vertical scroll closes the open row.
        if (e.getAction() == MotionEvent.ACTION_MOVE && mFlingView != null && mFlingView.getScrollX() != 0
                && Math.abs(e.getY() - mFirstY) > mTouchSlop) {
            closeMenu();
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset() && mFlingView != null) {
            mFlingView.scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            invalidate();
        }
    }

    /**
     * Closes the row whose menu is open.
     */
    public void closeMenu() {
        if (mFlingView != null && mFlingView.getScrollX() != 0) {
            mScroller.abortAnimation();
            mFlingView.scrollTo(0, 0);
        }
    }

    private void obtainVelocity(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
    }

    private void releaseVelocity() {
        if (mVelocityTracker != null) {
            mVelocityTracker.clear();
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }
}
