/*
 * Lists the user's collected products. Each row shows a preview image, the title prefixed with the
 * business name in brackets, a special-offer badge and prices, and tapping the row opens
 * ProductDetailActivity. A row whose title or business is null has its content block hidden.
 * Prices are formatted to two decimals through BigDecimal. The struck-through market price appears
 * only when it is non-empty, above zero, and differs as a string from the sale price.
 */
package com.draderel.doormutual.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.draderel.doormutual.Activity.ProductDetailActivity;
import com.draderel.doormutual.JavaBean.ProductListBean;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.ImageUriParse;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class AdaCollectProduct extends BaseAdapter {
	LayoutInflater mInflater;
	List<ProductListBean.ProductListBeanList> beanPromotedLists;
	Context context;
	/**
	 * The caller's list is kept by reference, so changes to it show after notifyDataSetChanged.
	 */
	public AdaCollectProduct(Context context, List<ProductListBean.ProductListBeanList> beanPromotedLists){
		this.mInflater=LayoutInflater.from(context);
		this.context = context;
		this.beanPromotedLists =beanPromotedLists;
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
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(null==convertView){
			convertView=mInflater.inflate(R.layout.item_collect_product, null);
			holder=new ViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		// Both title and business must be present for the row's content to show. Otherwise the
		// whole block is set to GONE.
		if (getItem(position).getTitle() == null || getItem(position).getBusiness() == null){
			holder.ll_hide.setVisibility(View.GONE);
		}else {
			holder.ll_hide.setVisibility(View.VISIBLE);
			holder.sdv_img_door.setImageURI(ImageUriParse.ParseUri(getItem(position).getPreview()));
			holder.tv_info.setText("【" + getItem(position).getBusiness() + "】" + getItem(position).getTitle());
			// Raises the badge above its sibling views so the image does not cover it.
			holder.iv_tejia.bringToFront();
				// Any special value other than "0" shows the badge.
				if (!getItem(position).getSpecial().equals("0")) {
					holder.iv_tejia.setVisibility(View.VISIBLE);
				} else {
					holder.iv_tejia.setVisibility(View.GONE);
				}
				// With an empty market price, only the sale price is shown.
				if (!TextUtils.isEmpty(getItem(position).getMarketPrice())) {//判断原价是否为空不为空为打折，为空不打折，只显示销售价。
					// With a market price of "120" and a sale price of "99.5", the row shows
					// ¥99.50 followed by the unit, plus ¥120.00 struck through.
					if (Double.valueOf(getItem(position).getMarketPrice()) > 0) {//原价大于0时
						holder.reducedPrices.setText("¥" + new DecimalFormat("0.00").format(new BigDecimal(getItem(position).getSalePrice())) + getItem(position).getUnit());//销售价
						holder.price.setVisibility(View.VISIBLE);
						holder.price.setText("¥" + new DecimalFormat("0.00").format(new BigDecimal(getItem(position).getMarketPrice())));//原价
						// setFlags replaces all of the paint's flags with strike-through and
						// anti-aliasing.
						holder.price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//原价加删除线
						// The prices are compared as strings, so "100" and "100.00" count as
						// different and both stay visible.
						if (getItem(position).getSalePrice().equals(getItem(position).getMarketPrice())) {//当销售价等于原价时，
							holder.reducedPrices.setText("¥" + new DecimalFormat("0.00").format(new BigDecimal(getItem(position).getSalePrice())) + getItem(position).getUnit());//销售价
							holder.price.setVisibility(View.GONE);//原价隐藏
						}
					} else {//原价不大于0时
						// A market price of "0" or below is treated as no discount.
						holder.reducedPrices.setText("¥" + new DecimalFormat("0.00").format(new BigDecimal(getItem(position).getSalePrice())) + getItem(position).getUnit());
						holder.price.setVisibility(View.GONE);//原价隐藏
					}
				} else {
					holder.reducedPrices.setText("¥" + new DecimalFormat("0.00").format(new BigDecimal(getItem(position).getSalePrice())) + getItem(position).getUnit());
					holder.price.setVisibility(View.GONE);//原价隐藏
				}

				// The shop name is cleared on every bind, so a recycled row shows no old text.
				holder.tv_shopname.setText("");
			// A new listener is set on each bind, capturing this row's final position.
			holder.ll_product.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String productid =getItem(position).getProductid();
					String productId = "";
					String productImg = "";
					// The detail screen gets productid when it is non-empty, otherwise uid when it
					// is non-empty, with the preview image in both cases. If both are missing,
					// empty strings are sent and the activity still starts.
					if (productid == null || getItem(position).getProductid().equals("")){
						if (getItem(position).getUid()==null ||getItem(position).getUid().equals("") ){
							productId = "";
							productImg = "";
						}else {
							productId = getItem(position).getUid();
							productImg = getItem(position).getPreview();
						}
					}else {
						productId = getItem(position).getProductid();
						productImg = getItem(position).getPreview();
					}
					Intent intent = new Intent(context, ProductDetailActivity.class);
					// NEW_TASK lets startActivity work when the context is not an Activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("ProductId", productId);
					intent.putExtra("ProductImg",productImg );
					context.startActivity(intent);
				}
			});
		}
		return convertView;
	}
	/***
	 * 装载item的容器
	 */
	public final class ViewHolder {
		private LinearLayout ll_product;
		private SimpleDraweeView sdv_img_door;
		private TextView tv_info,tv_shopname,price,reducedPrices;

		private ImageView iv_tejia;

		private final LinearLayout ll_hide;
		public ViewHolder(View parent) {
			ll_product = (LinearLayout) parent.findViewById(R.id.ll_product);
			sdv_img_door = (SimpleDraweeView) parent.findViewById(R.id.sdv_img_door);
			tv_info = (TextView) parent.findViewById(R.id.tv_info);
			price=(TextView)parent.findViewById(R.id.tv_prices);
			reducedPrices=(TextView)parent.findViewById(R.id.tv_reducedPrices);
			tv_shopname = (TextView) parent.findViewById(R.id.tv_shopname);

			iv_tejia = (ImageView) parent.findViewById(R.id.iv_tejia);

			ll_hide = (LinearLayout)parent.findViewById(R.id.ll_hide);

		}
	}
}
