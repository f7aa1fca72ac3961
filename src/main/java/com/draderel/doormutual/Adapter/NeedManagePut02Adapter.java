/*
 * Displays a read-only grid of image URLs loaded with Glide, with each row's delete icon hidden.
 * Tapping an image opens ProductImage02Activity and passes the whole URL list under "preView" and
 * the tapped index under "position", so the preview screen can page through every image from the
 * one tapped.
 */
package com.draderel.doormutual.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.draderel.doormutual.Activity.ProductImage02Activity;
import com.draderel.doormutual.R;

import java.util.ArrayList;
import java.util.List;

public class NeedManagePut02Adapter extends RecyclerView.Adapter<NeedManagePut02Adapter.ViewHolder> {

    private List<String> mList;
    private Context mContext;
    private boolean isHide = false;
    private OnItemClickListener monItemClickListener = null;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setonItemClickListener(OnItemClickListener listener) {
        this.monItemClickListener = listener;
    }

    public NeedManagePut02Adapter(List<String> mList, Context context) {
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

        // The item count equals the list size, so every position maps to a URL and this grid has
        // no trailing add cell.
        String url = mList.get(position);

        Glide.with(mContext).load(url).into(holder.iv);
    }

    @Override
    public int getItemCount() {

        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv;
        ImageView ivDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.iv);
            // The delete icon is hidden once, when the holder is created. No bind changes it, so
            // recycled holders keep it hidden.
            itemView.findViewById(R.id.iv_delete).setVisibility(View.GONE);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time so the index matches the row's current place in the list.
                    int pos = getAdapterPosition();
                    Intent intent = new Intent(mContext, ProductImage02Activity.class);
                    // The cast requires the constructor's list to be an ArrayList; any other List
                    // implementation throws ClassCastException on the first tap.
                    intent.putStringArrayListExtra("preView", (ArrayList<String>) mList);
                    intent.putExtra("position", pos);
                    mContext.startActivity(intent);
                }
            });

        }
    }

}
