/*
 * Backs an image-picking grid: chosen image URLs fill the first cells, each with a delete icon,
 * and a trailing add cell appears until four images exist. The image and the delete icon both
 * report taps through OnItemClickListener with their own view. The caller tells add, preview and
 * delete apart by that view and by whether the position is below the list size. setImgs and
 * deleteImg change the content, and setDeleteHide and setDeleteShow switch edit mode; each ends
 * with a full refresh.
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

public class NeedManagePutAdapter extends RecyclerView.Adapter<NeedManagePutAdapter.ViewHolder> {

    private List<String> mList;
    private Context mContext;
    /**
     * When true, delete icons and the add cell are hidden, which leaves the images view-only.
     */
    private boolean isHide = false;
    private OnItemClickListener monItemClickListener = null;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setonItemClickListener(OnItemClickListener listener) {
        this.monItemClickListener = listener;
    }

    public NeedManagePutAdapter(List<String> mList, Context context) {
        this.mList = mList;
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_needmanage_addimg, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // Positions below the list size are image cells; the one extra position is the add cell.
        if (position < mList.size()) {
            String url = mList.get(position);
            Glide.with(mContext).load(url).into(holder.iv);
            // Clickability is switched off on image cells and back on in the add branch, because a
            // recycled holder can move between the two roles.
            holder.iv.setClickable(false);
            holder.iv.setVisibility(View.VISIBLE);
            holder.ivDelete.setVisibility(View.VISIBLE);
            if (isHide) {
                holder.ivDelete.setVisibility(View.GONE);
            } else {
                holder.ivDelete.setVisibility(View.VISIBLE);
            }
        } else {

            // Glide.clear cancels any pending load for this recycled ImageView so a late-arriving
            // picture cannot overwrite the add icon set next.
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

        // One extra cell for adding, capped at four cells in total: a null list gives 1, two
        // images give 3, three give 4, and four images give 5, which is over 4, so the count drops
        // to 4 and the add cell disappears. Six images give 6.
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
     * Swaps in a new list reference, so later deleteImg calls remove from the caller's new list.
     */
    public void setImgs(List<String> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    /**
     * 删除图片
     */
    public void deleteImg(int position) {
        // Removes from the shared list in place. The position must be below the list size; passing
        // the add cell's position (equal to the size) throws IndexOutOfBoundsException.
        mList.remove(position);
        notifyDataSetChanged();
    }

    /**
     * 隐藏
     */
    public void setDeleteHide() {
        // Enters view-only mode; the full refresh rebinds every cell so the delete icons and the
        // add cell disappear.
        isHide = true;
        notifyDataSetChanged();
    }

    /**
     * 显示
     */
    public void setDeleteShow( ) {
        // Returns to edit mode and rebinds every cell so delete icons and the add cell reappear.
        isHide = false;
        notifyDataSetChanged();
    }

}
