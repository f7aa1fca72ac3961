/*
 * Binds a list of product entries to grid cells showing preview image, title, price with unit and
 * business name, and opens ProductDetailActivity when a cell is tapped. getView reuses a recycled
 * cell through the ViewHolder stored in its tag and then refills every field from
 * getItem(position). Because every field is rewritten on each bind, a recycled cell never shows
 * data from an earlier product. The tap handler chooses which identifier to send to the detail
 * screen.
 */
package com.draderel.doormutual.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.draderel.doormutual.Activity.ProductDetailActivity;
import com.draderel.doormutual.JavaBean.ProductListBean;
import com.draderel.doormutual.MyApplication;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.ImageUriParse;
import com.draderel.doormutual.Tools.StringUtils;

import java.util.List;

public class AdaProductList extends BaseAdapter {

    Context context;

    List<ProductListBean.ProductListBeanList> beanPromotedLists;

    /**
     * Built from the application object MyApplication.mApp rather than the constructor context, so
     * mApp must already be set when this adapter is created.
     */
    LayoutInflater mInflater=LayoutInflater.from(MyApplication.mApp);

    public AdaProductList(Context context, List<ProductListBean.ProductListBeanList> beanPromotedLists) {
        this.context = context;
        this.beanPromotedLists = beanPromotedLists;
    }

    @Override
    public int getCount() {
        return beanPromotedLists.size();
    }

    @Override
    public ProductListBean.ProductListBeanList getItem(int position) {
        return beanPromotedLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so row ids cannot tell products apart.
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewgroup) {
        ViewHolder holder;
        // A null view means there is no recycled cell: inflate one and cache its holder in the
        // tag. Otherwise the tag already holds the holder created earlier.
        if (view == null) {
            view=mInflater.inflate(R.layout.gridview_homepage_favourable, null);
            holder=new ViewHolder(view);
            view.setTag(holder);
        }else {
            holder=(ViewHolder) view.getTag();
        }
        holder.sdv_img_door.setImageURI(ImageUriParse.ParseUri(getItem(position).getPreview()));
        holder.tv_info.setText(getItem(position).getTitle());
        // Text is StringUtils.SubInteger of the sale price, then one space, then the unit string.
        holder.tv_prices.setText(StringUtils.SubInteger(getItem(position).getSalePrice())+" "+getItem(position).getUnit());

        holder.tv_shopname.setText(getItem(position).getBusiness());

        // A new listener replaces the previous one on each bind, so the captured position always
        // matches the product now shown in this cell.
        holder.ll_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Prefer the product id, fall back to the uid
                String productId="";
                String ProductImg="";
                // If both the product id and the uid are null or empty, productId and ProductImg
                // stay empty strings, and the detail screen still opens with those values.
                if (getItem(position).getProductid()!=null&&!getItem(position).getProductid().equals("")){
                    productId=getItem(position).getProductid();
                    ProductImg = getItem(position).getPreview();
                }else if (getItem(position).getUid()!=null&&!getItem(position).getUid().equals("")){
                    productId=getItem(position).getUid();
                    ProductImg = getItem(position).getPreview();
                }
                Intent intent=new Intent(context,ProductDetailActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("ProductId",productId);
                intent.putExtra("ProductImg",ProductImg);
                context.startActivity(intent);
            }
        });

        return view;
    }

    /**
     * Caches the cell's views once per inflated layout so rebinding skips repeated findViewById
     * lookups.
     */
    public final class ViewHolder {
        private SimpleDraweeView sdv_img_door;
        private TextView tv_info,tv_prices,tv_shopname;
        private LinearLayout ll_product;
        public ViewHolder(View view){
            ll_product=(LinearLayout) view.findViewById(R.id.ll_product);
            sdv_img_door=(SimpleDraweeView) view.findViewById(R.id.sdv_img_door);
            tv_info=(TextView) view.findViewById(R.id.tv_info);
            tv_prices=(TextView) view.findViewById(R.id.tv_prices);
            tv_shopname=(TextView) view.findViewById(R.id.tv_shopname);
        }

    }

}
