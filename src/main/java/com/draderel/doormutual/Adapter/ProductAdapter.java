/*
 * Lists product titles in a RecyclerView and marks as checked each row whose index is in
 * MyProductActivity's static positionSet. A row's checked state and colours are rebuilt from that
 * set on every bind. A tap reports the row's current layout position to the listener and checks
 * the row at once. update appends more products and refreshes the whole list.
 */
package com.draderel.doormutual.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draderel.doormutual.Activity.MyProductActivity;
import com.draderel.doormutual.JavaBean.ProductDataBean;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Widget.CheckableLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {
    private Context mContext;
   /**
    * The constructor replaces this list with the caller's list, so update adds to the caller's own
    * list object.
    */
   private  List<ProductDataBean> mListData = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public ProductAdapter(Context context, List<ProductDataBean> list) {
        mContext = context;
        mListData = list;
    }

    /**
     * 追加数据并刷新
     */
    public void update(List<ProductDataBean> list) {

        // A null or empty list is ignored and causes no refresh.
        if (list != null && list.size() > 0) {
            mListData.addAll(list);
            notifyDataSetChanged();
        }
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Falls back to the parent's context when the adapter was built with a null one.
        if (mContext == null)
            mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_product, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductAdapter.ViewHolder holder, int position) {
        // The selection lives in a static set on the activity, so it survives rebinds but is
        // shared by all instances.
        Set<Integer> positionSet = MyProductActivity.positionSet;
        if (positionSet.contains(position)) {
            holder.ckLayout.setChecked(true);
            holder.tvName.setTextColor(Color.parseColor("#f5ad2c"));
            holder.tvName.setBackgroundResource(R.drawable.bg_round_fbf1d7_15);

        } else {
            holder.ckLayout.setChecked(false);

            holder.tvName.setTextColor(Color.parseColor("#bdbbbe"));
            holder.tvName.setBackgroundResource(R.drawable.bg_round_edeaed_15);
        }
        holder.tvName.setText(mListData.get(position).getTitle());

        // The click handler is attached only if a listener exists at bind time; rows bound earlier
        // get none until they are bound again.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Reading the position at click time keeps it correct after items above have
                    // moved.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.OnItemClick(holder.itemView, pos);
                    // This sets the checked look only; positionSet is not touched, so the next
                    // bind restores whatever the set holds.
                    holder.ckLayout.setChecked(true);

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mListData.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvName;
        CheckableLayout ckLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName=itemView.findViewById(R.id.tv_name);
            ckLayout=itemView.findViewById(R.id.root_layout);

        }
    }



    /**
     * 添加点击事件
     */
    public interface OnItemClickListener {
        void OnItemClick(View view, int posotion);

        void OnItemLongClick(View view, int position);


    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;

    }

}
