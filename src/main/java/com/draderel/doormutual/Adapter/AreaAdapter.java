/*
 * Lists areas with their address and city, each with a check mark. The mark is always shown on the
 * very first bind. After that it is shown on every row while mList is non-empty, so add() and
 * delete() act as a shared on/off switch for all marks. Row taps are forwarded with the row
 * position to the registered OnItemClickListener.
 */
package com.draderel.doormutual.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draderel.doormutual.JavaBean.CityBeans;
import com.draderel.doormutual.R;

import java.util.ArrayList;
import java.util.List;

public class AreaAdapter extends RecyclerView.Adapter<AreaAdapter.ViewHolder> {
    /**
     * Used only as a flag. add() puts a "1" in and delete() clears it, so its size decides whether
     * the marks are shown.
     */
    private List<String> mList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    List<CityBeans.AreaBean> data;
    Context context;
    /**
     * Counts up from 0 only once, so just the first onBindViewHolder call of this adapter takes
     * the first branch.
     */
    private int isFirst = 0;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public AreaAdapter(Context context, List<CityBeans.AreaBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // Inflated without a parent, so the row gets no layout parameters from the RecyclerView.
        View view = View.inflate(context,R.layout.navigation_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.navigation_address.setText(data.get(position).getAddress());
        holder.navigation_title.setText(data.get(position).getCity());
        // For example, with an empty mList the first bound row shows the selected icon and isFirst
        // becomes 1. Rows bound later show the empty circle until add() is called.
        if (isFirst == 0) {
            holder.tvCheck.setBackgroundResource(R.mipmap.iv_selected);
            isFirst++;
        } else {
            if (mList.size() > 0) {
                holder.tvCheck.setBackgroundResource(R.mipmap.iv_selected);
            } else {
                holder.tvCheck.setBackgroundResource(R.drawable.bg_circle_null);
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no null check, so setOnItemClickListener must be called before any row
                // is tapped.
                mOnItemClickListener.OnItemClick(holder.itemView, position);
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView navigation_address;
        TextView navigation_title;
        TextView tvCheck;

        public ViewHolder(View view) {
            super(view);
            navigation_address = (TextView) view.findViewById(R.id.navigation_address);
            navigation_title = view.findViewById(R.id.navigation_title);
            tvCheck = (TextView) view.findViewById(R.id.tv_check);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Each call adds one more entry, and any non-empty size shows the marks on all rows.
     */
    public void add() {
        mList.add("1");
        notifyDataSetChanged();

    }

    public void delete() {
        mList.clear();
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        //点击item的回调方法
        void OnItemClick(View view, int position);

        //长按item的回调方法
        void OnItemLongClick(View view, int position);
    }
}
