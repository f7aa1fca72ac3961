/*
 * Binds each MyTickets02Bean into an item_lottery_history02 row through the base adapter, filling
 * in the prize name, server, expiry time and a Glide-loaded image. Each row also has a delete
 * button, which reports the row position to a listener set by the caller.
 */
package com.draderel.doormutual.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.draderel.doormutual.R;
import com.draderel.doormutual.bean.MyTickets02Bean;

import java.util.List;

/**
 * 我的奖券适配器
 */
public class LotteryHistory02Adapter extends BaseRecyclerViewAdapter<MyTickets02Bean> {
    private Context context;
    public LotteryHistory02Adapter( Context context, List<MyTickets02Bean> lists ) {
        super(context, lists, R.layout.item_lottery_history02);
        this.context = context;
    }

    @Override
    protected void onBindData(RecyclerViewHolder holder, MyTickets02Bean bean, int position ) {
        View tvDelete = holder.getView(R.id.tv_delete);
        // The tag is refreshed on every bind, while the listener below is attached only once per
        // view and reads the tag at tap time, so a recycled row reports its current position.
        tvDelete.setTag(position);
        if (!tvDelete.hasOnClickListeners()) {
            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {

                    // Taps are dropped until setOnDeleteClickListener is called.
                    if (mDeleteClickListener != null) {
                        mDeleteClickListener.onDeleteClick(v, (Integer) v.getTag());
                    }
                }
            });
        }
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        tv_name.setText(bean.getPrize_name());
        TextView tv_address = (TextView) holder.getView(R.id.tv_address);
        tv_address.setText(bean.getServer());
        TextView tv_time = (TextView) holder.getView(R.id.tv_time);
        tv_time.setText(bean.getExpire_time());
        ImageView iv = (ImageView) holder.getView(R.id.iv);
        Glide.with(context).load(bean.getImg()).into(iv);

    }
    private OnDeleteClickLister mDeleteClickListener;

    public interface OnDeleteClickLister {
        void onDeleteClick(View view, int position);
    }

    public void setOnDeleteClickListener(OnDeleteClickLister deleteClickListener) {
        mDeleteClickListener = deleteClickListener;
    }

}
