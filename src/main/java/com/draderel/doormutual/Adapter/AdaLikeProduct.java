/*
 * RecyclerView adapter that shows related products as a grid of square thumbnails and opens a
 * product's detail screen when one is tapped. Each row loads its preview image through
 * ImageUriParse, sizes it from the screen width in LaunchActivity, and passes the product id and
 * preview to ProductDetailActivity.
 */
package com.draderel.doormutual.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.draderel.doormutual.Activity.LaunchActivity;
import com.draderel.doormutual.Activity.ProductDetailActivity;
import com.draderel.doormutual.JavaBean.ProductDetailBean;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.DensityUtils;
import com.draderel.doormutual.Tools.ImageUriParse;

import java.util.List;

public class AdaLikeProduct extends RecyclerView.Adapter<AdaLikeProduct.MyViewHolder> {

    private List<ProductDetailBean.OtherProduct> likeOtherProduct;
    private Context context;

    /**
     * The list is kept by reference, so the caller's list is the data source and getItemCount
     * follows its current size.
     */
    public AdaLikeProduct(Context context, List<ProductDetailBean.OtherProduct> likeOtherProduct) {
        this.likeOtherProduct = likeOtherProduct;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(
                context).inflate(R.layout.like_product_other_cy, parent,
                false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Four square thumbnails per row, with 40dp of total horizontal spacing
        ViewGroup.LayoutParams layoutparams=holder.sdv_cy_like_product.getLayoutParams();
        // Side length is computed in dp and then converted to pixels, e.g. a 360dp screen gives
        // (360 - 40) / 4 = 80dp for both width and height.
        layoutparams.width= DensityUtils.dp2px(context,(LaunchActivity.widthDP-40.0F)/4.0F);
        layoutparams.height=DensityUtils.dp2px(context,(LaunchActivity.widthDP-40.0F)/4.0F);
        holder.sdv_cy_like_product.setLayoutParams(layoutparams);
        holder.sdv_cy_like_product.setImageURI(ImageUriParse.ParseUri(likeOtherProduct.get(position).getPreview()));

        // A new listener is set on each bind, so a recycled holder always opens the product at its
        // latest position.
        holder.sdv_cy_like_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,ProductDetailActivity.class);
                // NEW_TASK lets startActivity work when the stored context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The detail screen reads these two extras by the keys "ProductId" and
                // "ProductImg".
                intent.putExtra("ProductId",likeOtherProduct.get(position).getProductid());
                intent.putExtra("ProductImg",likeOtherProduct.get(position).getPreview());
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return likeOtherProduct.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView sdv_cy_like_product;
        public MyViewHolder(View view) {
            super(view);
            sdv_cy_like_product = (SimpleDraweeView) view
                    .findViewById(R.id.sdv_cy_like_product);
        }
    }
}
