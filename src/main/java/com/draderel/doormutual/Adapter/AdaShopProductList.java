/*
 * A RecyclerView adapter that binds each ShopBean.ShopProduct to a card showing its preview,
 * title, shop name, special badge, sale price and a struck-through market price. Tapping the card
 * or its inner layout opens ProductDetailActivity with the product id and preview.
 * onBindViewHolder sets several views twice, and the later value is the one shown. setData swaps
 * the list and redraws every row.
 */
package com.draderel.doormutual.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.draderel.doormutual.Activity.ProductDetailActivity;
import com.draderel.doormutual.JavaBean.ShopBean;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.ImageUriParse;
import com.draderel.doormutual.Tools.StringUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class AdaShopProductList extends RecyclerView.Adapter<AdaShopProductList.ViewHolder> {
    List<ShopBean.ShopProduct> list;
    Context context;


    public AdaShopProductList(List<ShopBean.ShopProduct> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * The list reference is replaced, not copied, and every visible row is bound again. A null
     * list makes getItemCount throw.
     */
    public void setData(List<ShopBean.ShopProduct> data) {
        this.list = data;
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.gridview_homepage_favourable, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // dataBean1 is one field shared by all rows, so at click time it holds the most recently
        // bound product. The first ll_product listener reads it, but the listener set at the end
        // of this method replaces that one.
        dataBean1 = list.get(position);
        holder.sdv_img_door.setImageURI(ImageUriParse.ParseUri(dataBean1.getPreview()));
        holder.tv_info.setText(dataBean1.getTitle());
        // This SubInteger text remains only when the market price is empty; otherwise the branches
        // below overwrite it.
        holder.reducedPrices.setText(StringUtils.SubInteger(dataBean1.getSalePrice()) +" "+ dataBean1.getUnit());
        holder.tv_shopname.setText(dataBean1.getBusiness());
        holder.ll_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProductDetailActivity.class);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity run when context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("ProductId", dataBean1.getProductid());
                intent.putExtra("ProductImg", dataBean1.getPreview());
                context.startActivity(intent);
            }
        });
        // Uses the position captured for this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProductDetailActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("ProductId", list.get(position).getProductid());
                intent.putExtra("ProductImg", list.get(position).getPreview());
                context.startActivity(intent);
            }
        });

        holder.sdv_img_door.setImageURI(ImageUriParse.ParseUri(list.get(position).getPreview()));
        holder.tv_info.setText(list.get(position).getTitle());
        // bringToFront draws the badge above its siblings. It is hidden when special is null or
        // "0" and shown for any other value.
        holder.iv_tejia.bringToFront();
        if (list.get(position).getSpecial() == null || list.get(position).getSpecial().equals("0")) {
            holder.iv_tejia.setVisibility(View.GONE);
        } else {
            holder.iv_tejia.setVisibility(View.VISIBLE);
        }


        //原价有可能为null
        if (!TextUtils.isEmpty(list.get(position).getMarketPrice())) {
            // Double.valueOf throws NumberFormatException for non-numeric text. With sale "80",
            // market "100" and unit U, the card shows "¥80.00U" and a struck-through "¥100.00".
            if (Double.valueOf(list.get(position).getMarketPrice()) > 0) {
                holder.reducedPrices.setText(("¥" + new DecimalFormat("0.00").format(new BigDecimal(list.get(position).getSalePrice()))) + list.get(position).getUnit());
                holder.price.setVisibility(View.VISIBLE);
                holder.price.setText("¥" + new DecimalFormat("0.00").format(new BigDecimal(list.get(position).getMarketPrice())));

                // setFlags replaces every paint flag with just these two.
                holder.price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中间横线

                // The comparison is on strings, so "80" and "80.00" count as different and both
                // prices stay visible.
                if (list.get(position).getSalePrice().equals(list.get(position).getMarketPrice())) {
                    holder.reducedPrices.setText("¥" + new DecimalFormat("0.00").format(new BigDecimal(list.get(position).getSalePrice())) + list.get(position).getUnit());
                    holder.price.setVisibility(View.GONE);


                }
            } else {
                // A market price of zero or less hides the struck price and shows only the
                // formatted sale price.
                holder.reducedPrices.setText("¥" + new DecimalFormat("0.00").format(new BigDecimal(list.get(position).getSalePrice())) + list.get(position).getUnit());
                holder.price.setVisibility(View.GONE);
            }
        } else {
            // For an empty or null market price, the SubInteger text set earlier stays.
            holder.price.setVisibility(View.GONE);
        }
        holder.tv_shopname.setText(list.get(position).getBusiness());


        // This final listener is the one ll_product keeps. It reads the list at click time, so
        // after setData it opens whatever product is now at this position.
        holder.ll_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProductDetailActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("ProductId", list.get(position).getProductid());
                intent.putExtra("ProductImg", list.get(position).getPreview());
                context.startActivity(intent);
            }
        });

    }


    /**
     * Overwritten on every bind; holds only the last bound product.
     */
    ShopBean.ShopProduct dataBean1;

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Looks up each view once per inflated card, so binding does no findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView sdv_img_door;
        private TextView tv_info, price, reducedPrices, tv_shopname, tv_ticket01, tv_ticket02;
        private LinearLayout ll_product;
        private ImageView iv_tejia;

        public ViewHolder(View view) {
            super(view);
            ll_product = (LinearLayout) view.findViewById(R.id.ll_product);
            sdv_img_door = (SimpleDraweeView) view.findViewById(R.id.sdv_img_door);
            tv_info = (TextView) view.findViewById(R.id.tv_info);
            price = (TextView) view.findViewById(R.id.tv_prices);
            reducedPrices = (TextView) view.findViewById(R.id.tv_reducedPrices);
            tv_shopname = (TextView) view.findViewById(R.id.tv_shopname);
            tv_ticket01 = (TextView) view.findViewById(R.id.tv_ticket01);
            tv_ticket02 = (TextView) view.findViewById(R.id.tv_ticket02);
            iv_tejia = (ImageView) view.findViewById(R.id.iv_tejia);


        }


    }


}
