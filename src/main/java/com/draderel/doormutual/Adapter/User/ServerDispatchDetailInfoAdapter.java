/*
 * Drives an image picker: one tile per URL in mList, plus a trailing placeholder tile for adding
 * more while fewer than four images exist. Real images show a delete icon, and the placeholder
 * shows the iv_need_put drawable. The isHide flag hides the delete icons and the placeholder
 * together. Taps on the image and on the delete icon both go to one listener, which tells them
 * apart by the view it receives. deleteImg removes an entry from the same list the caller
 * supplied.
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

public class ServerDispatchDetailInfoAdapter extends RecyclerView.Adapter<ServerDispatchDetailInfoAdapter.ViewHolder> {

    private List<String> mList;
    private Context mContext;
    private OnItemClickListener monItemClickListener = null;

    private boolean isHide = false;

    public ServerDispatchDetailInfoAdapter(List<String> list, Context context) {
        mList = list;
        mContext = context;
    }

    public void setonItemClickListener(OnItemClickListener listener) {
        this.monItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_needmanage_addimg, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Positions inside the list are real images; the one extra position at the end is the
        // placeholder.
        if (mList != null && position < mList.size()) {
            String url = mList.get(position);
            Glide.with(mContext).load(url).into(holder.iv);
            // Real images are made non-clickable, so image taps reach the listener only from the
            // placeholder tile.
            holder.iv.setClickable(false);
            holder.iv.setVisibility(View.VISIBLE);

            holder.ivDelete.setVisibility(View.VISIBLE);

            if (isHide) {
                holder.ivDelete.setVisibility(View.GONE);
            } else holder.ivDelete.setVisibility(View.VISIBLE);

        } else {
            // Clearing cancels any Glide load still pending for a recycled holder, so it cannot
            // later cover the placeholder drawable.
            Glide.clear(holder.iv);
            holder.iv.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.iv_need_put));
            holder.iv.setClickable(true);

            holder.ivDelete.setVisibility(View.GONE);

            if (isHide) {
                holder.iv.setVisibility(View.GONE);
            } else holder.iv.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public int getItemCount() {
        // Image count plus one for the placeholder, e.g. 3 images give 4 tiles, the last being the
        // placeholder.
        int count = 1;
        if (mList != null) {
            count += mList.size();
        }

        // Once the total passes 4 the placeholder is dropped, e.g. 4 images give 4 tiles; a null
        // list stops at count 1 and never reaches this call.
        if (count > 4) {
            return mList.size();
        } else return count;
    }

    public void setImgs(List<String> imgs) {
        mList = imgs;
        notifyDataSetChanged();
    }

    public void deleteImg(int position) {
        // Removes the entry from the caller's own list, since setImgs and the constructor keep the
        // reference rather than a copy.
        mList.remove(position);
        notifyDataSetChanged();
    }

    public void setDeleteHide() {
        // Hiding hides both the delete icons and the placeholder tile on every row.
        isHide = true;
        notifyDataSetChanged();
    }

    public void setDeleteShow() {
        isHide = false;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv, ivDelete;


        public ViewHolder(View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv);
            ivDelete = itemView.findViewById(R.id.iv_delete);

            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (monItemClickListener != null) {
                        // The position is read at tap time, so after deletions it matches the
                        // current list index.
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
