/*
 * Lists the products of an order, one row per ShopCartDataItems, showing preview, title, total
 * price and total quantity. The totals sum price times count over the "aboutSize" entries of both
 * the item's size list and its option list. Each row has two tap targets. One opens a
 * ShopCartProductDetailFragment in the host OrderDetailActivity's fl_cart_content container,
 * passing the row's lists through SaveHashDataBean. The other starts ProductDetailActivity. The
 * constructor casts its Context to OrderDetailActivity, so it must be given that activity.
 */
package com.draderel.doormutual.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.facebook.drawee.view.SimpleDraweeView;
import com.draderel.doormutual.Activity.OrderDetailActivity;
import com.draderel.doormutual.Activity.ProductDetailActivity;
import com.draderel.doormutual.Fragment.ShopCartProductDetailFragment;
import com.draderel.doormutual.JavaBean.SaveHashDataBean;
import com.draderel.doormutual.JavaBean.ShopCartBean;
import com.draderel.doormutual.JavaBean.ShopCartDataItemsOption;
import com.draderel.doormutual.JavaBean.ShopCartDataItemsSize;
import com.draderel.doormutual.R;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

public class AdaOrderStatus extends BaseAdapter {
	LayoutInflater mInflater;
	Context context;
	List<ShopCartBean.ShopCartData.ShopCartDataItems> items;
	public List<HashMap<String, ShopCartDataItemsSize>> sizeList;
	public List<HashMap<String, ShopCartDataItemsOption>> optionList;
	String itemsDoorTitle = "", itemPreview = "", itemProductId = "";
	/**
	 * Overwritten in every getView call, so these hold only the counts of the row bound last.
	 */
	int sizeCount, optionCount;
	/**
	 * getView declares its own mFormat with pattern "0" for the quantity, which hides this field
	 * inside that method.
	 */
	DecimalFormat mFormat = new DecimalFormat("0.00");
	OrderDetailActivity actOrderDetail;
	public AdaOrderStatus(Context context, List<ShopCartBean.ShopCartData.ShopCartDataItems> items) {
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		this.items = items;
		// Precondition: any other Context type throws ClassCastException here; the click handler
		// needs this reference for findViewById and payManager.
		actOrderDetail = (OrderDetailActivity) context;
	}

	public int getCount() {
		return items.size();
	}

	public ShopCartBean.ShopCartData.ShopCartDataItems getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.listview_order_status_product, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.img_pay_product.setImageURI(getItem(position).getPreview());
		holder.tv_pay_product_detial.setText(getItem(position).getTitle());
		sizeCount = getItem(position).getSize().size();
		optionCount = getItem(position).getOption().size();
		// Pattern "0" prints the summed quantity without decimals, e.g. 3.0 as "3".
		DecimalFormat mFormat = new DecimalFormat("0");

		//禁止字符串自动添加逗号

		double price = 0;
		double num = 0;
		// Only "aboutSize" entries add to the totals; price and count are parsed with
		// Double.valueOf. Example: price 100 with count 2 adds 200 and 2.
		for (int i = 0; i < sizeCount; i++) {
			for (String key : getItem(position).getSize().get(i).keySet()) {
				ShopCartDataItemsSize cartItemsSize = getItem(position).getSize().get(i).get(key);
				if (key.equals("aboutSize")) {
					Double sizeNum = Double.valueOf(cartItemsSize.getNum());
					price += Double.valueOf(cartItemsSize.getPrice()) * sizeNum;
					num += sizeNum;
				}
			}
		}

		// Options are summed the same way into the same totals. Example: after 200 and 2 from
		// sizes, an option with price 50 and count 1 gives 250 and 3.
		for (int i = 0; i < optionCount; i++) {
			for (String key : getItem(position).getOption().get(i).keySet()) {
				ShopCartDataItemsOption shopCartDataItemsOption = getItem(position).getOption().get(i).get(key);
				if (key.equals("aboutSize")) {
					Double num2 = Double.valueOf(shopCartDataItemsOption
							.getNum());
					price += Double.valueOf(shopCartDataItemsOption.getPrice()) * num2;
					num += num2;
					Log.i("TAG", "AdaOrderDetailList 129 price:" + price);
				}
			}
		}

