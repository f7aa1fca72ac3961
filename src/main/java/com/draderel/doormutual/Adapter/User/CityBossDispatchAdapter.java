/*
 * Shows one row per CityBossDispatchBean.DataBean, with a business name, user name and mobile, a
 * status label and an operation button. The status label combines install_name with the remaining
 * count from getNums, and the button's text and style follow getInstall. The list is null until
 * setData runs, and addData appends into it. Each bind attaches a click listener to the row's
 * ConstraintLayout.
 */
package com.draderel.doormutual.Adapter.User;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.draderel.doormutual.JavaBean.User.CityBossDispatchBean;
import com.draderel.doormutual.R;

import java.util.List;

public class CityBossDispatchAdapter extends RecyclerView.Adapter<CityBossDispatchAdapter.ViewHolder> {

    private List<CityBossDispatchBean.DataBean> mList;
    private Context mContext;

    private CityBossDispatchAdapter.OnItemClickListener monItemClickListener = null;

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public CityBossDispatchAdapter( Context mContext) {
        this.mContext = mContext;
    }

    public void setonItemClickListener(CityBossDispatchAdapter.OnItemClickListener l) {
        this.monItemClickListener = l;
    }

    @Override
    public CityBossDispatchAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_city_boss_dispatch, viewGroup, false);
        return new CityBossDispatchAdapter.ViewHolder(v);
    }


    @Override
    public void onBindViewHolder( CityBossDispatchAdapter.ViewHolder holder, int position) {
        holder.tvName.setText(mList.get(position).getBusiness_name());
        holder.tvSex.setText(mList.get(position).getUser_name());
        holder.tvPhone.setText(mList.get(position).getUser_mobile());
        // Status cases: "未派送" is shown as it is in #f39700. "已派送" with nums "0" becomes "已完成" in
        // #666666. "已派送" with nums "3" becomes "进行中(3)" in #099250. Any other install_name leaves
        // tvstate with the text and color it held from its previous bind.
        if (mList.get(position).getInstall_name().equals("未派送")) {
            holder.tvstate.setText(mList.get(position).getInstall_name());
            holder.tvstate.setTextColor(Color.parseColor("#f39700"));
        } else if (mList.get(position).getInstall_name().equals("已派送")) {
            if (mList.get(position).getNums().equals("0")) {
                holder.tvstate.setText("已完成");
                holder.tvstate.setTextColor(Color.parseColor("#666666"));
            } else {
                holder.tvstate.setText("进行中(" + mList.get(position).getNums() + ")");
                holder.tvstate.setTextColor(Color.parseColor("#099250"));
            }
        }
        // Only the exact string "1" gives the "派单" button with white text on bg_round_f39700_10.
        // Any other value, such as "0", gives "查看" in #f39700 on bg_round__ffffff.
        if (mList.get(position).getInstall().equals("1")) {
            holder.tvOperation.setText("派单");
            holder.tvOperation.setTextColor(Color.parseColor("#FFFFFF"));
            holder.tvOperation.setBackgroundResource(R.drawable.bg_round_f39700_10);
        } else {
            holder.tvOperation.setText("查看");
            holder.tvOperation.setTextColor(Color.parseColor("#f39700"));
            holder.tvOperation.setBackgroundResource(R.drawable.bg_round__ffffff);
        }
        // The captured position is the one from this bind, so clicks report that index until the
        // row is rebound.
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

    public void setData(List<CityBossDispatchBean.DataBean> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    /**
     * Needs a prior setData with a non-null, modifiable list; the new items go into that same list
     * object.
     */
    public void addData(List<CityBossDispatchBean.DataBean> mList) {
        this.mList.addAll(mList);
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvName;
        private TextView tvSex;
        private TextView tvPhone;
        private TextView tvstate;
        private TextView tvOperation;
        private ConstraintLayout cl;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvSex = itemView.findViewById(R.id.tv_sex);
            tvPhone = itemView.findViewById(R.id.tv_phone);
            tvstate = itemView.findViewById(R.id.tv_state);
            tvOperation = itemView.findViewById(R.id.tv_operation);
            cl = itemView.findViewById(R.id.cl);

        }
    }

}
