/*
 * Binds coupons into a RecyclerView, with mType choosing the card style: 2 and 3 each give their
 * own background and grey text colors, while other values keep the layout's defaults. Each card
 * shows the state text, an optional date range built from epoch seconds, and an amount whose
 * format depends on classify. The bound position is stored as the card's tag so the holder's click
 * handler can report it to an OnItemClickListener.
 */
package com.draderel.doormutual.Adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draderel.doormutual.JavaBean.CouponBean;
import com.draderel.doormutual.MyApplication;
import com.draderel.doormutual.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CouponListAdapter extends RecyclerView.Adapter {
    /**
     * Uses the device's default locale and time zone, so the same timestamp can show a different
     * day on devices in other zones.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private List<CouponBean.ValidBean> mData;
    private int mType;
    private OnItemClickListener mOnItemClickListener;

    /**
     * A null list becomes an empty one; a non-null list is held as given, not copied.
     */
    public CouponListAdapter(List<CouponBean.ValidBean> data, int type) {
        if (data != null) {
            this.mData = data;
        } else {
            this.mData = new ArrayList<>();
        }
        this.mType = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new Holder(LayoutInflater.from(MyApplication.mApp).inflate(R.layout.item_coupon, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        Holder h = (Holder) viewHolder;

        h.limit.setText(mData.get(i).getState());

        // The time line hides only when both ends are empty.
        if (TextUtils.isEmpty(mData.get(i).getStarttime()) && TextUtils.isEmpty(mData.get(i).getEndtime())) {
            h.time.setVisibility(View.GONE);
        } else {
            h.time.setVisibility(View.VISIBLE);
            // Times are seconds since the epoch, multiplied by 1000 for Date. The ternary covers
            // the whole concatenation, so an empty start yields an empty text even when an end
            // exists. For start 86400 in a UTC zone the text begins "1970-01-02  -  ". A
            // non-numeric value throws NumberFormatException.
            h.time.setText(TextUtils.isEmpty(mData.get(i).getStarttime())?"" : dateFormat.format(new Date(Long.valueOf(mData.get(i).getStarttime()) * 1000)) + "  -  " + (TextUtils.isEmpty(mData.get(i).getEndtime())? "" : dateFormat.format(new Date(Long.valueOf(mData.get(i).getEndtime()) * 1000))));
        }

        // Code 3 shows the reduce value followed by 折, code 4 prefixed with ¥; any other code
        // leaves the text unset, so a recycled holder keeps its previous amount.
        if (mData.get(i).getClassify().equals("3")){
            h.money.setText(mData.get(i).getReduce() + " 折");
        }else if (mData.get(i).getClassify().equals("4")){
            h.money.setText("¥" + mData.get(i).getReduce());
        }

        // Types other than 2 and 3 change nothing here, keeping the layout's default background
        // and colors.
        if (2 == mType) {
            h.view.setBackgroundResource(R.mipmap.ic_coupon_unsed);
            h.money.setTextColor(Color.parseColor("#333333"));
            h.limit.setTextColor(Color.parseColor("#666666"));
        } else if (3 == mType) {
            h.view.setBackgroundResource(R.mipmap.ic_coupon_out_time);
            h.money.setTextColor(Color.parseColor("#333333"));
            h.limit.setTextColor(Color.parseColor("#666666"));
        }

        // Read by Holder.onClick; it is rewritten on each bind, so it holds the position at the
        // last bind.
        h.view.setTag(i);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Replaces the list reference without copying; unlike the constructor, null is not
     * substituted, and getItemCount then throws.
     */
    public void setData(List<CouponBean.ValidBean> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    /**
     * Returns the held list itself, not a copy.
     */
    public List<CouponBean.ValidBean> getData() {
        return mData;
    }

    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView money;
        private TextView limit;
        private TextView time;
        private View view;

        public Holder(View itemView) {
            super(itemView);
            money = (TextView) itemView.findViewById(R.id.item_coupon_money);
            limit = (TextView) itemView.findViewById(R.id.item_coupon_limit);
            time = (TextView) itemView.findViewById(R.id.item_coupon_time);

            view = itemView;
            this.view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick((Integer) view.getTag());
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.mOnItemClickListener = l;
    }
}
