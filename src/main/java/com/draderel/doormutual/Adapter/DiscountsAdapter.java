/*
 * Shows a row of Glide-loaded image URLs followed by an add tile that uses a fixed drawable.
 * Tapping the add tile reports its position to OnItemClickListener, while image tiles do nothing
 * on tap. getItemCount drops the add tile once the list reaches 20 images. setData and setImgs
 * replace the list, and removeImgs removes entries from the held list in place.
 */
package com.draderel.doormutual.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.draderel.doormutual.R;

import java.util.List;

public class DiscountsAdapter extends RecyclerView.Adapter<DiscountsAdapter.ViewHolder> {
    private OnItemClickListener onItemClickListener = null;
    private List<String> mList;
    private Context mContext;

    public void setData(List<String> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }
    public void setonItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public DiscountsAdapter(List<String> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_discount_product_addimg, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Positions past the end of the list are the add tile. Image rows have their click
        // listener cleared.
        if (mList != null && position < mList.size()) {
            String url = mList.get(position);
            holder.iv.setOnClickListener(null);
            Glide.with(mContext).load(url).into(holder.iv);
        }else {
            // Cancels any image request still pending on this recycled view, so it cannot later
            // overwrite the add icon.
            Glide.clear(holder.iv);
            holder.iv.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.btn_tianjia));
            holder.iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The add tile's position equals the image count; with 3 images it is 3.
                        onItemClickListener.onItemClick(v, position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot is added for the add tile. With 19 images the count is 20 and the tile
        // shows; with 20 images the count is 21, so 20 is returned and the tile disappears; a null
        // list yields only the tile.
        int count = mList != null ? mList.size() + 1 : 1;
        if (count > 20){
            return mList.size();
        }
        return count;
    }

    /**
     * Removes every entry equal to any given URL from the held list, which is the caller's own
     * list object, so the caller sees the removal too.
     */
    public void removeImgs(List<String> mList){
        this.mList.removeAll(mList);
        notifyDataSetChanged();
    }

    /**
     * Same effect as setData: replaces the list reference and rebinds all rows.
     */
    public void setImgs(List<String> mList){
        this.mList = mList;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener{
        public void onItemClick(View v, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private final ImageView iv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv);
        }
    }
}
