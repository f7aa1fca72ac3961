/*
 * Feeds a RecyclerView with picked images followed by one extra "add" cell, and both kinds of cell
 * use the same item layout. onBindViewHolder tells them apart by position: positions below
 * mList.size() show the image at that path, and the position equal to the size is the add cell.
 * getItemCount caps the grid so that the add cell disappears once eight images are present.
 * setImgs, deleteImg and the two visibility toggles change the shared state and then rebind every
 * cell. Taps go through one OnItemClickListener, which receives the tapped view and its adapter
 * position.
 */
package com.draderel.doormutual.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.draderel.doormutual.R;

import java.util.List;

public class LocalShopper02RegiAdapter extends RecyclerView.Adapter<LocalShopper02RegiAdapter.ViewHolder> {
    /**
     * Holds the caller's list object itself, not a copy, so deleteImg removes entries from that
     * same list.
     */
    private List<String> mList;
    private Context mContext;
    private boolean isHide = false;//删除按钮隐藏

    public LocalShopper02RegiAdapter(List<String> list, Context context) {
        mList = list;
        mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_local_shopper_addimg, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Positions below the list size are image cells and the one at the size is the add cell;
        // with 3 paths, positions 0 to 2 show images and position 3 is the add cell.
        if (position < mList.size()) {
            final  String path = mList.get(position);

            holder.iv.setImageURI(path);

            // Clearing clickability after the holder has set its click listener keeps taps on
            // image cells from reaching OnItemClickListener; the add-cell branch turns it back on.
            holder.iv.setClickable(false);
            holder.iv.setVisibility(View.VISIBLE);
            // The delete icon ends up GONE on image cells whichever way isHide is set.
            holder.ivDelete.setVisibility(View.GONE);
            if(isHide){//删除需隐藏
                holder.ivDelete.setVisibility(View.GONE);
            }else{
                holder.ivDelete.setVisibility(View.GONE);
            }
        } else {//最后一位为添加按钮
            holder.iv.setClickable(true);
            holder.ivDelete.setVisibility(View.GONE);
            // For the add cell, isHide hides the cell itself, so after setDeleteHide no cell takes
            // taps.
            if(isHide){
                holder.iv.setVisibility(View.GONE);
            }else{
                holder.iv.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count is images plus the add cell unless that exceeds 8: with 7 paths it returns 8
        // with the add cell last, and with 8 paths i is 9, so it returns 8 and no add cell is
        // shown.
        int i = 1;
        if (mList != null) {
            i = mList.size() + 1;
        }
        if (i > 8) {
            return mList.size();
        }
        return i;
    }

    public void setImgs(List<String> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * position must index mList, and the entry also disappears from the caller's list because both
     * hold the same object.
     */
    public void deleteImg(int position) {
        mList.remove(position);
        notifyDataSetChanged();
    }

    public void setDeleteHide(){
        isHide = true;
        notifyDataSetChanged();
    }

    public void setDeleteShow(){
        isHide = false;
        notifyDataSetChanged();
    }

    /**
     * Both listeners are set once per holder and read the position at tap time through
     * getAdapterPosition, so a recycled holder reports its current position.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView iv;
        ImageView ivDelete;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv);
            ivDelete = itemView.findViewById(R.id.iv_delete);

            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (monItemClickListener != null) {
                        int pos = getAdapterPosition();
                        // Passing iv or ivDelete lets the listener tell an image or add tap from a
                        // delete tap; a position equal to the list size means the add cell.
                        monItemClickListener.onItemClick(iv, pos);
                    }
                }
            });
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (monItemClickListener != null) {
                        int pos = getAdapterPosition();
                        monItemClickListener.onItemClick(ivDelete, pos);
                    }
                }
            });
        }
    }

    /**
     * Null until setonItemClickListener is called, and taps are dropped while it is null.
     */
    private OnItemClickListener monItemClickListener = null;
    public void setonItemClickListener(OnItemClickListener onItemClickListener) {
        this.monItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        /**
         * 信息被点击的时候被调用
         */
        void onItemClick(View view, int position);
    }
}
