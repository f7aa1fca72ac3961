/*
 * Shows service brand images in a RecyclerView, loading each bean's brand value through Glide. The
 * click handler is attached once per ViewHolder when it is created. It reads the listener and the
 * adapter position only at click time, so the listener may be set after rows exist. setList swaps
 * in a new list and refreshes every row.
 */
package com.draderel.doormutual.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.draderel.doormutual.JavaBean.ServiceBrandBean;
import com.draderel.doormutual.R;

import java.util.List;

public class ServiceBrandAdapter extends RecyclerView.Adapter<ServiceBrandAdapter.ViewHolder> {

    private List<ServiceBrandBean> mList;
    private Context mContext;
    /**
     * Null until setonItemClickListener is called; taps are ignored while it is null.
     */
    private OnItemClickListener monItemClickListener = null;

    public ServiceBrandAdapter(List<ServiceBrandBean> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }

    public void setonItemClickListener(OnItemClickListener onItemClickListener) {
        this.monItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Uses the constructor's context, so that context must not be null.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_service_brand, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Glide.with(mContext).load(mList.get(position).getBrand()).into(holder.iv);

    }

    /**
     * Replaces the list reference rather than copying it, then rebinds every row.
     */
    public void setList(List<ServiceBrandBean> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list, before or after setList, shows zero rows.
        return mList == null ? 0 : mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.iv);
            // Attached once per holder rather than on each bind, so a recycled holder keeps a
            // single handler.
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (monItemClickListener != null) {
                        // Read at click time, so it reflects later inserts and removals; it is
                        // RecyclerView.NO_POSITION (-1) if the item was removed before layout
                        // caught up.
                        int position = getAdapterPosition();
                        monItemClickListener.onItemClick(iv, position);


                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int postion);
    }

}
