/*
 * Fills a grid of discounted products with the same span-styled price as the other privilege
 * adapter, plus up to two coupon labels, a special-offer badge and a struck-through market price
 * beside the sale price. getView first fills the coupon labels from the item's ticket list, then
 * the image and text, then the price pair. Since cells are recycled, the strike-through flag is
 * cleared on every bind before the market-price branch may set it again.
 */
package com.draderel.doormutual.Adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.draderel.doormutual.JavaBean.HomeBean;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.ImageUriParse;
import com.draderel.doormutual.Tools.StringUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

public class AdaPrivilegeProduct extends BaseAdapter{
	Context context;
	List<HomeBean.PrivilegeArray> beanProductPrivilege;
	/**
	 * Never changed in this class, so it stays 0.
	 */
	int numFlushTextView=0;
	
	
	public AdaPrivilegeProduct(Context context,List<HomeBean.PrivilegeArray> privilegeBean) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.gridview_homepage_favourable, null);
			viewHolder = new ViewHolder();
			viewHolder.sdv_img_door = (SimpleDraweeView) convertView.findViewById(R.id.sdv_img_door);			
			viewHolder.tv_info = (TextView) convertView.findViewById(R.id.tv_info);
			viewHolder.tv_prices = (TextView) convertView.findViewById(R.id.tv_prices);
			viewHolder.tv_shopname = (TextView) convertView.findViewById(R.id.tv_shopname);
			viewHolder.tv_reducedPrices = (TextView) convertView.findViewById(R.id.tv_reducedPrices);
			viewHolder.iv_tejia = (ImageView) convertView.findViewById(R.id.iv_tejia);
			viewHolder.tv_ticket01 = convertView.findViewById(R.id.tv_ticket01);
			viewHolder.tv_ticket02 = convertView.findViewById(R.id.tv_ticket02);
			convertView.setTag(viewHolder);
			
			if (position == 0 && numFlushTextView == 0) {
				convertView.setTag(viewHolder);		
			}
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// getTicket must return a non-null list; an empty list hides both coupon labels.
		List<HomeBean.TicketBean> ticketBean =getItem(position).getTicket();
		double fullprice;

        double reducedPrice=0.0;
		if (ticketBean.size()>0){

			// Classify "1" shows a full and a reduce amount, both rounded to whole numbers; any
			// other classify shows reduce with at most one decimal. Example: full "200", reduce
			// "20.5" gives 200 and 21, since Math.round rounds .5 up; a reduce of "9.0" prints as
			// "9".
			if (ticketBean.size()==1){
				viewHolder.tv_ticket01.setVisibility(View.VISIBLE);
				viewHolder.tv_ticket02.setVisibility(View.GONE);
				if (ticketBean.get(0).getClassify().equals("1")){
                    fullprice = Double.parseDouble(ticketBean.get(0).getFull());
					long roundedFull = Math.round(fullprice);
					reducedPrice = Double.parseDouble(ticketBean.get(0).getReduce());
					long roundedReduce = Math.round(reducedPrice);
					viewHolder.tv_ticket01.setText("优惠券满"+roundedFull+"减"+roundedReduce);
				}else {
					reducedPrice = Double.parseDouble(ticketBean.get(0).getReduce());
					// getNumberInstance follows the device's default locale, so the decimal
					// separator can differ between devices.
					NumberFormat format = NumberFormat.getNumberInstance();
					format.setMaximumFractionDigits(1);
					String strReduce = format.format(reducedPrice);
					viewHolder.tv_ticket01.setText("折扣券"+strReduce+"折");
				}
			}else{
				viewHolder.tv_ticket01.setVisibility(View.VISIBLE);
				viewHolder.tv_ticket02.setVisibility(View.VISIBLE);
				// With two tickets, only the orderings ("1","2") and ("2","1") are shown; any other
				// pair hides both labels. The
				// full-reduce label goes in whichever slot matches its position in the list, and
				// its reduce value is shown as the raw string, not rounded.
				if (ticketBean.get(0).getClassify().equals("1")&&ticketBean.get(1).getClassify().equals("2")){
                    fullprice = Double.parseDouble(ticketBean.get(0).getFull());
					long roundedFull = Math.round(fullprice);

					// Here the discount comes from the second entry and the full-reduce amounts
					// from the first.
					reducedPrice = Double.parseDouble(ticketBean.get(1).getReduce());
					NumberFormat format = NumberFormat.getNumberInstance();
					format.setMaximumFractionDigits(1);
					String strReduce = format.format(reducedPrice);
					viewHolder.tv_ticket01.setText("优惠券满"+roundedFull+"减"+ticketBean.get(0).getReduce());
					viewHolder.tv_ticket02.setText("折扣券"+strReduce+"折");
				} else if (ticketBean.get(0).getClassify().equals("2")&&ticketBean.get(1).getClassify().equals("1")){
                    // The mirrored order: full-reduce from the second entry, discount from the
                    // first, with the labels swapped to match.
                    fullprice = Double.parseDouble(ticketBean.get(1).getFull());
					long roundedFull = Math.round(fullprice);
					reducedPrice = Double.parseDouble(ticketBean.get(0).getReduce());
					NumberFormat format = NumberFormat.getNumberInstance();
					format.setMaximumFractionDigits(1);
					String strReduce = format.format(reducedPrice);
					viewHolder.tv_ticket01.setText("折扣券"+strReduce+"折");
					viewHolder.tv_ticket02.setText("优惠券满"+roundedFull+"减"+ticketBean.get(1).getReduce());
				} else {
					viewHolder.tv_ticket01.setVisibility(View.GONE);
					viewHolder.tv_ticket02.setVisibility(View.GONE);
				}

			}
		}else {
			viewHolder.tv_ticket01.setVisibility(View.GONE);
			viewHolder.tv_ticket02.setVisibility(View.GONE);
		}

		viewHolder.sdv_img_door.setImageURI(ImageUriParse.ParseUri(getItem(position).getPreview()));
		viewHolder.tv_info.setText(getItem(position).getTitle());

		// Example: SubInteger returning "299" with unit "/m" gives "299/m", length 5, lenUnit 2,
		// so the spans cover indices 0 to 3.
		String strPrice = StringUtils.SubInteger(getItem(position).getSalePrice())+getItem(position).getUnit();
		SpannableString spannableStringPrice = new SpannableString(strPrice);

		int lenTexViewTotalPrice = strPrice.length();//TextView的文本长度
		int lenUnit=0;//单位的长度
		// A null unit appends the text "null" while lenUnit stays 0, so the spans then cover the
		// whole string.
		if (getItem(position).getUnit()!=null) {
			lenUnit = getItem(position).getUnit().length();
		}

		ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context,R.color.color_theme02));//前景色
		spannableStringPrice.setSpan(colorSpan, 0, lenTexViewTotalPrice-lenUnit, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

		//设置绝对大小，需要强制转换为int类型。单位是px

		AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan((int)context.getResources().getDimension(R.dimen.dp_15));
		spannableStringPrice.setSpan(absoluteSizeSpan, 0, lenTexViewTotalPrice-lenUnit, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		//原先的售价
		viewHolder.tv_prices.setText(spannableStringPrice);

		viewHolder.tv_prices.setText(spannableStringPrice);
		// Clears any strike-through a recycled cell kept from the market-price branch, so the sale
		// price is drawn plainly when that branch does not run.
		viewHolder.tv_prices.getPaint().setFlags(viewHolder.tv_prices.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);

		// Raises the badge above its siblings so it draws over the product image.
		viewHolder.iv_tejia.bringToFront();
		// Only "0" hides the badge; any other value shows it, and a null value throws.
		if (!getItem(position).getSpecial().equals("0")) {
								viewHolder.iv_tejia.setVisibility(View.VISIBLE);
		}else{
								viewHolder.iv_tejia.setVisibility(View.GONE);
		}

		// An empty market price leaves both price views as set above. Otherwise a positive market
		// price puts the sale price plus unit in tv_reducedPrices and the market price, struck
		// through, in tv_prices. Example: sale "88", market "120", unit "/m" shows "¥88.00/m" and
		// a struck "¥120.00".
		if(!TextUtils.isEmpty(getItem(position).getMarketPrice())) {
			if(Double.valueOf(getItem(position).getMarketPrice())>0) {
				viewHolder.tv_reducedPrices.setText("¥"+new DecimalFormat("0.00").format(new BigDecimal(getItem(position).getSalePrice())) + getItem(position).getUnit());
				viewHolder.tv_prices.setVisibility(View.VISIBLE);
				viewHolder.tv_prices.setText("¥"+new DecimalFormat("0.00").format(new BigDecimal(getItem(position).getMarketPrice())));
				// setFlags replaces every paint flag with just strike-through and anti-aliasing.
				viewHolder.tv_prices.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
				// Raw strings are compared, so "88" and "88.00" count as different and both prices
				// stay visible.
				if(getItem(position).getSalePrice().equals(getItem(position).getMarketPrice())) {
					viewHolder.tv_reducedPrices.setText("¥"+new DecimalFormat("0.00").format(new BigDecimal(getItem(position).getSalePrice())) + getItem(position).getUnit());
					viewHolder.tv_prices.setVisibility(View.GONE);
				}
			}else {
				viewHolder.tv_reducedPrices.setText("¥"+new DecimalFormat("0.00").format(new BigDecimal(getItem(position).getSalePrice())) + getItem(position).getUnit());
				viewHolder.tv_prices.setVisibility(View.GONE);
			}
		}

		viewHolder.tv_shopname.setText(getItem(position).getBusiness());

		return convertView;
	}

	/**
	 * Child views cached once per new cell and reused through the cell's tag.
	 */
	public final class ViewHolder {
		private SimpleDraweeView sdv_img_door;
		private TextView tv_info;
		private TextView tv_prices;
		private TextView tv_shopname;
		private TextView tv_reducedPrices;
        private ImageView iv_tejia;
        private LinearLayout ll_product;

        private TextView tv_ticket01;
        private TextView tv_ticket02;

	}
}
