/*
 * Supplies a ScrollView as the refreshable content of the pull-to-refresh base and tells the base
 * when that content sits at its top or bottom edge, so that a pull can start there. It also
 * reports scroll positions to a listener. On API 9 and above the inner view is
 * InternalScrollViewSDK9, whose overScrollBy passes the current scroll position to
 * mOnScrollChanged1 before scrolling normally. Older versions get a plain ScrollView that reports
 * nothing.
 */
package com.draderel.doormutual.view.pulltorefresh;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.draderel.doormutual.R;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

	private OnScrollChanged mOnScrollChanged;

	public PullToRefreshScrollView(Context context) {
		super(context);
	}

	public PullToRefreshScrollView(Context context, int mode) {
		super(context, mode);
	}

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * This is the listener the inner scroll view calls on every overScrollBy step; while it is
	 * null, nothing is reported.
	 */
	OnScrollChanged mOnScrollChanged1;
	public void setmOnScrollChanged(final OnScrollChanged mOnScrollChanged1) {
		this.mOnScrollChanged1 = mOnScrollChanged1;
	}

	@Override
	protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
		ScrollView scrollView;
		// View.overScrollBy exists only from API 9 (GINGERBREAD), so the subclass that overrides
		// it is created only there.
		if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) {
			scrollView = new InternalScrollViewSDK9(context, attrs);
		} else {
			scrollView = new ScrollView(context, attrs);
		}

		scrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// Fill-viewport stretches the single child to at least the viewport height, so short
		// content still fills the area that is pulled.
		scrollView.setFillViewport(true);
		scrollView.setId(R.id.scrollview);
		return scrollView;
	}

	@Override
	protected boolean isReadyForPullDown() {
		// A pull-down may start only at the very top, when scrollY is exactly 0.
		return getRefreshableView().getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullUp() {
		View scrollViewChild = getRefreshableView().getChildAt(0);
		// For example, a 1500 px child inside a 600 px tall wrapper allows pull-up once scrollY
		// reaches 900. With no child, pull-up is never ready. The height used is this wrapper's,
		// not the inner ScrollView's.
		return null != scrollViewChild && getRefreshableView().getScrollY() >= (scrollViewChild.getHeight() - getHeight());
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}



	public interface OnScrollChanged {
		public void onScroll(int x, int y);
	}



	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	final class InternalScrollViewSDK9 extends ScrollView {

		public InternalScrollViewSDK9(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		/**
		 * The scrollX and scrollY arguments are the position before deltaX and deltaY are applied,
		 * so the listener sees the pre-step position for each touch or fling step.
		 */
		@Override
		protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,int scrollRangeY, int maxOverScrollX, int maxOverScrollY,boolean isTouchEvent) {

			if (null != mOnScrollChanged1) {
				mOnScrollChanged1.onScroll(scrollX, scrollY);
			}

			return super.overScrollBy(deltaX, deltaY, scrollX, scrollY,scrollRangeX, scrollRangeY, maxOverScrollX,maxOverScrollY,isTouchEvent);
		}
		
		private int getScrollRange() {
			int scrollRange = 0;
			if (getChildCount() > 0) {
				View child = getChildAt(0);
				// For example, a 1000 px child in a 400 px view with 20 px top and bottom padding
				// gives 1000 - 360 = 640. A child shorter than the padded viewport gives 0.
				scrollRange = Math.max(0,child.getHeight()-(getHeight()-getPaddingBottom()-getPaddingTop()));
			}
			return scrollRange;
		}
	}
	/**
	 * Both fields are set, so this replaces any listener given through setmOnScrollChanged, and it
	 * is the one the inner view calls.
	 */
	public void setOnScrollChanged(OnScrollChanged listener) {
		this.mOnScrollChanged = listener;
		this.mOnScrollChanged1 = listener;
	}
	
	
}
