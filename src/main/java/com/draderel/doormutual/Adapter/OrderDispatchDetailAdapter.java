/*
 * Drives a grid of up to four image cells plus an add cell, loading each URL with Glide and
 * showing a delete icon on each image. Clicks on the image and on the delete icon both go to one
 * OnItemClickListener, which receives the view that was tapped. That lets the caller separate add,
 * open and delete, using the position against the list size. setImgs replaces the list and
 * deleteImg removes one entry; setDeleteHide and setDeleteShow switch between view-only and edit
 * modes. Each change ends with a full refresh.
 */
package com.draderel.doormutual.Adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.draderel.doormutual.R;

import java.util.List;

public class OrderDispatchDetailAdapter extends RecyclerView.Adapter<OrderDispatchDetailAdapter.ViewHolder> {

    private List<String> mList;
    private Context mContext;
    /**
     * True means view-only: delete icons are gone and the add cell is hidden.
     */
    private boolean isHide = false;
    private OrderDispatchDetailAdapter.OnItemClickListener monItemClickListener = null;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setonItemClickListener(OrderDispatchDetailAdapter.OnItemClickListener listener) {
        this.monItemClickListener = listener;
    }

    public OrderDispatchDetailAdapter(List<String> mList, Context context) {
        this.mList = mList;
        this.mContext = context;
    }

    @Override
    public OrderDispatchDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_needmanage_addimg, parent, false);
        OrderDispatchDetailAdapter.ViewHolder holder = new OrderDispatchDetailAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final OrderDispatchDetailAdapter.ViewHolder holder, int position) {

        // Index below the list size is an image; the single index past the end is the add cell.
        if (position < mList.size()) {
            String url = mList.get(position);
            Glide.with(mContext).load(url).into(holder.iv);
            holder.iv.setVisibility(View.VISIBLE);
            // Images are made non-clickable while the add branch makes the cell clickable again,
            // since a holder can be reused for either role.
            holder.iv.setClickable(false);
            holder.ivDelete.setVisibility(View.VISIBLE);
            if (isHide) {
                holder.ivDelete.setVisibility(View.GONE);
            } else {
                holder.ivDelete.setVisibility(View.VISIBLE);
            }
        } else {

            // Cancels any in-flight Glide request on this recycled view so an image that finishes
            // loading late cannot replace the add icon.
            Glide.clear(holder.iv);
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.iv_need_put);
            holder.iv.setImageDrawable(drawable);
            holder.iv.setClickable(true);
            holder.ivDelete.setVisibility(View.GONE);
            if (isHide) {
                holder.iv.setVisibility(View.GONE);
            } else {
                holder.iv.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public int getItemCount() {

        // Caps the grid at four cells: no list shows only the add cell (1), three URLs show 3
        // images plus add (4), and four URLs give 5, which exceeds 4, so only the 4 images show.
        // Lists of more than four return their own size.
        int count = 1;
        if (mList != null) {
            count = 1 + mList.size();
        }
        if (count > 4) {
            return mList.size();
        }
        return count;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv;
        ImageView ivDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.iv);
            ivDelete = (ImageView) itemView.findViewById(R.id.iv_delete);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (monItemClickListener != null) {
                        int pos = getAdapterPosition();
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
     * Adopts the caller's new list reference; deleteImg then edits that list.
     */
    public void setImgs(List<String> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    /**
     * 删除图片
     */
    public void deleteImg(int position) {
        // Edits the shared list directly. The index must point at an image, because the add cell's
        // index equals the size and makes remove throw IndexOutOfBoundsException.
        mList.remove(position);
        notifyDataSetChanged();
    }

    /**
     * 隐藏
     */
    public void setDeleteHide() {
        // Switches to view-only mode and rebinds all cells, hiding the delete icons and the add
        // cell.
        isHide = true;
        notifyDataSetChanged();
    }

    /**
     * 显示
     */
    public void setDeleteShow( ) {
        // Switches back to edit mode; the rebind shows delete icons and the add cell again.
        isHide = false;
        notifyDataSetChanged();
    }

}
