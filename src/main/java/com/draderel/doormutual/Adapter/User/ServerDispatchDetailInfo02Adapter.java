/*
 * Displays a read-only strip of images: each string in mList is loaded by Glide into an
 * item_needmanage_addimg tile, with its delete icon hidden. A tap on an image is passed to the
 * optional listener with its position, unless the holder no longer has a position. Each bind also
 * writes the image string to the error log.
 */
package com.draderel.doormutual.Adapter.User;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.draderel.doormutual.R;

import java.util.List;

public class ServerDispatchDetailInfo02Adapter extends RecyclerView.Adapter<ServerDispatchDetailInfo02Adapter.ViewHolder> {

    private List<String> mList;
    private Context mContext;
    private OnItemClickListener monItemClickListener = null;

    /**
     * The list is stored as given and must not be null, since getItemCount and binding read it
     * without a check.
     */
    public ServerDispatchDetailInfo02Adapter(List<String> list, Context context) {
        mList = list;
        mContext = context;
    }

    public void setonItemClickListener(ServerDispatchDetailInfo02Adapter.OnItemClickListener listener) {
        this.monItemClickListener = listener;
    }

    @Override
    public ServerDispatchDetailInfo02Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_needmanage_addimg, parent, false);
        ServerDispatchDetailInfo02Adapter.ViewHolder holder = new ServerDispatchDetailInfo02Adapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ServerDispatchDetailInfo02Adapter.ViewHolder holder, int position) {
        // INVISIBLE hides the delete icon but keeps the space it takes up, so the tile layout
        // matches the editable version.
        holder.iv_delete.setVisibility(View.INVISIBLE);
        Glide.with(mContext).load(mList.get(position)).into(holder.iv);
        Log.e("我的Adapter图片信息为", mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv, iv_delete;

        public ViewHolder(View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv);
            iv_delete = itemView.findViewById(R.id.iv_delete);

            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION means the holder was removed or is waiting for layout, so the
                    // tap is dropped instead of passing -1.
                    if (position != RecyclerView.NO_POSITION && monItemClickListener != null) {
                        monItemClickListener.onItemClick(iv, position);
                    }

                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
}
