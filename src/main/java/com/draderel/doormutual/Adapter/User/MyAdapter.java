/*
 * Shows purchase categories as a single-choice list of titles. The highlighted row is the one
 * whose position equals StartPurchaseActivity.mPosition, a static value held outside this adapter,
 * so changing the choice means updating that value and then refreshing the list. Row taps only
 * report the tapped position to the listener and change no highlight here. setmList swaps the data
 * and redraws every row.
 */
package com.draderel.doormutual.Adapter.User;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draderel.doormutual.Activity.User.StartPurchaseActivity;
import com.draderel.doormutual.JavaBean.User.PurchaseBean;
import com.draderel.doormutual.R;

import java.util.List;

public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
    private Context mContext;
    private List<PurchaseBean.DataBean> mList;
    /**
     * Static and overwritten on every bind, so it holds the position of whichever row was bound
     * last, not the highlighted one.
     */
    public static int mPosition;

    public MyAdapter(Context context, List<PurchaseBean.DataBean> list) {
        mContext = context;
        mList = list;
    }

    private OnItemClickListener monItemClickListener = null;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setonItemClickListener(OnItemClickListener onItemClickListener) {
        monItemClickListener = onItemClickListener;
    }

    @Override
    public MyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_purchase, parent, false);
        ViewHolder holder = new ViewHolder(inflate);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        mPosition = position;
        holder.tv.setText(mList.get(position).getTitle());
        // Example: if StartPurchaseActivity.mPosition is 2, row 2 gets white text on #F39700 and
        // every other row gets black text on #F5E5CC.
        if (position == StartPurchaseActivity.mPosition) {
            holder.tv.setTextColor(Color.parseColor("#FFFFFF"));
            holder.rl.setBackgroundColor(Color.parseColor("#F39700"));
        } else {
            holder.tv.setTextColor(Color.parseColor("#000000"));
            holder.rl.setBackgroundColor(Color.parseColor("#F5E5CC"));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv;
        private RelativeLayout rl;

        public ViewHolder(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv);
            rl = itemView.findViewById(R.id.rl);
            rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (monItemClickListener != null) {
                        // Read at tap time so the position matches the row's current place in the
                        // data.
                        int pos = getAdapterPosition();
                        monItemClickListener.onItemClick(rl, pos);
                    }
                }
            });
        }
    }

    public void setmList(List<PurchaseBean.DataBean> list) {
        mList = list;
        notifyDataSetChanged();
    }
}
