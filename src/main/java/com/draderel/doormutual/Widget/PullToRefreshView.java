/*
 * Works by moving one margin. The header sits above the content with topMargin = -headerHeight.
 * Pulling down raises that margin toward 0, and pulling up lowers it, which shifts the whole
 * column up so the footer below the content comes into view. onInterceptTouchEvent claims a
 * gesture once it passes the touch slop in a direction the content can no longer scroll.
 * onTouchEvent moves the margin, and on release either starts a refresh or snaps back. mRefreshing
 * blocks new pulls until a complete method resets it.
 */
package com.draderel.doormutual.Widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A vertical layout around one list, grid or scroll view. Pulling down while the content is at its
 * top shows a header and, once it is fully out, releasing calls OnHeaderRefreshListener. Pulling
 * up at the end shows a footer and calls OnFooterRefreshListener, unless load-more is disabled.
 * The caller ends each refresh with onHeaderRefreshComplete / onFooterRefreshComplete.
 */
public class PullToRefreshView extends LinearLayout {
    private static final int PULL_NONE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;
    /**
     * The margin moves 0.4 px per pixel of finger travel, so a 100 px drag shifts the header 40
     * px.
     */
    private static final float FRICTION = 0.4f;

    private View mHeaderView, mFooterView;
    private TextView mHeaderText, mFooterText;
    private ProgressBar mHeaderProgress, mFooterProgress;
    private int mHeaderHeight, mFooterHeight;
    private int mTouchSlop;
    private float mLastMotionY, mDownY;
    /**
     * The direction of the current gesture; it is set once the slop is passed and reset on down
     * and on release.
     */
    private int mPullState = PULL_NONE;
    private boolean mRefreshing;
    private boolean mLoadMoreEnable = true;
    private OnHeaderRefreshListener mOnHeaderRefreshListener;
    private OnFooterRefreshListener mOnFooterRefreshListener;

