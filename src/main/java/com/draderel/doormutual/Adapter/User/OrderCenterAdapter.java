/*
 * Binds learning-manual entries into item_learnmanual rows: the video duration, the title, and an
 * image loaded by Glide from the item's img value. It registers the rl view as a child-click
 * target, so taps on it reach the adapter's item-child click listener rather than an item click
 * listener.
 */
package com.draderel.doormutual.Adapter.User;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draderel.doormutual.JavaBean.LearnManualBean;
import com.draderel.doormutual.R;

import java.util.List;

public class OrderCenterAdapter extends BaseQuickAdapter<LearnManualBean, BaseViewHolder> {

    public OrderCenterAdapter (@Nullable List<LearnManualBean> data) {
        super(R.layout.item_learnmanual, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LearnManualBean item) {

        helper.setText(R.id.tv_time, item.getVideo_duration());
        helper.setText(R.id.tv_title, item.getTitle());
        // mContext is the context kept by BaseQuickAdapter. Glide loads the image asynchronously
        // into the iv view.
        Glide.with(mContext).load(item.getImg()).into((ImageView) helper.getView(R.id.iv));
        // Taps on rl go to the listener set with setOnItemChildClickListener, with rl's id as the
        // view.
        helper.addOnClickListener(R.id.rl);
    }
}
