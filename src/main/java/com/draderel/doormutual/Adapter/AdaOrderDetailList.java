/*
 * Adapter for a ListView of order line items inside MyOrderActivity, showing each item's image,
 * title, total quantity, unit price and total price. getView reuses rows through a tagged
 * ViewHolder, sums the size and option entries of the item to get quantity and total, and picks
 * one of three detail labels. Tapping the detail row hands the item back to
 * MyOrderActivity.onClickShowProductDetail, while tapping the product area opens
 * ProductDetailActivity. The context passed in must be a MyOrderActivity.
 */
package com.draderel.doormutual.Adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.draderel.doormutual.Activity.MyOrderActivity;
import com.draderel.doormutual.Activity.ProductDetailActivity;
import com.draderel.doormutual.JavaBean.OrderCenterBean;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.StringUtils;

import java.text.DecimalFormat;
import java.util.List;

public class AdaOrderDetailList extends BaseAdapter {
	LayoutInflater mInflater;
	Context context;
	/**
	 * Same object as context, cast once so row clicks can call back into the order screen.
	 */
	MyOrderActivity actOrder;
	List<OrderCenterBean.DataPayCenterItemsListItems>beanOrderLists;
	/**
	 * These fields are overwritten on every getView call, so they hold the values of the most
	 * recently bound row.
	 */
	int sizeCount;
	int optionCount;
	String itemsDoorTitle = "";
	public AdaOrderDetailList(Context context,List<OrderCenterBean.DataPayCenterItemsListItems> beanOrderLists) {
		super();
		mInflater = LayoutInflater.from(context);
		this.context = context;
		// Throws ClassCastException if the adapter is built with any context other than
		// MyOrderActivity.
		actOrder=(MyOrderActivity) context;
		this.beanOrderLists=beanOrderLists;

	}

	public int getCount() {
		Log.i("TAG", "AdaOrderDetailList 56 size:" +beanOrderLists.size());
		return beanOrderLists.size();
	}

	public OrderCenterBean.DataPayCenterItemsListItems getItem(int position) {

		return beanOrderLists.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View cView=null;
		ViewHolder holder;
		// Inflates a row only when there is no view to recycle; otherwise the holder stored in the
		// tag is reused and all fields are rebound below.
		if (convertView == null) {
			cView = mInflater.inflate(R.layout.item_order_child, null);
			holder = new ViewHolder(cView);
			cView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			cView = convertView;
		}

		holder.img_pay_product.setImageURI(getItem(position).getPreview());
		String title=getItem(position).getTitle();
		holder.tv_pay_product_detial.setText(title);
		itemsDoorTitle=beanOrderLists.get(position).getTitle();

		sizeCount=getItem(position).getSize().size();
		optionCount = getItem(position).getOption().size();
		// The "0" pattern prints the quantity as a whole number, so fractional sums are rounded.
		DecimalFormat format = new DecimalFormat("0");

		double count = 0;
		double sum = 0;
		double price = 0;
		double price1 = 0;

		// Accumulate quantity and total; the first size price becomes the unit price
		for(int i=0;i<sizeCount;i++) {
			for (String key :getItem(position).getSize().get(i).keySet()) {
				if("aboutSize".equals(key)) {

					Double sizeNum = 0.0;
					sizeNum = Double.valueOf(getItem(position).getSize().get(i).get(key).getNum());
					price = Double.valueOf(getItem(position).getSize().get(i).get(key).getPrice());
					sum = sum + price * sizeNum;
					count = count + sizeNum;
					// The unit price is the first non-zero size price met; option entries below
					// never set it, so it stays 0 when there are no sizes.
					if(price1 ==0) {
						price1=price;}

				}
			}
		}

		// Options add to quantity and total just like sizes but leave the unit price unchanged.
		for(int i=0;i<optionCount;i++) {
			for (String key :getItem(position).getOption().get(i).keySet()) {
				if("aboutSize".equals(key)) {
					Double optionNum=0.0;
					optionNum = Double.valueOf(getItem(position).getOption().get(i).get(key).getNum());
					sum = sum + Double.valueOf(getItem(position).getOption().get(i).get(key).getPrice())*optionNum;
					count = count + optionNum;
				}
			}
		}

		holder.tv_pay_buynum.setText("数量："+format.format(count));
		// Both prices pass through StringUtils.SubInteger as strings before the unit or currency
		// text is appended.
		holder.tv_unit_price.setText("单价："+ StringUtils.SubInteger("" + price1)+getItem(position).getUnit());
		holder.tv_pay_price.setText("总价：" + StringUtils.SubInteger("" + sum)+"元");

		// Sizes alone, sizes with options, and no sizes each get their own label text.
		if(sizeCount != 0){
			if(optionCount ==0){
				holder.tv_pay_check_detail.setText("查看产品参数");
			}else{
				holder.tv_pay_check_detail.setText("查看门套、哑口套配置");
			}

		}else {
			holder.tv_pay_check_detail.setText("查看哑口套配置");
		}

		holder.ll_pay_check_detail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The whole item object is passed so the order screen can show its size and option
				// details.
				actOrder.onClickShowProductDetail(beanOrderLists.get(position));
			}
		});

		holder.ll_click_to_product_detail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same launch as the related-products adapter: NEW_TASK plus the id and preview
				// extras that ProductDetailActivity reads.
				Intent intent=new Intent(context,ProductDetailActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("ProductId",getItem(position).getProductid());
				intent.putExtra("ProductImg",getItem(position).getPreview());
				context.startActivity(intent);
			}
		});
		return cView;
	}

	/**
	 * Caches the row's views so findViewById runs once per inflated row instead of on every bind.
	 */
	public final class ViewHolder {

		private SimpleDraweeView img_pay_product;
		private TextView tv_pay_product_detial;
		private TextView tv_pay_check_detail;
		private LinearLayout ll_pay_check_detail;
		private TextView tv_pay_price;
		private LinearLayout ll_click_to_product_detail;
		private TextView  tv_unit_price;
		private EditText tv_pay_buynum;
 	public ViewHolder(View convertView) {
			img_pay_product= (SimpleDraweeView) convertView.findViewById(R.id.img_pay_product);
			tv_pay_product_detial= (TextView) convertView.findViewById(R.id.tv_pay_product_detial);
            tv_pay_check_detail=(TextView)convertView.findViewById(R.id.tv_pay_check_detail);
			ll_pay_check_detail=(LinearLayout) convertView.findViewById(R.id.ll_pay_check_detail);
            tv_pay_price=(TextView) convertView.findViewById(R.id.tv_pay_price);
			tv_unit_price = (TextView) convertView.findViewById(R.id.tv_unit_price);
			ll_click_to_product_detail = (LinearLayout) convertView.findViewById(R.id.ll_click_to_product_detail);
			tv_pay_buynum = (EditText) convertView.findViewById(R.id.tv_pay_buynum);
 		}

	}


}
