/*
 * Shows one row per AppointmentOrderBean.DataBean, with the entry's link name, address, phone,
 * time and status name. The list starts null, which gives zero rows, until setData supplies one;
 * addData then appends further items into that same list. Clicking a row's status label reports
 * that label and the row's position to the listener.
 */
package com.draderel.doormutual.Adapter.User;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draderel.doormutual.JavaBean.User.AppointmentOrderBean;
import com.draderel.doormutual.R;

import java.util.List;

public class AppointmentOrderAdapter extends RecyclerView.Adapter<AppointmentOrderAdapter.ViewHolder> {

    private List<AppointmentOrderBean.DataBean> mList;
    private Context mContext;

    private OnItemClickListener monItemClickListener = null;
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public AppointmentOrderAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setonItemClickListener(OnItemClickListener l) {
        this.monItemClickListener = l;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_apponitment_order, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder( ViewHolder viewHolder, int i) {
        // Each row reads its bean by index i, so the list must not change size without a matching
        // notify call.
        viewHolder.tv_name.setText(mList.get(i).getLinkName());
        viewHolder.tv_address.setText(mList.get(i).getLinkAddress());
        viewHolder.tv_mobile.setText(mList.get(i).getLinkTell());
        viewHolder.tv_time.setText(mList.get(i).getTime());
        viewHolder.tv_state.setText(mList.get(i).getMake_status_name());
        // Only an exact match on the status text "制作订单" gets the bg_f39700 background. Every other
        // status, including text with extra spaces, gets bg_round_099250_4. Both branches set the
        // same text color, so the color never depends on the status.
        if (mList.get(i).getMake_status_name().equals("制作订单")) {
            viewHolder.tv_state.setTextColor(Color.parseColor("#FFFFFF"));
            viewHolder.tv_state.setBackgroundResource(R.drawable.bg_f39700);
        } else {
            viewHolder.tv_state.setTextColor(Color.parseColor("#FFFFFF"));
            viewHolder.tv_state.setBackgroundResource(R.drawable.bg_round_099250_4);
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public void setData(List<AppointmentOrderBean.DataBean> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    /**
     * Requires setData to have run first with a non-null, modifiable list. The new items are
     * appended to that list object, so the caller holding it sees them too.
     */
    public void addData(List<AppointmentOrderBean.DataBean> mList) {
        this.mList.addAll(mList);
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_mobile;
        TextView tv_address;
        TextView tv_time;
        TextView tv_state;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_mobile = itemView.findViewById(R.id.tv_mobile);
            tv_address = itemView.findViewById(R.id.tv_address);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_state = itemView.findViewById(R.id.tv_state);
            tv_state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than bind time, so it stays
                    // correct after rows above it are inserted or removed.
                    int position = getAdapterPosition();
                    if (monItemClickListener != null) {
                        monItemClickListener.onItemClick(tv_state, position);
                    }
                }
            });
        }
    }

}
