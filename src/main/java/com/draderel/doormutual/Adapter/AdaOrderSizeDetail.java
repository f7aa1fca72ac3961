/*
 * Binds one row per size entry of an order item, where each entry maps keys to
 * DataPayCenterItemsListSize values. The "aboutSize" entry fills the size, count, price, name and
 * image, "remark" fills the remark line, and every other key goes into the parameter text. getView
 * keeps its scratch state (key, values, singleDail, type, yuyueImg) in fields shared by all rows,
 * so each bind overwrites what the previous row left. Images from "aboutSize" entries are
 * collected in list and saved to the "yuyue" preferences. A tap on a row's image reports its
 * position, type and image to the registered OnItemClickListener.
 */
package com.draderel.doormutual.Adapter;

import android.content.Context;
import android.icu.math.BigDecimal;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.draderel.doormutual.JavaBean.OrderCenterBean.DataPayCenterItemsListSize;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.StringUtils;
import com.draderel.doormutual.Utils.SharedPreferenceUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class AdaOrderSizeDetail extends BaseAdapter {
	LayoutInflater mInflater;
	Context context;
	List<HashMap<String, DataPayCenterItemsListSize>> sizes;
	/**
	 * Scratch fields for getView: values collects one "key:name;" pair per parameter key of the
	 * row being bound and is emptied once shown.
	 */
	String key, values = "", singleDail = "";
	HashMap<String, DataPayCenterItemsListSize> hashMapSize;
	DataPayCenterItemsListSize shopCartDataItemsSize;
	private OnItemClickListener listener;
	/**
	 * With type, this is set while binding an "aboutSize" entry that has a name: type 1 with that
	 * entry's image when it has one, type 2 with an empty image when it does not.
	 */
	private String yuyueImg;
	private int type;
	String doorName = "", productImg = "";
	/**
	 * Images already written to preferences; it grows across all rows bound by this adapter and is
	 * never cleared here.
	 */
	List<String> list = new ArrayList<String>();

	public interface OnItemClickListener {
		/**
		 * Receives the row position with the type and image captured when that row was bound.
		 */
		void onClick(int position, int type, String yuyueImg);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	public AdaOrderSizeDetail(Context context, List<HashMap<String, DataPayCenterItemsListSize>> sizes, String doorName, String productImg) {
		this.mInflater = LayoutInflater.from(context);
		this.context = context;
		this.sizes = sizes;
		this.doorName = doorName;
		this.productImg = productImg;
	}

	public int getCount() {
		return sizes.size();
	}

	public HashMap<String, DataPayCenterItemsListSize> getItem(int position) {
		return sizes.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row reuses the holder stored in its tag, so findViewById runs only once per
		// inflated view.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.shop_cart_option_size_detail, null);
			holder = new ViewHolder();
			holder.tv_list_num = convertView.findViewById(R.id.tv_list_num);
			holder.tv_door_size = convertView.findViewById(R.id.tv_door_size);
			holder.tv_door_price = convertView.findViewById(R.id.tv_door_price);
			holder.tvRemark = convertView.findViewById(R.id.tvRemark);
			holder.tvName = convertView.findViewById(R.id.tv_name);
			holder.tvParameter = convertView.findViewById(R.id.tv_parameter);

			holder.tvNum = convertView.findViewById(R.id.tv_num);
			holder.ivProduct = convertView.findViewById(R.id.iv_product);
			holder.llName = convertView.findViewById(R.id.ll_name);
			holder.llRemark = convertView.findViewById(R.id.ll_remarks);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		hashMapSize = sizes.get(position);
		//门套备注
		if (hashMapSize != null && hashMapSize.size() > 0) {
			DataPayCenterItemsListSize remark = hashMapSize.get("remark");
			if (remark != null && !TextUtils.isEmpty(remark.getName())) {
				holder.llRemark.setVisibility(View.VISIBLE);
				holder.tvRemark.setVisibility(View.VISIBLE);
				holder.tvRemark.setText(remark.getName());
			} else {
				holder.llRemark.setVisibility(View.GONE);
			}
		} else {
			holder.llRemark.setVisibility(View.GONE);
			holder.tvRemark.setVisibility(View.GONE);
		}

		// HashMap gives no key order, so the order of the parameter pairs built below follows
		// whatever order the map yields.
		for (Iterator<String> iterator = hashMapSize.keySet().iterator(); iterator.hasNext(); ) {
			key = iterator.next();
			shopCartDataItemsSize = hashMapSize.get(key);
			if (key.equals("aboutSize")) {
				holder.tv_door_size.setText(shopCartDataItemsSize.getSize());
				holder.tvNum.setText("×" + shopCartDataItemsSize.getNum());
				// The amount goes through BigDecimal and is formatted to two decimals, e.g. 12.5
				// shows as ¥12.50.
				holder.tv_door_price.setText("¥" + new DecimalFormat("0.00").format(new BigDecimal(shopCartDataItemsSize.getMoneys())));
				holder.tvName.setText(shopCartDataItemsSize.getName() + "");
				// A non-empty name shows the name row and picks the image source; with no name the
				// product image passed to the constructor is shown instead.
				if (!TextUtils.isEmpty(shopCartDataItemsSize.getName())) {
					holder.llName.setVisibility(View.VISIBLE);
					if (!TextUtils.isEmpty(shopCartDataItemsSize.getImg_src())) {
						Glide.with(context).load(shopCartDataItemsSize.getImg_src()).into(holder.ivProduct);

						// list is a field shared by every row. An image not yet in it is appended
						// and the whole list is rewritten under "img" in the "yuyue" preferences.
						SharedPreferenceUtil sharedPreferenceUtil = new SharedPreferenceUtil(context, "yuyue");
						if (!list.contains(shopCartDataItemsSize.getImg_src())) {
							list.add(shopCartDataItemsSize.getImg_src());
							sharedPreferenceUtil.setDataList("img", list);
						}

						//共用一个门套且有图片时，图片是预约图片
						yuyueImg = shopCartDataItemsSize.getImg_src();
						type = 1;
					} else {
						Glide.with(context).load(productImg).into(holder.ivProduct);
						yuyueImg = "";
						type = 2;
					}
				} else {
					holder.llName.setVisibility(View.GONE);
					Glide.with(context).load(productImg).into(holder.ivProduct);
					//没有共用门套时，图片是选配的门头图片
				}
			} else if (key.equals("remark")) {
				//备注已在上方显示
			} else {
				// Each new pair is put in front of what was collected, e.g. "color:white" then
				// "thick:40" gives "thick:40;color:white;".
				singleDail = key + ":" + shopCartDataItemsSize.getName();
				values = singleDail + ";" + values;
			}
		}

		holder.tv_list_num.setText(position + 1 + "");
		//单独预约的门套，大小尺寸在这里	,并且选配的parameter
		if (!TextUtils.isEmpty(values)) {
			// Splitting "thick:40;color:white;" on ";" gives ["thick:40", "color:white"], because
			// String.split drops the trailing empty piece.
			List<String> list = Arrays.asList(values.split(";"));
			int strLength = list.size();
			List<String> splitName = new ArrayList<String>();
			if (list.size() > 0) {
				for (int i = 0; i < strLength; i++) {
					// Keeps the text after the first colon and pads it with three spaces, so
					// "thick:40" becomes "40   ".
					String str = list.get(i).substring(list.get(i).indexOf(":")).substring(1) + "   ";
					splitName.add(str);
				}
				// The list's toString, e.g. "[40   , white   ]", goes through StringUtils.strip
				// with "[]", and then its commas are removed.
				holder.tvParameter.setText(StringUtils.strip(splitName.toString(), "[]").replace(",", ""));
			} else {
				holder.tvParameter.setText("无");
			}
			// Emptied here because values is a field; otherwise the next row's pairs would be
			// prepended onto these.
			values = "";
		} else {
			holder.tvParameter.setText("无");
		}


		// Copied into finals so the click reports this row's values, not the ones later binds
		// leave in the shared fields.
		final int rowType = type;
		final String rowImg = yuyueImg;
		holder.ivProduct.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					// Sends type and yuyueImg as they were held when this row was bound.
					listener.onClick(position, rowType, rowImg);
				}
			}
		});


		return convertView;
	}

	class ViewHolder {
		ImageView ivProduct;
		RelativeLayout llName;
		LinearLayout llRemark;
		TextView tvName;
		TextView tvNum;
		TextView tvParameter;
		TextView tvRemark;
		TextView tv_door_price;
		TextView tv_door_size;
		TextView tv_list_num;
	}
}
