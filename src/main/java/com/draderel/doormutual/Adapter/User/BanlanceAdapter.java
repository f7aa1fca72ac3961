/*
 * Shows one row per BanlanceBean.DataBean, with its tag, creation time, price text and an icon
 * chosen by the price's sign. The list is null until setData runs, and addData appends into it.
 * Each bind attaches a fresh click listener to the row's ConstraintLayout, which reports that
 * layout and the bound position.
 */
package com.draderel.doormutual.Adapter.User;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.draderel.doormutual.JavaBean.User.BanlanceBean;
import com.draderel.doormutual.R;

import java.util.List;

public class BanlanceAdapter extends RecyclerView.Adapter<BanlanceAdapter.ViewHolder> {

    private List<BanlanceBean.DataBean> mList;
    private Context mContext;

    private BanlanceAdapter.OnItemClickListener monItemClickListener = null;

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public BanlanceAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setonItemClickListener(BanlanceAdapter.OnItemClickListener l) {
        this.monItemClickListener = l;
    }

    @Override
    public BanlanceAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_banlance, viewGroup, false);
        return new BanlanceAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder( BanlanceAdapter.ViewHolder holder, int position) {
        holder.tv_type.setText(mList.get(position).getTag());
        holder.tv_time.setText(mList.get(position).getCreatetime());
        // Appending an empty string makes a null price display as "null" instead of throwing.
        holder.tv_prize.setText(mList.get(position).getPrice() + "");
        // An empty or null price leaves the icon cleared.
        holder.iv.setImageDrawable(null);
        if (!TextUtils.isEmpty(mList.get(position).getPrice())) {
            // A doubled minus is collapsed before parsing. "--12.5" becomes "-12.5", which parses
            // below zero and selects iv_banlance_2. "8" selects iv_banlance_1, and "0" matches
            // neither branch, so the icon stays cleared. Text that is not a number makes
            // Double.valueOf throw NumberFormatException.
            String price = mList.get(position).getPrice().replaceAll("--", "-");
            if (Double.valueOf(price) > 0) {
                holder.iv.setImageResource(R.drawable.iv_banlance_1);
            } else if (Double.valueOf(price) < 0) {
                holder.iv.setImageResource(R.drawable.iv_banlance_2);
            }
        }
        // The listener captures the position passed to this bind, so the row keeps reporting that
        // index until it is bound again, even if items shift before then.
        holder.cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (monItemClickListener != null) {
                    monItemClickListener.onItemClick(holder.cl, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public void setData(List<BanlanceBean.DataBean> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    /**
     * setData must first have supplied a non-null, modifiable list; the items are added to that
     * same list object.
     */
    public void addData(List<BanlanceBean.DataBean> mList) {
        this.mList.addAll(mList);
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_type;
        private ImageView iv;
        private TextView tv_time;
        private TextView tv_prize;
        private ConstraintLayout cl;

        public ViewHolder(View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_prize = itemView.findViewById(R.id.tv_prize);
            cl = itemView.findViewById(R.id.cl);
        }

    }

}
