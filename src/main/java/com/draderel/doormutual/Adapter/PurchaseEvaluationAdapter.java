/*
 * Builds one empty-looking row per entry of a string list from item_purchase_evaluation. The
 * entries themselves are never read, only the count. The click listener is stored but nothing in
 * the adapter calls it.
 */
package com.draderel.doormutual.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draderel.doormutual.R;

import java.util.List;

public class PurchaseEvaluationAdapter extends RecyclerView.Adapter<PurchaseEvaluationAdapter.ViewHolder> {

    private List<String> mList;
    private Context mContext;
    private PurchaseEvaluationAdapter.OnItemClickListener monItemClickListener = null;

    public PurchaseEvaluationAdapter(List<String> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }

    public void setonItemClickListener(PurchaseEvaluationAdapter.OnItemClickListener onItemClickListener) {
        this.monItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public PurchaseEvaluationAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflates with the constructor's context, so that context must not be null.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_purchase_evaluation, parent, false);
        return new PurchaseEvaluationAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PurchaseEvaluationAdapter.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mList == null ? 0 : mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int postion);
    }

}
