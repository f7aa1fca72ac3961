/*
 * Lists size labels from a string array as chips in a RecyclerView, with at most one chip
 * selected. mSelectedPosition stores that chip's index, or -1 when none is chosen. A tap toggles
 * the tapped chip, and clearData drops the selection. Each change triggers notifyDataSetChanged,
 * so every visible chip is rebound and styled by comparing its position with mSelectedPosition.
 */
package com.draderel.doormutual.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draderel.doormutual.R;

public class AdaFixedSize02 extends RecyclerView.Adapter<AdaFixedSize02.MyViewHolder> {

    private Context context;
    private String[] fixedSize;

    public AdaFixedSize02(Context context, String[] mdatas) {
        this.fixedSize = mdatas;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        // The row is inflated with the parent's layout params but not attached; the RecyclerView
        // attaches it.
        View inflate = LayoutInflater.from(context).inflate(R.layout.product_attribute_item, parent, false);
        return new MyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        holder.tv_info.setText(fixedSize[position]);
        // Both branches set background and text colour, because a recycled holder may carry the
        // other style.
        if (position == mSelectedPosition) {
            holder.tv_info.setBackgroundResource(R.drawable.bg_round_fbf1d7_15);
            holder.tv_info.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            holder.tv_info.setBackgroundResource(R.drawable.bg_round_edeaed_15);
            holder.tv_info.setTextColor(Color.parseColor("#CC000000"));
        }
        // Each bind installs a fresh listener holding this bind's position. With chip 1 selected,
        // tapping chip 1 gives -1, and tapping chip 3 gives 3.
        holder.tv_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position == mSelectedPosition) {
                    mSelectedPosition = -1;
                    holder.tv_info.setBackgroundResource(R.drawable.bg_round_fbf1d7_15);
                    holder.tv_info.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    mSelectedPosition = position;
                    holder.tv_info.setBackgroundResource(R.drawable.bg_round_edeaed_15);
                    holder.tv_info.setTextColor(Color.parseColor("#CC000000"));
                }
                // The rebind restyles every chip from the updated mSelectedPosition, so a chip
                // deselected by selecting another is restyled too.
                notifyDataSetChanged();
            }
        });
    }


    @Override
    public int getItemCount() {
        return fixedSize.length;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_info;
        LinearLayout ll_view_item;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_info = itemView.findViewById(R.id.tv_info);
            ll_view_item = itemView.findViewById(R.id.ll_view_item);
        }
    }

    /**
     * The value -1 matches no valid position, so every chip is drawn unselected until a tap.
     */
    private int mSelectedPosition = -1;

    /**
     * 清空选中效果
     */
    public void clearData() {
        mSelectedPosition = -1;
        notifyDataSetChanged();
    }

}
