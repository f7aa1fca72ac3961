/*
 * Lists nearby businesses with store name, two contact fields, creation time and a status badge
 * whose background follows the status code. Data arrives through setData, which replaces the list
 * and redraws all rows, and until then the list is empty. Only taps on the status badge are
 * reported, with the row's position at tap time, to the listener set by setonItemClickListener.
 */
package com.draderel.doormutual.Adapter.User;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draderel.doormutual.JavaBean.User.NearbyBusinessesBean;
import com.draderel.doormutual.R;

import java.util.List;

/**
 * 附近商家查询 适配器类
 **/
public class NearbyBusinessAdapter extends RecyclerView.Adapter<NearbyBusinessAdapter.ViewHolder> {

    private Context mContext;
    private List<NearbyBusinessesBean.DataBean> mList;
    private OnItemClickListener monItemClickListener = null;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setonItemClickListener(OnItemClickListener onItemClickListener) {
        monItemClickListener = onItemClickListener;
    }

    public NearbyBusinessAdapter(Context context) {
        mContext = context;
    }

    @Override
    public NearbyBusinessAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_nearby_business, parent, false);
        NearbyBusinessAdapter.ViewHolder holder = new NearbyBusinessAdapter.ViewHolder(inflate);
        return holder;
    }

    @Override
    public void onBindViewHolder(NearbyBusinessAdapter.ViewHolder holder, int position) {
        holder.tv_name.setText(mList.get(position).getStore_name());//商家店名称
        holder.tv_mobile.setText(mList.get(position).getName());//商家负责人
        holder.tv_address.setText(mList.get(position).getMobile());//商家电话
        holder.tv_time.setText(mList.get(position).getCreatetime());//商家时间
        // The badge text comes from the bean's status name, while the colour below is chosen from
        // the separate status code.
        holder.tv_state.setText(mList.get(position).getStatus_name());//商家状态
        // Codes -1, 0 and 1 each set white text and their own background, and any other code
        // leaves the badge styled as the recycled view last had it. The code must not be null,
        // since equals is called on it.
        if (mList.get(position).getStatus().equals("-1")) {
            holder.tv_state.setTextColor(Color.parseColor("#FFFFFF"));//字色
            holder.tv_state.setBackgroundResource(R.drawable.bg_round_f2323c_4);
        } else if (mList.get(position).getStatus().equals("0")) {
            holder.tv_state.setTextColor(Color.parseColor("#FFFFFF"));//字色
            holder.tv_state.setBackgroundResource(R.drawable.bg_f39700);
        } else if (mList.get(position).getStatus().equals("1")) {
            holder.tv_state.setTextColor(Color.parseColor("#FFFFFF"));//字色
            holder.tv_state.setBackgroundResource(R.drawable.bg_round_099250_4);
        }
    }

    @Override
    public int getItemCount() {
        // A null list, before setData has been called, counts as empty.
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    public void setData(List<NearbyBusinessesBean.DataBean> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    /**
     * Finds the five text views once. The click listener is set here, not in onBindViewHolder, so
     * each holder gets exactly one listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_mobile, tv_address, tv_time, tv_state;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_mobile = itemView.findViewById(R.id.tv_mobile);
            tv_address = itemView.findViewById(R.id.tv_address);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_state = itemView.findViewById(R.id.tv_state);
            //设置状态按钮监听
            tv_state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at tap time, so it reflects the row's current place and not the place
                    // it had when bound.
                    int pos = getAdapterPosition();
                    if (monItemClickListener != null) {
                        monItemClickListener.onItemClick(tv_state, pos);
                    }
                }
            });
        }
    }
}
