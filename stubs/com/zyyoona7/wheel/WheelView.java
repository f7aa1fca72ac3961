// Stand-in for the zyyoona7 WheelView 1.x library (not served by any registry): a vertical scrolling
// wheel that draws its items around a centre line; a drag or fling moves it, it settles on one item
// and reports that item to the OnItemSelectedListener.
package com.zyyoona7.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

public class WheelView<T> extends View {

    public interface OnItemSelectedListener<T> {
        void onItemSelected(WheelView<T> wheelView, T data, int position);
    }

    private static final int VISIBLE_ITEMS = 5;

    private final List<T> mData = new ArrayList<>();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller mScroller;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;

    private OnItemSelectedListener<T> mOnItemSelectedListener;
    private VelocityTracker mVelocityTracker;
    private boolean mShowDivider = true;
    private boolean mCurved = true;
    private int mTextColor = Color.GRAY;
    private int mSelectedTextColor = Color.BLACK;
    private float mTextSize;
    private int mItemHeight;
    /** Scroll offset in pixels; the item at the centre line is mScrollOffset / mItemHeight. */
    private int mScrollOffset;
    private int mSelectedPosition;
    private float mDownY;
    private float mLastY;
    private boolean mDragging;

    private final Runnable mScrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (mScroller.computeScrollOffset()) {
                mScrollOffset = clampOffset(mScroller.getCurrY());
                invalidate();
                if (!mScroller.isFinished()) {
                    postOnAnimation(this);
                    return;
                }
            }
            if (!mDragging) {
                settle();
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        mDividerPaint.setColor(Color.LTGRAY);
        mDividerPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                getResources().getDisplayMetrics()));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
    }

    public void setData(List<T> data) {
        mScroller.forceFinished(true);
        removeCallbacks(mScrollRunnable);
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        mSelectedPosition = 0;
        mScrollOffset = 0;
        requestLayout();
        invalidate();
    }

    public List<T> getData() {
        return mData;
    }

    public T getItemData(int position) {
        if (position < 0 || position >= mData.size()) {
            return null;
        }
        return mData.get(position);
    }

    public int getSelectedItemPosition() {
        return mSelectedPosition;
    }

    /** Moves the wheel to the position without reporting it. */
    public void setSelectedItemPosition(int position) {
        if (mData.isEmpty()) {
            return;
        }
        mScroller.forceFinished(true);
        removeCallbacks(mScrollRunnable);
        mSelectedPosition = Math.max(0, Math.min(position, mData.size() - 1));
        mScrollOffset = mSelectedPosition * mItemHeight;
        invalidate();
    }

    public T getSelectedItemData() {
        return getItemData(mSelectedPosition);
    }

    public boolean isCurved() {
        return mCurved;
    }

    public boolean isShowDivider() {
        return mShowDivider;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<T> onItemSelectedListener) {
        mOnItemSelectedListener = onItemSelectedListener;
    }

    /** Text size in pixels. */
    public void setTextSize(float textSize) {
        mTextSize = textSize;
        mTextPaint.setTextSize(textSize);
        mItemHeight = (int) (textSize * 2.2f);
        mScrollOffset = mSelectedPosition * mItemHeight;
        requestLayout();
        invalidate();
    }

    public void setSelectedItemTextColor(int color) {
        mSelectedTextColor = color;
        invalidate();
    }

    public void setDividerColor(int color) {
        mDividerPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float maxText = 0;
        for (T item : mData) {
            maxText = Math.max(maxText, mTextPaint.measureText(String.valueOf(item)));
        }
        int width = (int) maxText + (int) (mTextSize * 2) + getPaddingLeft() + getPaddingRight();
        int height = mItemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int contentTop = getPaddingTop();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float centerY = contentTop + contentHeight / 2f;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float halfHeight = contentHeight / 2f;
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float baselineShift = -(fm.ascent + fm.descent) / 2f;

        canvas.save();
        canvas.clipRect(getPaddingLeft(), contentTop, getWidth() - getPaddingRight(), contentTop + contentHeight);
        if (mItemHeight > 0 && !mData.isEmpty()) {
            int first = Math.max(0, (int) Math.floor((mScrollOffset - halfHeight) / mItemHeight) - 1);
            int last = Math.min(mData.size() - 1, (int) Math.ceil((mScrollOffset + halfHeight) / mItemHeight) + 1);
            for (int i = first; i <= last; i++) {
                float itemCenter = centerY + i * mItemHeight - mScrollOffset;
                float distance = Math.abs(itemCenter - centerY);
                boolean atCenter = distance < mItemHeight / 2f;
                float y = itemCenter;
                float scale = 1f;
                if (mCurved && halfHeight > 0) {
                    // Project the item onto a drum: items away from the centre come closer together,
                    // shrink and fade.
                    double angle = Math.min(Math.PI / 2, (itemCenter - centerY) / halfHeight * Math.PI / 2.4);
                    angle = Math.max(-Math.PI / 2, angle);
                    y = centerY + (float) (Math.sin(angle) * halfHeight);
                    scale = (float) Math.cos(angle);
                }
                mTextPaint.setColor(atCenter ? mSelectedTextColor : mTextColor);
                mTextPaint.setAlpha(Math.max(40, (int) (255 * scale)));
                mTextPaint.setTextSize(mTextSize * (0.7f + 0.3f * scale));
                canvas.drawText(String.valueOf(mData.get(i)), centerX, y + baselineShift * (0.7f + 0.3f * scale), mTextPaint);
            }
            mTextPaint.setTextSize(mTextSize);
            mTextPaint.setAlpha(255);
        }
        canvas.restore();

        if (mShowDivider) {
            float top = centerY - mItemHeight / 2f;
            float bottom = centerY + mItemHeight / 2f;
            canvas.drawLine(getPaddingLeft(), top, getWidth() - getPaddingRight(), top, mDividerPaint);
            canvas.drawLine(getPaddingLeft(), bottom, getWidth() - getPaddingRight(), bottom, mDividerPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || mData.isEmpty()) {
            return super.onTouchEvent(event);
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                removeCallbacks(mScrollRunnable);
                mDownY = mLastY = event.getY();
                mDragging = true;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dy = event.getY() - mLastY;
                mLastY = event.getY();
                mScrollOffset = clampOffset((int) (mScrollOffset - dy));
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_UP: {
                mDragging = false;
                mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                int velocity = (int) mVelocityTracker.getYVelocity();
                if (Math.abs(event.getY() - mDownY) < mTouchSlop) {
                    // A tap on an item above or below the centre line turns the wheel to that item.
                    float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
                    int steps = Math.round((event.getY() - centerY) / mItemHeight);
                    scrollTo(mSelectedPosition + steps);
                    performClick();
                } else if (Math.abs(velocity) > mMinFlingVelocity) {
                    mScroller.fling(0, mScrollOffset, 0, -velocity, 0, 0, 0, maxOffset());
                    postOnAnimation(mScrollRunnable);
                } else {
                    snap();
                }
                releaseVelocityTracker();
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                snap();
                releaseVelocityTracker();
                return true;
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mScrollRunnable);
        releaseVelocityTracker();
    }

    private void releaseVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    private int maxOffset() {
        return Math.max(0, (mData.size() - 1) * mItemHeight);
    }

    private int clampOffset(int offset) {
        return Math.max(0, Math.min(offset, maxOffset()));
    }

    private void scrollTo(int position) {
        position = Math.max(0, Math.min(position, mData.size() - 1));
        mScroller.startScroll(0, mScrollOffset, 0, position * mItemHeight - mScrollOffset, 250);
        postOnAnimation(mScrollRunnable);
    }

    private void snap() {
        if (mItemHeight <= 0) {
            return;
        }
        scrollTo(Math.round((float) mScrollOffset / mItemHeight));
    }

    /** Called when the wheel has stopped: aligns it on an item and reports a changed selection. */
    private void settle() {
        if (mItemHeight <= 0 || mData.isEmpty()) {
            return;
        }
        if (mScrollOffset % mItemHeight != 0) {
            snap();
            return;
        }
        int position = mScrollOffset / mItemHeight;
        if (position != mSelectedPosition) {
            mSelectedPosition = position;
            if (mOnItemSelectedListener != null) {
                mOnItemSelectedListener.onItemSelected(this, mData.get(position), position);
            }
        }
    }
}
