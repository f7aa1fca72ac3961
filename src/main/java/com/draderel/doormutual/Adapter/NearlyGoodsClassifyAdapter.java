/*
 * Shows category titles as tappable text chips and keeps at most one selected position,
 * highlighting that chip with an orange background and white text. The selection lives in
 * mCheckList, a list the caller passes in and keeps sharing, so the caller can read the current
 * choice from it directly. Chip taps are only reported through OnItemClickListener. setCheck is
 * what toggles or moves the selection, and reSetCheck clears it; both redraw every row.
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
import com.draderel.doormutual.bean.NearlyGoodsClassBean;

import java.util.List;

public class NearlyGoodsClassifyAdapter extends RecyclerView.Adapter<NearlyGoodsClassifyAdapter.ViewHolder> {

    private List<NearlyGoodsClassBean.ClassArrBean> mList;
    private Context mContext;

    /**
     * Holds the selected position at index 0 when a chip is selected and is empty otherwise. The
     * caller owns the list, and this adapter changes it in place.
     */
    private List<Integer> mCheckList;
    private OnItemClickListener monItemClickListener = null;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setonItemClickListener(OnItemClickListener listener) {
        this.monItemClickListener = listener;
    }

    public NearlyGoodsClassifyAdapter(List<NearlyGoodsClassBean.ClassArrBean> mList, Context context, List<Integer> mCheckList) {
        this.mList = mList;
        this.mContext = context;
        this.mCheckList = mCheckList;
    }

    @Override
    public NearlyGoodsClassifyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_serviceclassify, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final NearlyGoodsClassifyAdapter.ViewHolder holder, int position) {
        holder.tv.setText(mList.get(position).getTitle());

        // A chip is highlighted when its position equals the stored Integer; equals compares
        // against the autoboxed position, so a stored 3 matches row 3. With an empty list every
        // chip gets the plain grey style.
        if (mCheckList.size() > 0) {
            if (mCheckList.get(0).equals(position)) {
                holder.tv.setBackgroundResource(R.drawable.bg_f39700);
                holder.tv.setTextColor(Color.parseColor("#ffffff"));
            } else {
                holder.tv.setBackgroundResource(R.drawable.bg_f4f4f4_4);
                holder.tv.setTextColor(Color.parseColor("#000000"));
            }
        } else {
            holder.tv.setBackgroundResource(R.drawable.bg_f4f4f4_4);
            holder.tv.setTextColor(Color.parseColor("#000000"));
        }
    }

    /**
     * 设置选中
     */
    public String setCheck(int position) {
        // Tapping the selected chip again clears the selection and returns an empty string.
        // Tapping a different chip replaces index 0: with 2 selected, setCheck(5) stores 5 and
        // returns row 5's title. The full refresh redraws both the old chip and the new one.
        if (mCheckList.size() > 0) {
            if (mCheckList.get(0).equals(position)) {
                mCheckList.remove(0);
                notifyDataSetChanged();
                return "";
            } else {
                mCheckList.set(0, position);
                notifyDataSetChanged();
                return mList.get(position).getTitle();
            }
        } else {
            mCheckList.add(position);
            notifyDataSetChanged();
            return mList.get(position).getTitle();
        }
    }

    /**
     * 重置
     */
    public String reSetCheck() {
        // Empties the shared selection so every chip rebinds with the unselected style. The empty
        // string matches what setCheck returns when it deselects.
        mCheckList.clear();
        notifyDataSetChanged();
        return "";
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv;

        public ViewHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (monItemClickListener != null) {
                        // getAdapterPosition is read at click time rather than captured at bind
                        // time, so the reported index follows any later changes to the data.
                        int pos = getAdapterPosition();
                        monItemClickListener.onItemClick(tv, pos);
                    }
                }
            });
        }
    }

}
