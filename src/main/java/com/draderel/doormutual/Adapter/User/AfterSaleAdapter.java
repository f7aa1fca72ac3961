/*
 * Feeds a RecyclerView with one item_aftersale row per string in the given list, but binds none of
 * the strings to the row. Only the tv_state_02 view in each row reports clicks, passing itself and
 * the row's adapter position to the listener set through setonItemClickListener.
 */
package com.draderel.doormutual.Adapter.User;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draderel.doormutual.R;

import java.util.List;

public class AfterSaleAdapter extends RecyclerView.Adapter<AfterSaleAdapter.ViewHolder> {

    private List<String> mList;
    private Context mContext;

    private AfterSaleAdapter.OnItemClickListener monItemClickListener = null;

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public AfterSaleAdapter(List<String> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }

    public void setonItemClickListener(AfterSaleAdapter.OnItemClickListener l) {
        this.monItemClickListener = l;
    }

    @Override
    public AfterSaleAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_aftersale, viewGroup, false);
        return new AfterSaleAdapter.ViewHolder(v);
    }

    /**
     * Binds nothing, so every row shows the layout exactly as inflated and the list contributes
     * only its size.
     */
    @Override
    public void onBindViewHolder(AfterSaleAdapter.ViewHolder viewHolder, int i) {

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return mList == null ? 0 : mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvState_02;

        public ViewHolder(View itemView) {
            super(itemView);
            tvState_02 = itemView.findViewById(R.id.tv_state_02);
            tvState_02.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (monItemClickListener != null) {
                        // The position is read at click time, so it reflects the row's current
                        // place; it can be RecyclerView.NO_POSITION while the holder is being
                        // removed or is waiting for layout.
                        int position = getAdapterPosition();
                        monItemClickListener.onItemClick(tvState_02, position);
                    }
                }
            });
        }

    }

}
