/*
 * Feeds an expandable list of coupons. Each group is a DataBean drawn with its cover image and
 * name, and its children are that bean's InfoBean coupons. getChildType sorts each coupon by
 * classify into one of two child layouts. getChildView uses the same type to choose which holder
 * to inflate or reuse, then fills in amount, expiry, condition and gift text. Taps on a coupon's
 * tv_commit go to the listener with the child index. unixtime2date turns endtime seconds into a
 * date string for both layouts.
 */
package com.draderel.doormutual.Adapter.discount;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.draderel.doormutual.R;
import com.draderel.doormutual.bean.CouponBean;
import com.draderel.doormutual.view.RatioFrameLayout;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CouponAdapter extends BaseExpandableListAdapter {

    private Activity activity;
    private List<CouponBean.DataBean> list;
    private OnItemClickListener onItemClickListener = null;
    /**
     * View-type values returned by getChildType. They must stay 0 and 1, the range set by
     * getChildTypeCount.
     */
    private int COUPON_TYPE = 0;
    private int COUPON_GIFT_TYPE = 1;

    //    项点击监听器
    public void setonItemClickListener(OnItemClickListener listener){
        this.onItemClickListener = listener;
    }

    public CouponAdapter(Activity activity, List<CouponBean.DataBean> list) {
        this.activity = activity;
        this.list = list;
    }


    @Override
    public int getGroupCount() {
        // A null list gives no groups.
        return list == null ? 0 : list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group with null info has no children.
        return list.get(groupPosition).getInfo() == null ? 0 : list.get(groupPosition).getInfo().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        // Pairs with the constant ids above, which ExpandableListView cannot use to track rows.
        return false;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // Classify "1" or "2" maps to COUPON_TYPE and "3" to COUPON_GIFT_TYPE. For example "2"
        // gives 0 and "3" gives 1.
        CouponBean.DataBean.InfoBean infoBean = list.get(groupPosition).getInfo().get(childPosition);
        if(infoBean.getClassify().equals("1") || infoBean.getClassify().equals("2")){
            return  COUPON_TYPE;
        }else if(infoBean.getClassify().equals("3")){
            return  COUPON_GIFT_TYPE;
        }
        // BaseExpandableListAdapter's default returns 0, so any other classify also uses the
        // COUPON_TYPE layout.
        return super.getChildType(groupPosition, childPosition);
    }

    @Override
    public int getChildTypeCount() {
        // Tells the list to keep two recycle pools, so convertView always comes from the same
        // type. That keeps the holder casts below valid.
        return 2;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        ViewHolder1 viewHolder;
        // Standard holder reuse: the holder is created once per inflated view and kept in its tag.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_my_coupon, null);
            viewHolder = new ViewHolder1(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder1) convertView.getTag();
        }
        // The load is tied to the activity's lifecycle and draws the group cover into buss_icon.
        Glide.with(activity).load(list.get(groupPosition).getCover()).asBitmap().into(viewHolder.buss_icon);
        viewHolder.buss_name.setText(list.get(groupPosition).getName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The type is computed again here, so the inflated layout and the cast holder match the
        // pool the list recycled convertView from.
        int childType = getChildType(groupPosition, childPosition);
        if (childType == COUPON_TYPE) {
            Log.e("我的类型是",""+childType);
            ChildViewHolder viewHolder;
            if (convertView == null) {
                convertView = View.inflate(parent.getContext(), R.layout.item_service_centre_coupon, null);
                viewHolder = new ChildViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ChildViewHolder) convertView.getTag();
            }

            List<CouponBean.DataBean.InfoBean> info = list.get(groupPosition).getInfo();
            // The raw reduce text is set first. The branches below overwrite it for classify "1"
            // and "2", and any other classify keeps the raw text.
            viewHolder.tv_discount_money.setText(info.get(childPosition).getReduce());
            // endtime must be a whole number of seconds, or Long.parseLong throws
            // NumberFormatException.
            String s = unixtime2date(Long.parseLong(info.get(childPosition).getEndtime()), "yyyy-MM-dd");

            viewHolder.tv_use_time.setText("有效期至" + s);

            // The callback passes only childPosition and not the group, so a listener cannot tell
            // which group the tapped coupon belongs to.
            viewHolder.tv_commit.setTag(childPosition);
            viewHolder.tv_commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, childPosition);
                    }
                }
            });

            if (info.get(childPosition).getClassify().equals("1")) { //优惠券
                // The amount is rounded to a whole number: "19.5" gives 20 and "19.4" gives 19.
                long round = Math.round(Double.parseDouble(info.get(childPosition).getReduce()));
                viewHolder.tv_discount_money.setText("" + round);
                viewHolder.tv_must_title.setText(info.get(childPosition).getState());
                viewHolder.tv_unit.setVisibility(View.VISIBLE);
                viewHolder.tv_zhe.setVisibility(View.GONE);
                viewHolder.tv_gift.setVisibility(View.GONE);

                // The background and every text color are set again on each bind, because a
                // recycled view may hold another coupon's style.
                viewHolder.rr_bg.setBackgroundResource(R.mipmap.bg_youhuiquan);
                viewHolder.tv_unit.setTextColor(Color.parseColor("#F39700"));
                viewHolder.tv_discount_money.setTextColor(Color.parseColor("#F39700"));
                viewHolder.tv_must_title.setTextColor(Color.parseColor("#F39700"));
                viewHolder.tv_use_time.setTextColor(Color.parseColor("#F39700"));
                viewHolder.tv_commit.setTextColor(Color.parseColor("#F39700"));
                viewHolder.tv_commit.setBackgroundResource(R.drawable.bg_round_orange);
                viewHolder.tv_commit.setText("去使用");


            } else if (info.get(childPosition).getClassify().equals("2")) {//折扣券

                viewHolder.tv_unit.setVisibility(View.GONE);
                viewHolder.tv_gift.setVisibility(View.GONE);
                viewHolder.tv_zhe.setVisibility(View.VISIBLE);
                double zhe = Double.parseDouble(info.get(childPosition).getReduce());
                // Uses the default locale with at most one fraction digit, so "8.56" shows as
                // "8.6", "8.50" as "8.5" and "8.0" as "8".
                NumberFormat numberInstance = NumberFormat.getNumberInstance();
                numberInstance.setMaximumFractionDigits(1);
                String format = numberInstance.format(zhe);
                viewHolder.tv_discount_money.setText(format);
                viewHolder.tv_must_title.setText(info.get(childPosition).getState());
                viewHolder.rr_bg.setBackgroundResource(R.mipmap.bg_zhekouquan);
                viewHolder.tv_unit.setTextColor(Color.parseColor("#F2323C"));
                viewHolder.tv_zhe.setTextColor(Color.parseColor("#F2323C"));
                viewHolder.tv_discount_money.setTextColor(Color.parseColor("#F2323C"));
                viewHolder.tv_must_title.setTextColor(Color.parseColor("#F2323C"));
                viewHolder.tv_use_time.setTextColor(Color.parseColor("#F2323C"));
                viewHolder.tv_commit.setTextColor(Color.parseColor("#F2323C"));
                viewHolder.tv_commit.setBackgroundResource(R.drawable.bg_round_orange_red);
                viewHolder.tv_commit.setText("去使用");


            } else if (info.get(childPosition).getClassify().equals("3")) {//加赠券

                viewHolder.tv_unit.setVisibility(View.VISIBLE);
                viewHolder.tv_zhe.setVisibility(View.GONE);
                String must =info.get(childPosition).getState().substring(0,info.get(childPosition).getState().indexOf("|"));
                viewHolder.tv_must_title.setText(must);
                long round = Math.round(Double.parseDouble(info.get(childPosition).getReduce()));
                viewHolder.tv_discount_money.setText(""+round);
                viewHolder.rr_bg.setBackgroundResource(R.mipmap.bg_lipinquan);
                viewHolder.tv_unit.setTextColor(Color.parseColor("#545CA6"));
                viewHolder.tv_discount_money.setTextColor(Color.parseColor("#545CA6"));
                viewHolder.tv_must_title.setTextColor(Color.parseColor("#545CA6"));
                viewHolder.tv_use_time.setTextColor(Color.parseColor("#545CA6"));
                viewHolder.tv_commit.setTextColor(Color.parseColor("#545CA6"));
                viewHolder.tv_commit.setText("去使用");
                viewHolder.tv_commit.setBackgroundResource(R.drawable.bg_round_orange_blue);
                viewHolder.tv_gift.setVisibility(View.VISIBLE);
                String substring = info.get(childPosition).getState().substring(info.get(childPosition).getState().indexOf("|"));
                String replace = substring.replace("|", "");
                viewHolder.tv_gift.setText(replace);

            }

        } else if(childType == COUPON_GIFT_TYPE){
            Log.e("我的类型是",""+childType);
            ChildViewHolder2 viewHolder;
            if (convertView == null) {
                convertView = View.inflate(parent.getContext(), R.layout.item_service_centre_coupon3, null);
                viewHolder = new ChildViewHolder2(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ChildViewHolder2) convertView.getTag();
            }

            List<CouponBean.DataBean.InfoBean> info = list.get(groupPosition).getInfo();
            // endtime holds seconds and is formatted as a date, as in the other layout.
            viewHolder.tv_use_time.setText("有效期至" + unixtime2date(Long.parseLong(info.get(childPosition).getEndtime()), "yyyy-MM-dd"));

            viewHolder.tv_commit.setTag(childPosition);
            viewHolder.tv_commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, childPosition);
                    }
                }
            });

            // The gift value is rounded and framed by fixed text, so "50.6" shows the number 51.
            long round = Math.round( Double.parseDouble(info.get(childPosition).getReduce()));
            viewHolder.tv_discount_money.setText("价值"+round+"元");
            // state must hold a "|". Text before the first one is the condition, so "A|B" gives
            // "A"; with no "|" indexOf returns -1 and substring throws.
            String must =info.get(childPosition).getState().substring(0,info.get(childPosition).getState().indexOf("|"));
            viewHolder.tv_must_title.setText(must);
            viewHolder.rr_bg.setBackgroundResource(R.mipmap.bg_lipinquan);
            viewHolder.tv_discount_money.setTextColor(Color.parseColor("#545CA6"));
            viewHolder.tv_must_title.setTextColor(Color.parseColor("#545CA6"));
            viewHolder.tv_use_time.setTextColor(Color.parseColor("#545CA6"));
            viewHolder.tv_commit.setTextColor(Color.parseColor("#545CA6"));
            viewHolder.tv_commit.setBackgroundResource(R.drawable.bg_round_orange_blue);

            viewHolder.tv_gift.setVisibility(View.VISIBLE);
            // Takes the text from the first "|" on and removes every "|", so "A|B|C" gives "BC".
            String substring = info.get(childPosition).getState().substring(info.get(childPosition).getState().indexOf("|"));
            String replace = substring.replace("|", "");
            viewHolder.tv_gift.setText(replace);

        }


        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable, so taps reach code only through the tv_commit listeners.
        return false;
    }

    /**
     * Multiplies seconds by 1000 to get milliseconds, so 1600000000 becomes 1600000000000.
     */
    public static String unixtime2date(long time, String pattern) {
        return timestamp2date(time * 1000, pattern);
    }

    public static String timestamp2date(long timestamp, String pattern) {
        // A new formatter is built on each call and uses the device's default locale and time
        // zone.
        SimpleDateFormat simpleDateformat = new SimpleDateFormat(pattern);
        return simpleDateformat.format((new Date(timestamp)));
    }

    /**
     * Holder for group rows from item_my_coupon.
     */
    public static class ViewHolder1 {
        private final ImageView buss_icon;
        private final TextView buss_name;

        public ViewHolder1(View view) {
            buss_icon = (ImageView) view.findViewById(R.id.buss_icon);
            buss_name = (TextView) view.findViewById(R.id.buss_name);

        }
    }

    //优惠券
    public static class ChildViewHolder {
        private final TextView tv_unit;
        private final TextView tv_discount_money;
        private final TextView tv_must_title;
        private final TextView tv_use_time;
        private final TextView tv_commit;
        private final ImageView iv_state;
        private final RatioFrameLayout rr_bg;
        private final TextView tv_zhe;
        private final TextView tv_gift;

        public ChildViewHolder(View view) {
            rr_bg = view.findViewById(R.id.rr_bg);
            tv_unit = view.findViewById(R.id.tv_unit);
            tv_zhe = view.findViewById(R.id.tv_zhe);
            tv_discount_money = view.findViewById(R.id.tv_discount_money);
            tv_must_title = view.findViewById(R.id.tv_must_title);
            tv_use_time = view.findViewById(R.id.tv_use_time);
            tv_commit = view.findViewById(R.id.tv_commit);
            iv_state = view.findViewById(R.id.iv_state);
            tv_gift = view.findViewById(R.id.tv_gift);
        }
    }

    //礼品券
    public static class ChildViewHolder2 {
        private final TextView tv_discount_money;
        private final TextView tv_must_title;
        private final TextView tv_use_time;
        private final TextView tv_commit;
        private final ImageView iv_state;
        private final RatioFrameLayout rr_bg;
        private final TextView tv_gift;

        public ChildViewHolder2(View view) {
            rr_bg = view.findViewById(R.id.rr_bg);
            tv_discount_money = view.findViewById(R.id.tv_discount_money);
            tv_must_title = view.findViewById(R.id.tv_must_title);
            tv_use_time = view.findViewById(R.id.tv_use_time);
            tv_commit = view.findViewById(R.id.tv_commit);
            iv_state = view.findViewById(R.id.iv_state);
            tv_gift = view.findViewById(R.id.tv_gift);
        }
    }

    //    Item设置点击事件
    public interface OnItemClickListener{
        /**
         * position is the child index within its group, not a flat position in the list.
         */
        void onItemClick(View view, int position);
    }
}
