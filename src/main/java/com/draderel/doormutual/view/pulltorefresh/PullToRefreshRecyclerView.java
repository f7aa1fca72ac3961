package com.draderel.doormutual.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView with pull-down refresh and load-more at the end. When the list is scrolled to its
 * last item, OnLastItemVisibleListener is told once (not while a load is shown, nor after
 * setLoadMoreEnabled(false)); the caller then shows the load-more bar with onLoadMore() and hides
 * it with onLoadFinish().
 */
public class PullToRefreshRecyclerView extends PullToRefreshBase<RecyclerView> {

	private OnLastItemVisibleListener mOnLastItemVisibleListener;
	private LoadingLayout mLoadMoreLayout;
	private boolean mLastItemVisible;
	private boolean mLoading;
	private boolean mHasMore = true;
	private boolean mLoadMoreEnabled = true;

	public PullToRefreshRecyclerView(Context context) {
		super(context);
		addLoadMoreLayout(context);
	}

	public PullToRefreshRecyclerView(Context context, int mode) {
		super(context, mode);
		addLoadMoreLayout(context);
	}

	public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		addLoadMoreLayout(context);
	}

	/**
	 * The load-more bar sits right under the list and is shown only between onLoadMore and
	 * onLoadFinish.
	 */
	private void addLoadMoreLayout(Context context) {
		mLoadMoreLayout = new LoadingLayout(context);
		mLoadMoreLayout.setState("正在加载...", true);
		mLoadMoreLayout.setVisibility(GONE);
		addView(mLoadMoreLayout, indexOfChild(getRefreshableView()) + 1,
				new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	@Override
	protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
		RecyclerView recyclerView = new RecyclerView(context);
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				boolean lastItemVisible = recyclerView.getAdapter() != null
						&& recyclerView.getAdapter().getItemCount() > 0
						&& !recyclerView.canScrollVertically(1);
				if (lastItemVisible && !mLastItemVisible && !mLoading && mLoadMoreEnabled
						&& mOnLastItemVisibleListener != null) {
					mOnLastItemVisibleListener.onLastItemVisible();
				}
				mLastItemVisible = lastItemVisible;
			}
		});
		return recyclerView;
	}

	@Override
	protected boolean isReadyForPullDown() {
		return !getRefreshableView().canScrollVertically(-1);
	}

	@Override
	protected boolean isReadyForPullUp() {
		return !getRefreshableView().canScrollVertically(1);
	}

	public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
		mOnLastItemVisibleListener = listener;
	}

	/**
	 * Shows the load-more bar under the list.
	 */
	public void onLoadMore() {
		mLoading = true;
		mLoadMoreLayout.setVisibility(VISIBLE);
	}

	/**
	 * Hides the load-more bar.
	 */
	public void onLoadFinish() {
		mLoading = false;
		mLoadMoreLayout.setVisibility(GONE);
	}

	public void setHasMore(boolean hasMore) {
		mHasMore = hasMore;
	}

	public boolean isHasMore() {
		return mHasMore;
	}

	/**
	 * Turns load-more on or off: while off, reaching the last item does not call
	 * OnLastItemVisibleListener.
	 */
	public void setLoadMoreEnabled(boolean enabled) {
		mLoadMoreEnabled = enabled;
	}
}
