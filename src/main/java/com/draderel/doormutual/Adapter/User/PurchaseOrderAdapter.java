/*
 * Shows one item_purchase_order row per string in mList, though binding writes nothing into the
 * row, so only the list's size affects what is drawn. A tap on a row's tv view is passed to the
 * optional listener along with the row's adapter position. setData swaps in a new list and redraws
 * every row.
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

public class PurchaseOrderAdapter extends RecyclerView.Adapter<PurchaseOrderAdapter.ViewHolder> {

    private List<String> mList;
    private Context mContext;
    private OnItemClickListener monItemClickListener = null;

    public PurchaseOrderAdapter(List<String> list, Context context) {
        mList = list;
        mContext = context;
    }

    /**
     * The listener may be left null, in which case row taps are ignored.
     */
    public void setonItemClickListener(OnItemClickListener listener) {

        this.monItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_purchase_order, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        if (mList == null) {
            return 0;
        } else return mList.size();
    }

    public void setData(List<String> list) {
        // Stores the caller's list reference, so later changes to that list show up only after
        // another notify call.
        mList = list;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {

        void onItemClick(View v, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv;

        public ViewHolder(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens, so it reflects any moves made
                    // after the row was bound.
                    int position = getAdapterPosition();
                    if (monItemClickListener != null) {
                        monItemClickListener.onItemClick(tv, position);
                    }
                }
            });
        }
    }
}
