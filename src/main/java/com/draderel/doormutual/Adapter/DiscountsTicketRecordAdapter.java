/*
 * Shows records of a discount ticket, with each row giving the record time, the user value and a
 * status label coloured by state. Binding only fills text; no click handling is attached to rows.
 * setData replaces the held list and rebinds all rows, and a null list shows as empty.
 */
package com.draderel.doormutual.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draderel.doormutual.R;
import com.draderel.doormutual.bean.TicketRecordBean;

import java.util.List;

public class DiscountsTicketRecordAdapter extends RecyclerView.Adapter<DiscountsTicketRecordAdapter.ViewHolder> {
    private OnItemClickListener onItemClickListener = null;
    /**
     * Held by reference; getItemCount treats null as an empty list.
     */
    private List<TicketRecordBean.TicketInfoBean> mList;
    private Context mContext;

    /**
     * Rebinds every row because the new list may differ anywhere.
     */
    public void setData(List<TicketRecordBean.TicketInfoBean> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    public void setonItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * The context is used only to inflate the row layout.
     */
    public DiscountsTicketRecordAdapter(List<TicketRecordBean.TicketInfoBean> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_discount_ticket_record, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Each row reads the entry at its position directly, so the list must not shrink between
        // notifying the adapter and binding.
        holder.tv_time.setText(mList.get(position).getTime());
        // The user value is shown in the view named for the user's phone.
        holder.tv_user_phone.setText(mList.get(position).getUser());

        // Status "1" shows as claimed in orange and "2" as used in red. Any other status clears
        // tv_state, and a null status cannot be compared.
        if (mList.get(position).getStatus().equals("1")) {
            holder.tv_state.setText("已领取");
            holder.tv_state.setTextColor(Color.parseColor("#F39700"));
        }else if (mList.get(position).getStatus().equals("2")) {
            holder.tv_state.setText("已使用");
            holder.tv_state.setTextColor(Color.parseColor("#F2323C"));
        } else {
            holder.tv_state.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing.
        return mList == null ? 0 : mList.size();
    }

    public interface OnItemClickListener {
        public void onItemClick(View v, int position);
    }

    /**
     * Caches the row's child views once at inflation so that each bind skips the layout lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_time;
        private final TextView tv_user_phone;
        private final TextView tv_state;
        private final RelativeLayout rl_del;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_user_phone = itemView.findViewById(R.id.tv_user_phone);
            tv_state = itemView.findViewById(R.id.tv_state);
            rl_del = itemView.findViewById(R.id.rl_del);
        }
    }
}
