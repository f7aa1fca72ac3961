/*
 * Binds each LearnManualBean in the video list to an item_liveplayback row with its cover image,
 * title, duration and date, and registers the rl view for child-click events handled by the base
 * adapter.
 */
package com.draderel.doormutual.Adapter.User;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draderel.doormutual.JavaBean.LearnManualBean;
import com.draderel.doormutual.R;

import java.util.List;

/**
 * 学习操作手册---视频滚动列表 适配器类
 **/
public class LivePlayBackAdapter extends BaseQuickAdapter<LearnManualBean, BaseViewHolder> {

    public LivePlayBackAdapter(List<LearnManualBean> data) {
        super(R.layout.item_liveplayback, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LearnManualBean item) {
        Glide.with(mContext).load(item.getImg()).into((ImageView) helper.getView(R.id.iv));
        // Appending "" makes a null title show as the text "null" instead of passing null to
        // setText.
        helper.setText(R.id.tv_title, item.getTitle() + "");//标题
        helper.setText(R.id.tv_time, item.getVideo_duration() + "");//时长
        helper.setText(R.id.tv_data, item.getTime() + "");//日期
        helper.addOnClickListener(R.id.rl);//设置按钮监听

    }
}
