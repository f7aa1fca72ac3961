/*
 * Shows the images in a string list in a RecyclerView, loading each with Glide, and follows them
 * with one trailing "add" tile while there are fewer than five. getItemCount decides whether that
 * tile exists, and onBindViewHolder treats any position at or past the list size as the tile. The
 * image and its delete icon send clicks to one listener, which tells them apart by the view passed
 * in. Removal happens through deleteImg, which edits the list in place.
 */
package com.draderel.doormutual.Adapter.User;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.draderel.doormutual.R;

import java.util.List;

public class AfterSaleDetailAddImageAdapter extends RecyclerView.Adapter<AfterSaleDetailAddImageAdapter.ViewHolder> {

    private List<String> mList;
    private Context mContext;

    private AfterSaleDetailAddImageAdapter.OnItemClickListener monItemClickListener = null;

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public AfterSaleDetailAddImageAdapter(List<String> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }

    public void setonItemClickListener(AfterSaleDetailAddImageAdapter.OnItemClickListener l) {
        this.monItemClickListener = l;
    }

    @Override
    public AfterSaleDetailAddImageAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_aftersale_addimg, viewGroup, false);
        return new AfterSaleDetailAddImageAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(AfterSaleDetailAddImageAdapter.ViewHolder viewHolder, int i) {
        // Positions inside the list are images, and the only position past the list is the add
        // tile. Image rows are made unclickable, so only the tile's iv dispatches its click, while
        // each image's delete icon stays visible and clickable.
        if ((i < mList.size())) {
            String img = mList.get(i);
            Glide.with(mContext)
                    .load(img)
                    .into(viewHolder.iv);
            viewHolder.iv.setClickable(false);
            viewHolder.ivDelete.setVisibility(View.VISIBLE);
        } else {
            // Clearing the Glide request first stops a load started when this recycled holder
            // showed an image from later replacing the add icon.
            Glide.clear(viewHolder.iv);
            viewHolder.iv.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.iv_aftersale_add_03));
            viewHolder.iv.setClickable(true);
            viewHolder.ivDelete.setVisibility(View.GONE);
        }
    }

    // One extra slot for the "add" button, dropped once five images are reached
    @Override
    public int getItemCount() {
        int count = 1;
        if (mList != null) {
            count = mList.size() + 1;
        }
        // Example: 3 images give a count of 4, and the fourth row is the tile. 5 images give a
        // count of 6, which exceeds 5, so there are exactly 5 image rows and no tile.
        if (count > 5) {
            return mList.size();
        } else {
            return count;
        }
    }

    public void setImgs(List<String> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    /**
     * Removes from the same list object passed to setImgs or the constructor, so the caller's list
     * shrinks too. The position must lie within that list.
     */
    public void deleteImg(int position){
        mList.remove(position);
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv;
        ImageView ivDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv);
            ivDelete = itemView.findViewById(R.id.iv_delete);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (monItemClickListener != null) {
                        int position = getAdapterPosition();
                        monItemClickListener.onItemClick(iv, position);
                    }
                }
            });
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (monItemClickListener != null) {
                        int position = getAdapterPosition();
                        monItemClickListener.onItemClick(ivDelete, position);
                    }
                }
            });

        }

    }


}
