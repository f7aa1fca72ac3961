/*
 * Binds each MyTicketsBean into an item_lottery_history row through BaseQuickAdapter. Each row
 * gets the server and expiry texts and one of five bundled icons, chosen from the prize name.
 */
package com.draderel.doormutual.Adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draderel.doormutual.JavaBean.MyTicketsBean;
import com.draderel.doormutual.R;

import java.util.List;

/**
 * 历史中奖记录(我的奖券适配器)
 */
public class LotteryHistoryAdapter extends BaseQuickAdapter<MyTicketsBean, BaseViewHolder> {


    public LotteryHistoryAdapter(@Nullable List<MyTicketsBean> data) {
        // The layout id and list go to BaseQuickAdapter, which calls convert once for each row it
        // shows.
        super(R.layout.item_lottery_history, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MyTicketsBean item) {
        holder.setText(R.id.tv_address, item.getServer());
        holder.setText(R.id.tv_time, item.getExpire_time());
        String prizeName = item.getPrize_name();
        int i = -1;
        // Turns the prize name into an icon index from 0 to 4; the name must not be null, since a
        // switch on a null String throws NullPointerException.
        switch (prizeName){
            case "参与奖":
                i = 0;
                break;
            case "一等奖":
                i = 1;
                break;
            case "二等奖":
                i = 2;
                break;
            case "三等奖":
                i = 3;
                break;
            case "四等奖":
                i = 4;
                break;

        }
        // A name other than the five listed leaves i at -1 and clears the image of iv.
        switch (i) {
            case 0:
                holder.setImageResource(R.id.iv, R.mipmap.iv_lottery_prize_0);
                break;
            case 1:
                holder.setImageResource(R.id.iv, R.mipmap.iv_lottery_prize_1);
                break;
            case 2:
                holder.setImageResource(R.id.iv, R.mipmap.iv_lottery_prize_2);
                break;
            case 3:
                holder.setImageResource(R.id.iv, R.mipmap.iv_lottery_prize_3);
                break;
            case 4:
                holder.setImageResource(R.id.iv, R.mipmap.iv_lottery_prize_4);
                break;
            default:
                ((ImageView) holder.getView(R.id.iv)).setImageDrawable(null);
                break;
        }


    }
}
