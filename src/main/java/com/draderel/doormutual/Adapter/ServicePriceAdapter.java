/*
 * Shows a list of text labels in a RecyclerView where at most one row is highlighted. The
 * highlighted position is kept as element 0 of an Integer list passed in by the caller. The
 * adapter changes that list in place, so the caller and the adapter share the same selection.
 * Tapping a row only reports its position to the registered listener. The highlight changes only
 * through setCheck or reSetCheck, and each of these redraws every row.
 */
package com.draderel.doormutual.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draderel.doormutual.R;

import java.util.ArrayList;
import java.util.List;

public class ServicePriceAdapter extends RecyclerView.Adapter<ServicePriceAdapter.ViewHolder> {
    private Context mContext;
    private List<String> mList;
    /**
     * The empty list here is replaced by the constructor argument, so every selection change goes
     * to the caller's list.
     */
    private List<Integer> mCheckList = new ArrayList<>();

    public ServicePriceAdapter(List<String> list, Context context, List<Integer> mCheckList) {
        mList = list;
        mContext = context;
        this.mCheckList = mCheckList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv;

        public ViewHolder(final View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (monItemClickListener != null) {
                        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the row is
                        // not bound to a position, and that value is passed on unchanged.
                        int position = getAdapterPosition();
                        monItemClickListener.onItemClick(tv, position);
                    }
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_serviceclassify, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tv.setText(mList.get(position));
        // Integer.equals on the autoboxed position compares values. With mCheckList = [3], only
        // row 3 gets the highlighted background and white text. Every other row, and every row
        // when the list is empty, gets the plain background and black text.
        if (mCheckList.size() > 0) {
            if (mCheckList.get(0).equals(position)) {
                holder.tv.setBackgroundResource(R.drawable.bg_f39700);
                holder.tv.setTextColor(Color.parseColor("#ffffff"));
            } else {
                holder.tv.setBackgroundResource(R.drawable.bg_f4f4f4_4);
                holder.tv.setTextColor(Color.parseColor("#000000"));
            }
        }else{
            holder.tv.setBackgroundResource(R.drawable.bg_f4f4f4_4);
            holder.tv.setTextColor(Color.parseColor("#000000"));
        }
    }

    //点击item逻辑
    public void setCheck(int mCheck) {
        // Toggles a single selection. With [2], setCheck(2) empties the list and setCheck(5) makes
        // it [5]. With [], setCheck(5) makes it [5]. Because this method only adds to an empty
        // list, it never grows the list past one element.
        if (mCheckList.size() > 0) {
            if (mCheckList.get(0).equals(mCheck)) {
                //如果原来有则删除
                mCheckList.remove(0);
                notifyDataSetChanged();
            } else {
                //添加新的
                mCheckList.set(0, mCheck);
                notifyDataSetChanged();
            }
        } else {
            //添加
            mCheckList.add(mCheck);
            notifyDataSetChanged();
        }
    }

    /**
     * Clears the selection so that no row is highlighted.
     */
    public void reSetCheck() {
        mCheckList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null label list shows zero rows.
        return mList == null ? 0 : mList.size();
    }

    //定义接口
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    //定义一个设置点击监听器的方法
    private OnItemClickListener monItemClickListener = null;

    public void setonItemClickListener(OnItemClickListener itemClickListener) {
        this.monItemClickListener = itemClickListener;
    }

}
