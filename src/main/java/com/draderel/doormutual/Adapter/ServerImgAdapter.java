/*
 * Shows a list of image URLs with Glide in item_server_img rows. Taps on each image are registered
 * as child clicks, so they reach the listener set through BaseQuickAdapter's child-click mechanism
 * along with the item position.
 */
package com.draderel.doormutual.Adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draderel.doormutual.R;

import java.util.List;

public class ServerImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ServerImgAdapter(@Nullable List<String> data) {
        super(R.layout.item_server_img, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        helper.getAdapterPosition();
        Glide.with(mContext).load(item).into((ImageView)helper.getView(R.id.iv));
        // Registers the image as a child click target; without this, BaseQuickAdapter does not
        // deliver its clicks to the child-click listener.
        helper.addOnClickListener(R.id.iv);

    }
}
