/*
 * Lists lottery levels as selectable text chips. A chip is drawn as selected when its adapter
 * position is in the set LotteryControlActivity.positionSet, which that activity owns. Because
 * convert only runs on bind, the list has to be refreshed after the set changes before the colours
 * update.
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
 * 抽奖控制--选择等级 适配器类
 **/
public class LotteryLevelAdapter extends BaseQuickAdapter<LotteryLevelBean, BaseViewHolder> {

    public LotteryLevelAdapter(List<LotteryLevelBean> data) {
        super(R.layout.item_lottery_level, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LotteryLevelBean item) {
        helper.setText(R.id.tv, item.getLevel());
        //改变文字状态
        TextView textView=helper.getView(R.id.tv);
        int adapterPosition = helper.getAdapterPosition();
        // Selected chips get white text on bg_f39700, and the others get #f39700 text on
        // bg_f39700_4.
        if (LotteryControlActivity.positionSet.contains(adapterPosition)){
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
