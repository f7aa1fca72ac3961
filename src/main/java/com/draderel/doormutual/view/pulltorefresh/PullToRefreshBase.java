package com.draderel.doormutual.view.pulltorefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Pull-to-refresh around one scrollable view T. The layout is a vertical LinearLayout of a header,
 * T and a footer; the header sits above the top edge and the footer below the bottom edge, and a
 * pull scrolls this layout to show one of them. Releasing once it is fully out starts the refresh
 * and calls OnRefreshListener; onRefreshComplete() hides it again.
 * <p>
 * The mode is a bit set: 1 pulls down from the top (the default), 2 pulls up from the bottom,
 * 3 both; a mode with neither bit (e.g. 4) turns pulling off.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public static final int MODE_PULL_DOWN_TO_REFRESH = 0x1;
	public static final int MODE_PULL_UP_TO_REFRESH = 0x2;
	public static final int MODE_BOTH = 0x3;

	private static final float FRICTION = 2.0f;

	private static final int PULL_TO_REFRESH = 0;
	private static final int RELEASE_TO_REFRESH = 1;
	private static final int REFRESHING = 2;

	private int mMode = MODE_PULL_DOWN_TO_REFRESH;
	private int mCurrentMode;
	private int mState = PULL_TO_REFRESH;

	private T mRefreshableView;
	private LoadingLayout mHeaderLayout;
	private LoadingLayout mFooterLayout;
	private int mHeaderHeight;

	private int mTouchSlop;
	private float mInitialMotionY, mLastMotionX, mLastMotionY;
	private boolean mIsBeingDragged;
	private ValueAnimator mScrollAnimator;

	private OnRefreshListener mOnRefreshListener;

	public PullToRefreshBase(Context context) {
		super(context);
		init(context, null);
	}

	public PullToRefreshBase(Context context, int mode) {
		super(context);
		mMode = mode;
		init(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		setOrientation(LinearLayout.VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		mHeaderLayout = new LoadingLayout(context);
		mHeaderLayout.setState("下拉刷新", false);
		mHeaderHeight = mHeaderLayout.measureHeight();
		addView(mHeaderLayout, new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight));

		mRefreshableView = createRefreshableView(context, attrs);
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));

		mFooterLayout = new LoadingLayout(context);
		mFooterLayout.setState("上拉刷新", false);
		addView(mFooterLayout, new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight));

		// The header and the footer lie just outside the visible area.
		setPadding(0, -mHeaderHeight, 0, -mHeaderHeight);
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullDown();

	protected abstract boolean isReadyForPullUp();

	/**
	 * A view written inside a pull-to-refresh scroll view in a layout file goes into its ScrollView; the
	 * header, the scroll view and the footer are this layout's own three children.
	 */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (getChildCount() == 3 && child != mRefreshableView && mRefreshableView instanceof ScrollView) {
			((ScrollView) mRefreshableView).addView(child, params);
		} else {
			super.addView(child, index, params);
		}
	}

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final void setMode(int mode) {
		mMode = mode;
	}

	public final void setOnRefreshListener(OnRefreshListener listener) {
		mOnRefreshListener = listener;
	}

	public final boolean isRefreshing() {
		return mState == REFRESHING;
	}

	public final void onRefreshComplete() {
		if (mState != PULL_TO_REFRESH) {
			resetHeader();
		}
	}

	private void resetHeader() {
		mState = PULL_TO_REFRESH;
		mIsBeingDragged = false;
		mHeaderLayout.setState("下拉刷新", false);
		mFooterLayout.setState("上拉刷新", false);
		smoothScrollTo(0);
	}

	private void smoothScrollTo(int y) {
		if (mScrollAnimator != null) mScrollAnimator.cancel();
		if (getScrollY() == y) return;
		mScrollAnimator = ValueAnimator.ofInt(getScrollY(), y);
		mScrollAnimator.setDuration(200);
		mScrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				scrollTo(0, (Integer) animation.getAnimatedValue());
			}
		});
		mScrollAnimator.start();
	}

	private boolean isReadyForPull() {
		mCurrentMode = 0;
		if ((mMode & MODE_PULL_DOWN_TO_REFRESH) != 0 && isReadyForPullDown()) {
			mCurrentMode = MODE_PULL_DOWN_TO_REFRESH;
		} else if ((mMode & MODE_PULL_UP_TO_REFRESH) != 0 && isReadyForPullUp()) {
			mCurrentMode = MODE_PULL_UP_TO_REFRESH;
		}
		return mCurrentMode != 0;
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		if ((mMode & MODE_BOTH) == 0 || isRefreshing()) {
			return false;
		}
		final int action = event.getAction();
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			mIsBeingDragged = false;
			return false;
		}
		if (action != MotionEvent.ACTION_DOWN && mIsBeingDragged) {
			return true;
		}
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				mLastMotionY = mInitialMotionY = event.getY();
				mLastMotionX = event.getX();
				mIsBeingDragged = false;
				break;
			case MotionEvent.ACTION_MOVE:
				checkStartDrag(event);
				break;
		}
		return mIsBeingDragged;
	}

	/**
	 * Starts a drag once the finger has moved past the touch slop, mostly vertically, in the
	 * direction the view is ready to be pulled.
	 */
	private void checkStartDrag(MotionEvent event) {
		final float dy = event.getY() - mLastMotionY;
		final float dx = event.getX() - mLastMotionX;
		if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx) && isReadyForPull()) {
			if (dy < 0 && (mMode & MODE_PULL_UP_TO_REFRESH) != 0 && isReadyForPullUp()) {
				mCurrentMode = MODE_PULL_UP_TO_REFRESH;
			}
			if ((mCurrentMode == MODE_PULL_DOWN_TO_REFRESH && dy > 0)
					|| (mCurrentMode == MODE_PULL_UP_TO_REFRESH && dy < 0)) {
				mLastMotionY = mInitialMotionY = event.getY();
				mIsBeingDragged = true;
			}
		}
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if ((mMode & MODE_BOTH) == 0 || isRefreshing()) {
			return false;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (isReadyForPull()) {
					mLastMotionY = mInitialMotionY = event.getY();
					mLastMotionX = event.getX();
					return true;
				}
				return false;
			case MotionEvent.ACTION_MOVE:
				if (!mIsBeingDragged) {
					checkStartDrag(event);
				}
				if (mIsBeingDragged) {
					mLastMotionY = event.getY();
					pullEvent();
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (mIsBeingDragged) {
					mIsBeingDragged = false;
					if (mState == RELEASE_TO_REFRESH) {
						setRefreshingInternal();
					} else {
						smoothScrollTo(0);
					}
					return true;
				}
				break;
		}
		return false;
	}

	private void pullEvent() {
		final int scrollY;
		if (mCurrentMode == MODE_PULL_UP_TO_REFRESH) {
			scrollY = Math.round(Math.max(mInitialMotionY - mLastMotionY, 0) / FRICTION);
		} else {
			scrollY = Math.round(Math.min(mInitialMotionY - mLastMotionY, 0) / FRICTION);
		}
		scrollTo(0, scrollY);
		LoadingLayout layout = mCurrentMode == MODE_PULL_UP_TO_REFRESH ? mFooterLayout : mHeaderLayout;
		if (Math.abs(scrollY) >= mHeaderHeight) {
			mState = RELEASE_TO_REFRESH;
			layout.setState("松开刷新", false);
		} else {
			mState = PULL_TO_REFRESH;
			layout.setState(mCurrentMode == MODE_PULL_UP_TO_REFRESH ? "上拉刷新" : "下拉刷新", false);
		}
	}

	private void setRefreshingInternal() {
		mState = REFRESHING;
		if (mCurrentMode == MODE_PULL_UP_TO_REFRESH) {
			mFooterLayout.setState("正在刷新...", true);
			smoothScrollTo(mHeaderHeight);
		} else {
			mHeaderLayout.setState("正在刷新...", true);
			smoothScrollTo(-mHeaderHeight);
		}
		if (mOnRefreshListener != null) {
			mOnRefreshListener.onRefresh();
		}
	}

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnLastItemVisibleListener {
		void onLastItemVisible();
	}
}
