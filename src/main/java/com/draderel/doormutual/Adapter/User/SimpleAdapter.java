/*
 * Binds LotteryLevelBean items to item_lottery_level rows. The level text sets the background and
 * text color of the tv view, and a tap on that view goes to BaseQuickAdapter's item-child click
 * listener.
 */
package com.draderel.doormutual.Adapter.User;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draderel.doormutual.JavaBean.User.LotteryLevelBean;
import com.draderel.doormutual.R;

import java.util.List;

public class SimpleAdapter extends BaseQuickAdapter<LotteryLevelBean, BaseViewHolder> {

    public SimpleAdapter(List<LotteryLevelBean> list) {
        super(R.layout.item_lottery_level,list);
    }

    @Override
    protected void convert(BaseViewHolder helper, LotteryLevelBean item) {
        TextView tvLevel=helper.getView(R.id.tv);
        tvLevel.setText(item.getLevel());
        // Only these three level strings change the style. Any other level sets just the text and
        // keeps the style the recycled row had.
        if(item.getLevel().equals("未支付")){
            tvLevel.setBackgroundResource(R.drawable.bg_round_f2323c_10);
            tvLevel.setTextColor(Color.parseColor("#FFFFFF"));
        }else if(item.getLevel().equals("定金已支付")){
            tvLevel.setBackgroundResource(R.drawable.bg_f39700_line_11);
            tvLevel.setTextColor(Color.parseColor("#F39700"));
        }else if(item.getLevel().equals("全款已支付")){
            tvLevel.setBackgroundResource(R.drawable.bg_099250_line_11);
            tvLevel.setTextColor(Color.parseColor("#099250"));
        }
        // Registers tv for child clicks, so taps on it go to the adapter's
        // OnItemChildClickListener and not to the item click.
        helper.addOnClickListener(R.id.tv);
    }
}