		// Continuing the example, the price shows as "¥250.00" and the quantity as "x3".
		holder.tv_pay_price.setText("¥" + new DecimalFormat("0.00").format(price));
		holder.tv_pay_buynum.setText("x" + mFormat.format(num));

		itemsDoorTitle = getItem(position).getTitle();
		itemPreview = getItem(position).getPreview();
		itemProductId = getItem(position).getProductid();
		// No size entries always gives the first label whatever the options hold. Sizes without
		// options give the second label, and both present give the third.
		if (sizeCount == 0) {
			holder.tvCheckDetail.setText("查看哑口套配置");
		} else {
			if (optionCount == 0) {
				holder.tvCheckDetail.setText("查看产品参数");
			} else {
				holder.tvCheckDetail.setText("查看门套、哑口套配置");
			}
		}
		//显示配置详情
		holder.rl_check_detail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The container is hidden before the fragment is swapped in and is shown again,
				// with an animation, only after the commit below.
				actOrderDetail.findViewById(R.id.fl_cart_content).setVisibility(View.GONE);
				TranslateAnimation animation = new TranslateAnimation(0, 0, 1200, 0);
				ScaleAnimation scaleAnimation = new ScaleAnimation(
						1.0f, 0.8f, 1.0f, 0.8f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
						ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
				AlphaAnimation alphan = new AlphaAnimation(0.0f, 1.0f);
				FragmentTransaction transaction = actOrderDetail.payManager.beginTransaction();
				ShopCartProductDetailFragment details = new ShopCartProductDetailFragment();

				sizeList = getItem(position).getSize();
				optionList = getItem(position).getOption();
				// The lists go through SaveHashDataBean's static setters because the Bundle below
				// carries only strings.
				SaveHashDataBean.setSize(sizeList);
				SaveHashDataBean.setOption(optionList);

				Bundle bundle = new Bundle();
				bundle.putString("ProductTitle", getItem(position).getTitle());
				bundle.putString("ProductImg", getItem(position).getPreview());
				bundle.putString("ProductId", getItem(position).getProductid());
				// Always "1" from this adapter.
				bundle.putString("ProductType", "1");
				details.setArguments(bundle);

				animation.setDuration(500);
				scaleAnimation.setDuration(500);
				alphan.setDuration(500);
				scaleAnimation.setFillAfter(true);

				// After the commit the overlay showView fades in and the container slides up from
				// 1200 pixels below, each over 500 ms.
				transaction.replace(R.id.fl_cart_content, details);
				transaction.commit();
				actOrderDetail.findViewById(R.id.showView).setVisibility(View.VISIBLE);
				actOrderDetail.findViewById(R.id.showView).setAnimation(alphan);
				actOrderDetail.findViewById(R.id.fl_cart_content).setAnimation(animation);
				actOrderDetail.findViewById(R.id.fl_cart_content).setVisibility(View.VISIBLE);
			}
		});

		//打开产品详情
		holder.llOrder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ProductDetailActivity.class);
				// This flag lets startActivity launch from any Context, not only from an Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("ProductId", getItem(position).getProductid());
				intent.putExtra("ProductImg", getItem(position).getPreview());
				context.startActivity(intent);

			}
		});
		return convertView;
	}

	public final class ViewHolder {
		private SimpleDraweeView img_pay_product;
		private TextView tv_pay_product_detial;
		private TextView tv_pay_price;
		private TextView tv_pay_buynum;
		private LinearLayout llOrder;
		private RelativeLayout rl_check_detail;
		private TextView tvCheckDetail;

		/**
		 * Looks up every row view once, when the row layout is inflated.
		 */
		public ViewHolder(View view) {
			img_pay_product = (SimpleDraweeView) view.findViewById(R.id.img_pay_product);
			tv_pay_product_detial = (TextView) view.findViewById(R.id.tv_pay_product_detial);
			tv_pay_price = (TextView) view.findViewById(R.id.tv_pay_price);
			tv_pay_buynum = (TextView) view.findViewById(R.id.tv_pay_buynum);
			llOrder = (LinearLayout) view.findViewById(R.id.ll_order);
			tvCheckDetail = (TextView) view.findViewById(R.id.tv_check_detail);
			rl_check_detail = view.findViewById(R.id.rl_check_detail);
		}
	}
}
