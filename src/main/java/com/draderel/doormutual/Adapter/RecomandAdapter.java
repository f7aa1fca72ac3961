/*
 * A BaseQuickAdapter that binds each product bean to item_recomand. It shows the title, a
 * whole-number price with its unit, the business name, and a preview image loaded by Glide.
 */
package com.draderel.doormutual.Adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draderel.doormutual.JavaBean.ProductListBean;
import com.draderel.doormutual.R;

import java.util.List;

public class RecomandAdapter extends BaseQuickAdapter<ProductListBean.ProductListBeanList, BaseViewHolder> {
    public RecomandAdapter(@Nullable List<ProductListBean.ProductListBeanList> data) {
        super(R.layout.item_recomand, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductListBean.ProductListBeanList item) {
        helper.setText(R.id.tv_info,item.getTitle());
        // The price is truncated, not rounded, before the unit is appended: 19.9 with unit "元"
        // shows "19元".
        helper.setText(R.id.tv_prices,Double.valueOf(item.getSalePrice()).intValue()+item.getUnit());
        helper.setText(R.id.tv_shopname,item.getBusiness());
        // mContext is the context field inherited from BaseQuickAdapter.
        Glide.with(mContext).load(item.getPreview()).into((ImageView) helper.getView(R.id.sdv_img_door));

    }
}
