/*
 * Shows one coupon card per list item and picks the card's look from the item's classify code.
 * Code "1" shows a rounded amount with the unit, "2" shows a one-decimal discount figure with the
 * zhe label, and "3" shows a rounded amount and splits state into a title and a gift text. The
 * list is held by reference and replaced wholesale through setData, which redraws every row. Only
 * the use button is clickable, and it reports the bound position to the single listener, if one is
 * set. The end time arrives as Unix seconds and is shown as a yyyy-MM-dd date.
 */
package com.draderel.doormutual.Adapter.discount;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draderel.doormutual.R;
import com.draderel.doormutual.bean.CouponBean;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ItemCouponAdapter extends RecyclerView.Adapter<ItemCouponAdapter.ViewHolder> {

    /**
     * May be null; getItemCount then reports zero, so binding never runs on it.
     */
    private List<CouponBean.DataBean.InfoBean> mList;
    private Context context;

    public ItemCouponAdapter(List<CouponBean.DataBean.InfoBean> mList,Context context) {
        this.mList = mList;
        this.context=context;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Only one listener is kept; a later call to setonItemClickListener replaces it, and clicks
     * are dropped while it is null.
     */
    private OnItemClickListener onItemClickListener = null;

    public void setonItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Keeps the given list itself rather than a copy and redraws all rows; passing null leaves the
     * list showing no rows.
     */
    public void setData(List<CouponBean.DataBean.InfoBean> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ItemCouponAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_service_centre_coupon, viewGroup, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemCouponAdapter.ViewHolder viewHolder, final int i) {
        // Logs the whole list size on each bind, not the position being bound.
        Log.e("我当前优惠券条目", mList.size() + "");
        // The raw reduce text is set first; each of the three classify branches below overwrites
        // it, so it stays only for other codes.
        viewHolder.tv_discount_money.setText(mList.get(i).getReduce());
        // getEndtime must be a decimal string of seconds; parseLong throws on an empty or
        // non-numeric value.
        final String time = unixtime2date(Long.parseLong(mList.get(i).getEndtime()), "yyyy-MM-dd");
        viewHolder.tv_use_time.setText("有效期至" + time);
        // The tag holds the position, but the click handler uses the captured i instead.
        viewHolder.tv_commit.setTag(i);
        viewHolder.tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, i);
                }
            }
        });
        /**
         * 判断满减优惠券
         */
        if (mList.get(i).getClassify().equals("1")) {
            // Math.round rounds half up to a whole number: "19.5" gives 20 and "19.4" gives 19.
            long reduce = Math.round(Double.parseDouble(mList.get(i).getReduce()));
            viewHolder.tv_discount_money.setText(reduce + "");
            viewHolder.tv_must_title.setText(mList.get(i).getState());
            viewHolder.tv_unit.setVisibility(View.VISIBLE);
            viewHolder.tv_zhe.setVisibility(View.GONE);
            viewHolder.tv_gift.setVisibility(View.GONE);
            viewHolder.rr_bg.setBackgroundResource(R.mipmap.bg_youhuiquan);
            viewHolder.tv_unit.setTextColor(Color.parseColor("#F39700"));
            viewHolder.tv_discount_money.setTextColor(Color.parseColor("#F39700"));
            viewHolder.tv_must_title.setTextColor(Color.parseColor("#F39700"));
            viewHolder.tv_use_time.setTextColor(Color.parseColor("#F39700"));
            viewHolder.tv_commit.setTextColor(Color.parseColor("#F39700"));
            viewHolder.tv_commit.setBackgroundResource(R.drawable.bg_round_orange);

            viewHolder.tv_commit.setText("去使用");
        } else if (mList.get(i).getClassify().equals("2")) {
            viewHolder.tv_unit.setVisibility(View.GONE);
            viewHolder.tv_gift.setVisibility(View.GONE);
            viewHolder.tv_zhe.setVisibility(View.VISIBLE);
            // The discount keeps at most one decimal digit and drops trailing zeros, so "8.0"
            // shows as 8 and "8.5" as 8.5, using the device locale's separators.
            double zhekou = Double.parseDouble(mList.get(i).getReduce());
            NumberFormat nf = NumberFormat.getNumberInstance();
            nf.setMaximumFractionDigits(1);
            String s = nf.format(zhekou);
            viewHolder.tv_discount_money.setText("" + s);
            viewHolder.tv_must_title.setText(mList.get(i).getState());
            viewHolder.rr_bg.setBackgroundResource(R.mipmap.bg_zhekouquan);
            viewHolder.tv_unit.setTextColor(Color.parseColor("#F2323C"));
            viewHolder.tv_zhe.setTextColor(Color.parseColor("#F2323C"));
            viewHolder.tv_discount_money.setTextColor(Color.parseColor("#F2323C"));
            viewHolder.tv_must_title.setTextColor(Color.parseColor("#F2323C"));
            viewHolder.tv_use_time.setTextColor(Color.parseColor("#F2323C"));
            viewHolder.tv_commit.setTextColor(Color.parseColor("#F2323C"));
            viewHolder.tv_commit.setBackgroundResource(R.drawable.bg_round_orange_red);

            viewHolder.tv_commit.setText("去使用");
        } else if (mList.get(i).getClassify().equals("3")) {
            viewHolder.tv_unit.setVisibility(View.VISIBLE);
            viewHolder.tv_zhe.setVisibility(View.GONE);
            // The state must contain a bar. The text before the first bar becomes the title, so
            // "A|B" shows "A". With no bar, indexOf returns -1 and substring throws.
            int barIndex = mList.get(i).getState().indexOf("|");
            String desc = mList.get(i).getState().substring(0, barIndex);
            viewHolder.tv_must_title.setText(desc);

            long reduce = Math.round(Double.parseDouble(mList.get(i).getReduce()));
            viewHolder.tv_discount_money.setText(reduce + "");
            viewHolder.rr_bg.setBackgroundResource(R.mipmap.bg_lipinquan);
            viewHolder.tv_unit.setTextColor(Color.parseColor("#545CA6"));
            viewHolder.tv_discount_money.setTextColor(Color.parseColor("#545CA6"));
            viewHolder.tv_must_title.setTextColor(Color.parseColor("#545CA6"));
            viewHolder.tv_use_time.setTextColor(Color.parseColor("#545CA6"));
            viewHolder.tv_commit.setTextColor(Color.parseColor("#545CA6"));

            viewHolder.tv_commit.setText("去使用");
            viewHolder.tv_commit.setBackgroundResource(R.drawable.bg_round_orange_blue);
            viewHolder.tv_gift.setVisibility(View.VISIBLE);
            // Takes the rest of the text from the first bar on and then strips every bar, so "A|B"
            // gives "B" and "A|B|C" gives "BC".
            String s1 = mList.get(i).getState().substring(mList.get(i).getState().indexOf("|"));

            String gift = s1.replace("|", "");

            viewHolder.tv_gift.setText(gift);
        }

    }

    @Override
    public int getItemCount() {
        return (mList == null) ? 0 : mList.size();
    }

    /**
     * Looks up each card view once per inflated row, so binding does not search the view tree
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout rr_bg;
        private final TextView tv_unit;
        private final TextView tv_zhe;
        private final TextView tv_discount_money;
        private final TextView tv_must_title;
        private final TextView tv_use_time;
        private final TextView tv_commit;
        private final ImageView iv_state;
        private final TextView tv_gift;

        public ViewHolder(View itemView) {
            super(itemView);
            rr_bg = itemView.findViewById(R.id.rr_bg);
            tv_unit = itemView.findViewById(R.id.tv_unit);
            tv_zhe = itemView.findViewById(R.id.tv_zhe);
            tv_discount_money = itemView.findViewById(R.id.tv_discount_money);
            tv_must_title = itemView.findViewById(R.id.tv_must_title);
            tv_use_time = itemView.findViewById(R.id.tv_use_time);

            tv_commit = itemView.findViewById(R.id.tv_commit);
            iv_state = itemView.findViewById(R.id.iv_state);

            tv_gift = itemView.findViewById(R.id.tv_gift);
        }
    }

    /**
     * Treats unixtime as seconds and converts it to milliseconds for Date, so 1 becomes 1000.
     */
    public static String unixtime2date(long unixtime, String partten) {
        long timestamp = unixtime * 1000;
        return timestamp2date(timestamp, partten);
    }

    public static String timestamp2date(long timestamp, String partten) {
        // Builds a new formatter on each call with the device's default locale and time zone, so
        // the date shown depends on the device's zone.
        SimpleDateFormat sdf = new SimpleDateFormat(partten);
        return sdf.format(new Date(timestamp));
    }

}
