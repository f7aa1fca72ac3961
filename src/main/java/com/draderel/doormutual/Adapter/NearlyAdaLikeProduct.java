/*
 * Shows "guess you like" products on a nearby-merchant product page as square images. Each image
 * is sized from LaunchActivity.widthDP so that four fit across, loaded from a URI built by
 * ImageUriParse, and a tap opens NearlyProductDetailActivity for that product with its preview
 * image and good_uid.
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
import com.draderel.doormutual.Activity.NearlyProductDetailActivity;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.DensityUtils;
import com.draderel.doormutual.Tools.ImageUriParse;
import com.draderel.doormutual.bean.NearlyProductDetailsBean;

import java.util.List;

/**
 * 附近商家 商品详情 猜你喜欢
 */
public class NearlyAdaLikeProduct extends RecyclerView.Adapter<NearlyAdaLikeProduct.MyViewHolder> {

    /**
     * Must be non-null, because getItemCount reads its size directly.
     */
    private List<NearlyProductDetailsBean.OtherBean> likeOtherProduct;
    private Context context;//传入上下文

    public NearlyAdaLikeProduct(Context context,List<NearlyProductDetailsBean.OtherBean> likeOtherProduct) {
        this.likeOtherProduct = likeOtherProduct;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        MyViewHolder myViewHolder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.like_product_other_cy,viewGroup,false));
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        //屏幕宽度动态化
        ViewGroup.LayoutParams preLayoutParams = holder.sdv_cy_like_product.getLayoutParams();
        //减去40后按4等分
        preLayoutParams.width = DensityUtils.dp2px(context,(LaunchActivity.widthDP - 40.0F) / 4.0F);
        // Height uses the same value as width, so each cell is square; widthDP 360 gives (360 -
        // 40) / 4 = 80dp per side, which DensityUtils turns into pixels.
        preLayoutParams.height = DensityUtils.dp2px(context,(LaunchActivity.widthDP - 40.0F) / 4.0F);
        holder.sdv_cy_like_product.setLayoutParams(preLayoutParams);
        // The raw preview string goes through ImageUriParse.ParseUri before the SimpleDraweeView
        // loads it.
        holder.sdv_cy_like_product.setImageURI(ImageUriParse.ParseUri(likeOtherProduct.get(position).getPreview()));
        //猜你喜欢 商品点击
        holder.sdv_cy_like_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NearlyProductDetailActivity.class);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the passed context is
                // not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The preview goes under "ProductImg" and the product id under "good_uid"; the
                // detail activity has to read these same keys.
                intent.putExtra("ProductImg",likeOtherProduct.get(position).getPreview());
                intent.putExtra("good_uid",likeOtherProduct.get(position).getGood_uid());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return likeOtherProduct.size();
    }

    /**
     * Holds the single image view of a like_product_other_cy cell.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView sdv_cy_like_product;
        public MyViewHolder(View itemView) {
            super(itemView);
            sdv_cy_like_product = (SimpleDraweeView) itemView.findViewById(R.id.sdv_cy_like_product);
        }
    }

}
