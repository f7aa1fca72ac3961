/*
 * Shows a list of membership money records, each row holding one record's time, tag and price. The
 * list comes from the constructor and can later be swapped wholesale through addData, which
 * redraws every row. Rows are inflated from the application context.
 */
package com.draderel.doormutual.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draderel.doormutual.JavaBean.VipMoneyDetailBean;
import com.draderel.doormutual.MyApplication;
import com.draderel.doormutual.R;

import java.util.ArrayList;
import java.util.List;

public class VipMoneyDetailAdapter extends RecyclerView.Adapter {
    private List<VipMoneyDetailBean> mData;
    private String mType;

    /**
     * A null list is replaced with an empty one, so getItemCount returns 0 instead of throwing.
     */
    public VipMoneyDetailAdapter(List<VipMoneyDetailBean> data) {
        if (data != null) {
            mData = data;
        } else {
            mData = new ArrayList<>();
        }
        mType = "1";
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent but does not attach, so RecyclerView adds the row itself and
        // the layout parameters still apply.
        return new Holder(LayoutInflater.from(MyApplication.mApp).inflate(R.layout.item_vip_money_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Holder holder1 = (Holder) holder;
        holder1.time.setText(mData.get(position).getCreatetime());
        holder1.title.setText(mData.get(position).getTag());
        holder1.money.setText(mData.get(position).getPrice());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    /**
     * Replaces the whole list with the one given rather than appending to it. Passing null would
     * make the next getItemCount throw.
     */
    public void addData(List<VipMoneyDetailBean> data) {
        mData = data;
        notifyDataSetChanged();
    }


    /**
     * Caches the row's text views once so binding avoids repeated lookups.
     */
    class Holder extends RecyclerView.ViewHolder {
        private TextView title, orderMoney, time, money;

        public Holder(View v) {
            super(v);
            title = v.findViewById(R.id.item_vip_money_label);
            orderMoney = v.findViewById(R.id.item_vip_money_order);
            time = v.findViewById(R.id.item_vip_money_time);
            money = v.findViewById(R.id.item_vip_money_count);
        }
    }
}
