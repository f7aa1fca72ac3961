/*
 * Fills a grid of discounted products with image, title, shop name and a sale price whose number
 * is drawn in the theme colour and a larger size while its unit suffix keeps the default style.
 * The price text is SubInteger of the sale price followed by the unit, and both spans cover the
 * text length minus the unit length.
 */
package com.draderel.doormutual.Adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.draderel.doormutual.JavaBean.HomeBean;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.ImageUriParse;
import com.draderel.doormutual.Tools.StringUtils;

import java.util.List;

public class AdaPrivilege02Product extends BaseAdapter{

	Context context;
	List<HomeBean.PrivilegeArray> beanProductPrivilege;
	/**
	 * Never changed in this class, so it stays 0.
	 */
	int numFlushTextView=0;	
	
	public AdaPrivilege02Product(Context context,List<HomeBean.PrivilegeArray> privilegeBean) {
		this.context = context;
		this.beanProductPrivilege = privilegeBean;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the grid shows no cells.
		return this.beanProductPrivilege == null ? 0 : this.beanProductPrivilege.size();
	}

	@Override
	public HomeBean.PrivilegeArray getItem(int position) {
		return this.beanProductPrivilege.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// New cells build their holder by hand; recycled cells reuse the one in their tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.gridview_homepage_favourable02, null);
			viewHolder = new ViewHolder();
			viewHolder.sdv_img_door = (SimpleDraweeView) convertView.findViewById(R.id.sdv_img_door);			
			viewHolder.tv_info = (TextView) convertView.findViewById(R.id.tv_info);
			viewHolder.tv_prices = (TextView) convertView.findViewById(R.id.tv_prices);
			viewHolder.tv_shopname = (TextView) convertView.findViewById(R.id.tv_shopname);
			if (position == 0 && numFlushTextView == 0) {
				convertView.setTag(viewHolder);			
			}
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// The preview passes through ImageUriParse before Fresco loads it.
		viewHolder.sdv_img_door.setImageURI(ImageUriParse.ParseUri(getItem(position).getPreview()));
		viewHolder.tv_info.setText(getItem(position).getTitle());
		
		// Example: if SubInteger returns "299" and the unit is "/m", the text is "299/m", length
		// 5, lenUnit 2, so the spans cover indices 0 to 3.
		String strPrice = StringUtils.SubInteger(getItem(position).getSalePrice())+getItem(position).getUnit();
		SpannableString spannableStringPrice = new SpannableString(strPrice);

		int lenTexViewTotalPrice = strPrice.length();//TextView的文本长度
		int lenUnit=0;//单位的长度
		// With a null unit, concatenation appends the text "null" while lenUnit stays 0, so the
		// spans reach the end of the string.
		if (getItem(position).getUnit()!=null) {
			lenUnit = getItem(position).getUnit().length();
		}
		
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context,R.color.color_theme02));//前景色
		// INCLUSIVE_EXCLUSIVE means text inserted at the start takes the span and text inserted at
		// the end does not.
		spannableStringPrice.setSpan(colorSpan, 0, lenTexViewTotalPrice-lenUnit, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

		//设置绝对大小，需要强制转换为int类型。单位是px

		AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan((int)context.getResources().getDimension(R.dimen.dp_15));
		spannableStringPrice.setSpan(absoluteSizeSpan, 0, lenTexViewTotalPrice-lenUnit, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

		viewHolder.tv_prices.setText(spannableStringPrice);
		viewHolder.tv_shopname.setText(getItem(position).getBusiness());

		return convertView;
	}
	
	/**
	 * Holds the four child views; filled in getView rather than in a constructor.
	 */
	public final class ViewHolder {
		private SimpleDraweeView sdv_img_door;
		private TextView tv_info;
		private TextView tv_prices;
		private TextView tv_shopname;

	}
	
	

}
