/*
 * Keeps mCurrentIndex and the dots in step with the pages from two sides. playTask advances the
 * index itself every 3 s, and a scroll listener reads the snapped page whenever scrolling stops,
 * which covers swipes. setDatas rebuilds the data and one dot per entry, then restarts autoplay
 * from page 0. Autoplay runs only with two or more entries, stops while the view is detached and
 * resumes when it is reattached. A click on a video entry goes to the listener's VideoEntity
 * overload, and any other click to the BannerEntity one.
 */
package com.draderel.doormutual.Widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.draderel.doormutual.R;

import java.util.ArrayList;
import java.util.List;

/**
 * An image carousel: a horizontal RecyclerView that snaps one page at a time, with a row of dots
 * at the bottom. setDatas starts turning the pages every few seconds; setPlaying(false) stops it.
 * setRatio makes the height follow the width.
 */
public class RecyclerViewBanner extends FrameLayout {
    /**
     * The autoplay period in milliseconds.
     */
    private static final long INTERVAL = 3000;

    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private PagerSnapHelper mSnapHelper = new PagerSnapHelper();
    private LinearLayout mIndicatorContainer;
    private List<BannerEntity> mDatas = new ArrayList<>();
    private OnPagerClickListener mOnPagerClickListener;
    private float mRatio;
    private int mCurrentIndex;
    /**
     * Whether autoplay is wanted. It is kept through a detach, so onAttachedToWindow can restart
     * it.
     */
    private boolean isPlaying;

    private final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            if (!isPlaying || mDatas.size() < 2) return;
            // Wrapping from the last page jumps straight to 0 instead of animating back across
            // every page; with 4 entries, index 3 gives next = 0.
            int next = (mCurrentIndex + 1) % mDatas.size();
            if (next == 0) {
                mRecyclerView.scrollToPosition(0);
            } else {
                mRecyclerView.smoothScrollToPosition(next);
            }
            // The dots change as soon as the scroll starts; when scrolling stops, the idle
            // listener sets the index again from the snapped page.
            setCurrentIndex(next);
            postDelayed(this, INTERVAL);
        }
    };

    public RecyclerViewBanner(Context context) {
        this(context, null);
    }

    public RecyclerViewBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        // An id lets the RecyclerView save and restore its scroll state with the view hierarchy.
        mRecyclerView.setId(R.id.banner_pages);
        mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // PagerSnapHelper settles each drag or fling on exactly one full page.
        mSnapHelper.attachToRecyclerView(mRecyclerView);
        mRecyclerView.setAdapter(new BannerAdapter());
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // findSnapView returns the page nearest the centre, which is the page the snap
                    // helper settled on.
                    View snapView = mSnapHelper.findSnapView(mLayoutManager);
                    if (snapView != null) setCurrentIndex(mLayoutManager.getPosition(snapView));
                }
            }
        });
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mIndicatorContainer = new LinearLayout(context);
        mIndicatorContainer.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = dp(8);
        addView(mIndicatorContainer, params);
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /**
     * height = width * ratio; 0 keeps the height from the layout.
     */
    public void setRatio(float ratio) {
        mRatio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Replaces the height spec with an exact width * ratio: 750 px wide at a ratio of 0.4
        // gives a height of 300 px.
        if (mRatio > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width * mRatio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setDatas(List<BannerEntity> datas) {
        // Autoplay stops before the list is replaced, so playTask cannot advance against the old
        // size.
        setPlaying(false);
        mDatas.clear();
        if (datas != null) mDatas.addAll(datas);
        mRecyclerView.getAdapter().notifyDataSetChanged();
        mIndicatorContainer.removeAllViews();
        for (int i = 0; i < mDatas.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.leftMargin = params.rightMargin = dp(3);
            mIndicatorContainer.addView(dot, params);
        }
        // The dots are hidden for one entry or none, as there is nothing to page through.
        mIndicatorContainer.setVisibility(mDatas.size() > 1 ? VISIBLE : GONE);
        mRecyclerView.scrollToPosition(0);
        setCurrentIndex(0);
        // setPlaying(true) starts the timer only when there are at least two entries.
        setPlaying(true);
    }

    /**
     * Each dot gets a new oval: solid white for index, and half-transparent white (alpha 0x80) for
     * the rest.
     */
    private void setCurrentIndex(int index) {
        mCurrentIndex = index;
        for (int i = 0; i < mIndicatorContainer.getChildCount(); i++) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(i == index ? Color.WHITE : 0x80ffffff);
            mIndicatorContainer.getChildAt(i).setBackground(drawable);
        }
    }

    public void setPlaying(boolean playing) {
        // Removing first keeps at most one playTask pending.
        removeCallbacks(playTask);
        isPlaying = playing && mDatas.size() > 1;
        if (isPlaying) postDelayed(playTask, INTERVAL);
    }

    public void setOnPagerClickListener(OnPagerClickListener listener) {
        mOnPagerClickListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reposts the timer that was removed on detach, if autoplay was on.
        setPlaying(isPlaying);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(playTask);
        super.onDetachedFromWindow();
    }

    private class BannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new RecyclerView.ViewHolder(imageView) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Each bind sets a new click listener, so a recycled view always reports the entry it
            // shows now.
            final BannerEntity entity = mDatas.get(position);
            ImageView imageView = (ImageView) holder.itemView;
            Glide.with(imageView.getContext()).load(entity.getUrl()).into(imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnPagerClickListener == null) return;
                    // The instanceof check picks the overload; without it, an entry typed as
                    // BannerEntity would always reach onClick(BannerEntity), even when it is a
                    // video.
                    if (entity instanceof VideoEntity) {
                        mOnPagerClickListener.onClick((VideoEntity) entity);
                    } else {
                        mOnPagerClickListener.onClick(entity);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }
    }

    public interface BannerEntity {
        String getUrl();
    }

    /**
     * A banner entry that is a video; its clicks go to OnPagerClickListener.onClick(VideoEntity).
     */
    public interface VideoEntity extends BannerEntity {
    }

    /**
     * Implementers handle both overloads, and each click calls exactly one of them.
     */
    public interface OnPagerClickListener {
        void onClick(BannerEntity entity);

        void onClick(VideoEntity entity);
    }
}