    public PullToRefreshView(Context context) {
        this(context, null);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderProgress = new ProgressBar(context);
        mHeaderText = new TextView(context);
        mHeaderView = createBar(mHeaderProgress, mHeaderText, "下拉刷新");
        mFooterProgress = new ProgressBar(context);
        mFooterText = new TextView(context);
        mFooterView = createBar(mFooterProgress, mFooterText, "上拉加载更多");
        // Measured once, with unspecified specs, to get each bar's natural height; these heights
        // are the hide offsets and the release thresholds.
        mHeaderHeight = measureHeight(mHeaderView);
        mFooterHeight = measureHeight(mFooterView);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight);
        // A negative top margin equal to the header's height puts the header just above the view's
        // top edge, out of sight.
        params.topMargin = -mHeaderHeight;
        addView(mHeaderView, 0, params);
    }

    private View createBar(ProgressBar progressBar, TextView textView, String text) {
        LinearLayout bar = new LinearLayout(getContext());
        bar.setOrientation(HORIZONTAL);
        bar.setGravity(Gravity.CENTER);
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        bar.setPadding(0, padding, 0, padding);
        progressBar.setVisibility(GONE);
        bar.addView(progressBar, new LayoutParams(size, size));
        textView.setText(text);
        textView.setTextColor(Color.GRAY);
        textView.setPadding(padding, 0, 0, 0);
        bar.addView(textView);
        return bar;
    }

    private int measureHeight(View view) {
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The footer follows the content child given in the layout.
        addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, mFooterHeight));
    }

    /**
     * The content: the first child that is neither the header nor the footer.
     */
    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeaderView && child != mFooterView) return child;
        }
        return null;
    }

    private boolean canPullDown() {
        View content = getContentView();
        // A missing content child counts as scrolled to the top.
        return mOnHeaderRefreshListener != null && (content == null || !content.canScrollVertically(-1));
    }

    private boolean canPullUp() {
        View content = getContentView();
        return mLoadMoreEnable && mOnFooterRefreshListener != null
                && (content == null || !content.canScrollVertically(1));
    }

    /**
     * Turns a drag of deltaY from the down point into a direction. A drag within the slop either
     * way, or any drag during a refresh, gives PULL_NONE. With a slop of 16 px, +20 px with the
     * content at its top gives PULL_DOWN, and +10 px gives PULL_NONE.
     */
    private int startPull(float deltaY) {
        if (mRefreshing) return PULL_NONE;
        if (deltaY > mTouchSlop && canPullDown()) return PULL_DOWN;
        if (deltaY < -mTouchSlop && canPullUp()) return PULL_UP;
        return PULL_NONE;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastMotionY = e.getY();
                mPullState = PULL_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                // Returning true takes the rest of the gesture from the child. mLastMotionY is
                // reset here so that the first moveBy measures from this point, not from the down
                // point.
                mPullState = startPull(e.getY() - mDownY);
                if (mPullState != PULL_NONE) {
                    mLastMotionY = e.getY();
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // During a refresh, touches get plain LinearLayout handling, so the margin stays where the
        // refresh placed it.
        if (mRefreshing) return super.onTouchEvent(e);
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastMotionY = e.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // This branch runs when no child consumed the down event, so moves arrive here
                // directly and the pull must be detected here too.
                if (mPullState == PULL_NONE) {
                    mPullState = startPull(e.getY() - mDownY);
                    if (mPullState == PULL_NONE) break;
                    mLastMotionY = e.getY();
                }
                float delta = e.getY() - mLastMotionY;
                mLastMotionY = e.getY();
                moveBy(delta);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPullState == PULL_DOWN) {
                    // The header is fully shown once its margin reaches 0.
                    if (getHeaderTopMargin() >= 0) {
                        headerRefreshing();
                    } else {
                        setHeaderTopMargin(-mHeaderHeight);
                    }
                } else if (mPullState == PULL_UP) {
                    // A pull up must shift the column by both bar heights; with a 60 px header and
                    // a 60 px footer, the margin must reach -120.
                    if (-getHeaderTopMargin() >= mHeaderHeight + mFooterHeight) {
                        footerRefreshing();
                    } else {
                        setHeaderTopMargin(-mHeaderHeight);
                    }
                }
                mPullState = PULL_NONE;
                return true;
        }
        return super.onTouchEvent(e);
    }

    private void moveBy(float delta) {
        // The delta is scaled by FRICTION and truncated toward zero, so any move under 2.5 px
        // leaves the margin unchanged.
        int margin = getHeaderTopMargin() + (int) (delta * FRICTION);
        if (mPullState == PULL_DOWN) {
            // Clamped at the hidden position, so dragging back up during a pull down stops with
            // the header just out of sight.
            margin = Math.max(margin, -mHeaderHeight);
            setHeaderTopMargin(margin);
            mHeaderText.setText(margin >= 0 ? "松开刷新" : "下拉刷新");
        } else {
            // Clamped from above at the hidden position, so reversing a pull up never reveals the
            // header.
            margin = Math.min(margin, -mHeaderHeight);
            setHeaderTopMargin(margin);
            mFooterText.setText(-margin >= mHeaderHeight + mFooterHeight ? "松开加载" : "上拉加载更多");
        }
    }

    private int getHeaderTopMargin() {
        return ((LayoutParams) mHeaderView.getLayoutParams()).topMargin;
    }

    private void setHeaderTopMargin(int margin) {
        LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
        params.topMargin = margin;
        // Setting the params again requests a new layout, which applies the changed margin.
        mHeaderView.setLayoutParams(params);
    }

    private void headerRefreshing() {
        mRefreshing = true;
        // The header is pinned fully visible, with its progress shown, before the listener runs.
        setHeaderTopMargin(0);
        mHeaderProgress.setVisibility(VISIBLE);
        mHeaderText.setText("正在刷新...");
        mOnHeaderRefreshListener.onHeaderRefresh(this);
    }

    private void footerRefreshing() {
        mRefreshing = true;
        // Holds the column shifted up by both bar heights, so the footer stays on screen while
        // loading.
        setHeaderTopMargin(-(mHeaderHeight + mFooterHeight));
        mFooterProgress.setVisibility(VISIBLE);
        mFooterText.setText("正在加载...");
        mOnFooterRefreshListener.onFooterRefresh(this);
    }

    /**
     * Must follow each onHeaderRefresh; until then mRefreshing stays true and no new pull can
     * start.
     */
    public void onHeaderRefreshComplete() {
        mRefreshing = false;
        setHeaderTopMargin(-mHeaderHeight);
        mHeaderProgress.setVisibility(GONE);
        mHeaderText.setText("下拉刷新");
    }

    /**
     * Must follow each onFooterRefresh; it returns the column to the hidden-header position and
     * resets the footer text.
     */
    public void onFooterRefreshComplete() {
        mRefreshing = false;
        setHeaderTopMargin(-mHeaderHeight);
        mFooterProgress.setVisibility(GONE);
        mFooterText.setText("上拉加载更多");
    }

    /**
     * When false, canPullUp is false, so pulling up at the end of the content does nothing.
     */
    public void setLoadMoreEnable(boolean loadMoreEnable) {
        mLoadMoreEnable = loadMoreEnable;
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        mOnHeaderRefreshListener = listener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        mOnFooterRefreshListener = listener;
    }

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }
}
