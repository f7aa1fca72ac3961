/*
 * Shows each manual image URL string in the item_manual_detail row, loaded by Glide.
 */
package com.draderel.doormutual.Adapter.User;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draderel.doormutual.R;

import java.util.List;

/**
 * 学习操作手册---详情图片列表 适配器类: one image of the manual per row.
 **/
public class ManualDetailAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ManualDetailAdapter(List<String> data) {
        // Every row uses item_manual_detail, and the list passed in becomes the adapter's data.
        super(R.layout.item_manual_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // mContext comes from BaseQuickAdapter; Glide handles the loading and caching of the
        // string into the R.id.iv image.
        Glide.with(mContext).load(item).into((ImageView) helper.getView(R.id.iv));
    }
}
