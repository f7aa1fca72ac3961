/*
 * Supplies a RecyclerView with one item_aftersale_other row per string in the list. The holder
 * looks up no views and onBindViewHolder binds nothing, so each row appears exactly as the layout
 * inflates it, and the list serves only to set the row count.
 */
package com.draderel.doormutual.Adapter.User;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.draderel.doormutual.R;

import java.util.List;

public class AfterSaleOtherAdapter extends RecyclerView.Adapter<AfterSaleOtherAdapter.ViewHolder> {

    private List<String> mList;
    private Context mContext;

    private AfterSaleOtherAdapter.OnItemClickListener monItemClickListener = null;

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public AfterSaleOtherAdapter(List<String> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }

    public void setonItemClickListener(AfterSaleOtherAdapter.OnItemClickListener l) {
        this.monItemClickListener = l;
    }

    @Override
    public AfterSaleOtherAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_aftersale_other, viewGroup, false);
        return new AfterSaleOtherAdapter.ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Leaves the recycled row untouched; nothing from the element at i is shown.
     */
    @Override
    public void onBindViewHolder(AfterSaleOtherAdapter.ViewHolder viewHolder, int i) {

    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        public ViewHolder(View itemView) {
            super(itemView);

        }

    }


}
