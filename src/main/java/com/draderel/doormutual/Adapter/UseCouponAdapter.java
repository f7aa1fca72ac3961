/*
 * Fills each row of a coupon list with the amount, expiry date, condition text and colours for one
 * coupon, taken from the list passed in at construction. getView reuses recycled rows through
 * ViewHolder tags and hands every row to bindData. bindData first writes the raw reduce value and
 * the expiry date, then uses the coupon's classify code to show or hide the unit, discount and
 * gift labels, rewrite the amount, and pick a background and text colour. The order price and the
 * used-code list are stored at construction and read only in bindData's closing check.
 */
package com.draderel.doormutual.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draderel.doormutual.JavaBean.ShopCartBean;
import com.draderel.doormutual.JavaBean.UseCouponBean;
import com.draderel.doormutual.R;
import com.draderel.doormutual.view.RatioFrameLayout;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UseCouponAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept by reference, not copied, so changes the caller makes to the list show up after the
     * next redraw.
     */
    private ArrayList<UseCouponBean.DataBean> CpList;
    private LayoutInflater inflater;
    /**
     * Parsed once from the price string and later compared with each coupon's full threshold.
     */
    private double orderPrice;
    private List<String> usedCodes;
    /**
     * One formatter is reused for every row's expiry date.
     */
    SimpleDateFormat dateFormat;
    ShopCartBean.ShopCartData shopCartData;

    /**
     * price must parse as a double, or Double.valueOf throws and the adapter is never built.
     */
    public UseCouponAdapter(Context context, ArrayList<UseCouponBean.DataBean> data, ShopCartBean.ShopCartData shopCartData, String price, List<String> useCodes) {
        this.context = context;
        this.CpList = data;
        this.inflater = LayoutInflater.from(context);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        this.shopCartData = shopCartData;
        this.orderPrice = Double.valueOf(price);
        usedCodes = useCodes;
    }

    @Override
    public int getCount() {
        return CpList.size();
    }

    @Override
    public UseCouponBean.DataBean getItem(int position) {
        return CpList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids follow list order rather than coupon identity.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Passing a null parent ignores any layout parameters on the item layout's root.
            convertView = inflater.inflate(R.layout.item_service_centre_coupon02, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder in its tag, so no findViewById calls are
            // repeated.
            holder = (ViewHolder) convertView.getTag();
        }
        bindData(position, holder);
        return convertView;
    }

    class ViewHolder {
        private RatioFrameLayout rr_bg;
        private TextView tv_unit;
        private TextView tv_zhe,tv_gift;

        private TextView tv_discount_money;
        private TextView tv_must_title;
        private TextView tv_use_time;

        public ViewHolder(View v) {
            rr_bg=v.findViewById(R.id.rr_bg);
            tv_unit=v.findViewById(R.id.tv_unit);
            tv_zhe=v.findViewById(R.id.tv_zhe);
            tv_discount_money=v.findViewById(R.id.tv_discount_money);
            tv_must_title=v.findViewById(R.id.tv_must_title);
            tv_use_time=v.findViewById(R.id.tv_use_time);
            tv_gift=v.findViewById(R.id.tv_gift);
        }
    }

    private void bindData(int position, ViewHolder holder) {
        // This is the default text. The three classify branches below replace it, so it stays as
        // the raw string only for other classify values.
        holder.tv_discount_money.setText(CpList.get(position).getReduce());
        // endtime is a string in seconds, and multiplying by 1000 gives the milliseconds Date
        // expects, for example "60" becomes 60000. A non-numeric value makes Long.valueOf throw.
        String endDate = dateFormat.format(new Date(Long.valueOf(CpList.get(position).getEndtime()) * 1000));
        holder.tv_use_time.setText("有效期至" + endDate);

        //订单券
        if (CpList.get(position).getClassify().equals("1")) {
            holder.tv_unit.setVisibility(View.VISIBLE);
            holder.tv_zhe.setVisibility(View.GONE);
            holder.tv_gift.setVisibility(View.GONE);

            // Rounds to the nearest whole number, so "19.6" shows as 20 and "19.4" as 19.
            long discountInt = Math.round(Double.parseDouble(CpList.get(position).getReduce()));
            holder.tv_discount_money.setText(discountInt + "");
            String state = CpList.get(position).getState();
            holder.tv_must_title.setText(state);
            holder.rr_bg.setBackgroundResource(R.mipmap.bg_youhuiquan);
            holder.tv_unit.setTextColor(Color.parseColor("#F39700"));
            holder.tv_discount_money.setTextColor(Color.parseColor("#F39700"));
            holder.tv_must_title.setTextColor(Color.parseColor("#F39700"));
            holder.tv_use_time.setTextColor(Color.parseColor("#F39700"));
        }

        //折扣券
        else if (CpList.get(position).getClassify().equals("2")) {
            holder.tv_unit.setVisibility(View.GONE);
            holder.tv_zhe.setVisibility(View.VISIBLE);
            holder.tv_gift.setVisibility(View.GONE);
            double zhekouPrice = Double.parseDouble(CpList.get(position).getReduce());
            // Uses the default locale, so grouping and decimal marks follow the device settings.
            NumberFormat nt = NumberFormat.getNumberInstance();
            // Keeps at most one decimal, so "8.0" shows as "8" and "8.56" as "8.6".
            nt.setMaximumFractionDigits(1);
            String result = nt.format(zhekouPrice);
            holder.tv_discount_money.setText(result);
            long xiaoshu = 0;
            xiaoshu = Math.round(Double.parseDouble(CpList.get(position).getFull()));
            String state = CpList.get(position).getState();
            holder.tv_must_title.setText(state);
            holder.rr_bg.setBackgroundResource(R.mipmap.bg_zhekouquan);
            holder.tv_unit.setTextColor(Color.parseColor("#F2323C"));
            holder.tv_zhe.setTextColor(Color.parseColor("#F2323C"));
            holder.tv_discount_money.setTextColor(Color.parseColor("#F2323C"));
            holder.tv_must_title.setTextColor(Color.parseColor("#F2323C"));
            holder.tv_use_time.setTextColor(Color.parseColor("#F2323C"));
        }

        //礼品券
        else if (CpList.get(position).getClassify().equals("3")) {
            holder.tv_unit.setVisibility(View.VISIBLE);
            holder.tv_zhe.setVisibility(View.GONE);
            // Gift coupons show both the unit and the gift label.
            holder.tv_gift.setVisibility(View.VISIBLE);
            long discountInt = Math.round(Double.parseDouble(CpList.get(position).getReduce()));
            holder.tv_discount_money.setText(discountInt + "");
            // state must contain "|". The text before the first "|" becomes the title; without a
            // "|", indexOf returns -1 and substring throws.
            String title = CpList.get(position).getState().substring(0, CpList.get(position).getState().indexOf("|"));
            holder.tv_must_title.setText(title);
            // Takes everything from the first "|" on and removes every "|". For example, "Spend
            // 100|Mug|Box" gives the title "Spend 100" and the gift "MugBox".
            String gift = CpList.get(position).getState().substring(CpList.get(position).getState().indexOf("|")).replace("|","");
            holder.tv_gift.setText(gift);
            holder.rr_bg.setBackgroundResource(R.mipmap.bg_lipinquan);
            holder.tv_unit.setTextColor(Color.parseColor("#545CA6"));
            holder.tv_discount_money.setTextColor(Color.parseColor("#545CA6"));
            holder.tv_must_title.setTextColor(Color.parseColor("#545CA6"));
            holder.tv_use_time.setTextColor(Color.parseColor("#545CA6"));
        }


        // full must parse as a number for every row, whatever its classify, or Double.valueOf
        // throws here.
        if (Double.valueOf(CpList.get(position).getFull()) < orderPrice) {
            if (!usedCodes.contains(CpList.get(position).getCode())) {
            }
        }
    }


}
