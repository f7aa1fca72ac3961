/*
 * Lists lottery states as selectable text chips, using the same row layout and bean as the level
 * chooser. A chip is drawn as selected when its adapter position is in
 * LotteryControlActivity.positionSet2, a separate set from the one the level chips read. The list
 * must be refreshed after that set changes.
 */
package com.draderel.doormutual.Adapter.User;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draderel.doormutual.Activity.User.LotteryControlActivity;
import com.draderel.doormutual.JavaBean.User.LotteryLevelBean;
import com.draderel.doormutual.R;

import java.util.List;

/**
 * 抽奖控制--选择状态 适配器类
 **/
public class LotteryStateAdapter extends BaseQuickAdapter<LotteryLevelBean, BaseViewHolder> {

    public LotteryStateAdapter(List<LotteryLevelBean> data) {
        super(R.layout.item_lottery_level, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LotteryLevelBean item) {
        helper.setText(R.id.tv, item.getLevel());
        //改变文字状态
        TextView textView=helper.getView(R.id.tv);
        int adapterPosition = helper.getAdapterPosition();
        // Selection is tracked by position, not by item, so reordering the data without updating
        // positionSet2 marks different chips.
        if (LotteryControlActivity.positionSet2.contains(adapterPosition)){
            //改变文字颜色
            textView.setTextColor(Color.parseColor("#FFFFFF"));
            //改变文字背景
            textView.setBackgroundResource(R.drawable.bg_f39700);
        }else {
            textView.setTextColor(Color.parseColor("#f39700"));
            //改变文字背景
            textView.setBackgroundResource(R.drawable.bg_f39700_4);
        }
    }
}
