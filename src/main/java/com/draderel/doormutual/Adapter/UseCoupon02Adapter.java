/*
 * Shows a user's coupons in a RecyclerView, one card per UseTicketBean.DataBean. Each bind writes
 * the amount and an expiry date, then styles the card by classify code. Code "1" shows a rounded
 * amount with the unit label, "2" shows a discount with at most one decimal and the tv_zhe label,
 * and "3" keeps the raw amount. Each of these codes has its own background and text colour.
 * setData swaps in a new list and redraws every card, and a tap reports the bound position to the
 * optional listener.
 */
package com.draderel.doormutual.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draderel.doormutual.R;
import com.draderel.doormutual.bean.UseTicketBean;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class UseCoupon02Adapter extends RecyclerView.Adapter<UseCoupon02Adapter.ViewHolder> {
    private Context mContext;
    private List<UseTicketBean.DataBean> mList;
    /**
     * Rebuilt on every bind, so it only holds the latest instance.
     */
    private SimpleDateFormat dateFormat;

    public UseCoupon02Adapter(List<UseTicketBean.DataBean> list, Context context) {
        mList = list;
        mContext = context;


    }

    public void setData(List<UseTicketBean.DataBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_unit;
        private final TextView tv_zhe;
        private final TextView tv_discount_money;
        private final TextView tv_must_title;
        private final TextView tv_use_time;
        private final RelativeLayout rr_bg;

        public ViewHolder(final View itemView) {
            super(itemView);
            rr_bg = itemView.findViewById(R.id.rr_bg);
            tv_unit =  itemView.findViewById(R.id.tv_unit);
            tv_zhe =  itemView.findViewById(R.id.tv_zhe);
            tv_discount_money =  itemView.findViewById(R.id.tv_discount_money);
            tv_must_title =  itemView.findViewById(R.id.tv_must_title);
            tv_use_time =  itemView.findViewById(R.id.tv_use_time);


        }
    }

    @Override
    public UseCoupon02Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_coupon, parent, false);
        return new UseCoupon02Adapter.ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(final UseCoupon02Adapter.ViewHolder holder, final int position) {
         dateFormat=new SimpleDateFormat("yyyy-MM-dd");
        // The raw amount is set first. Codes "1" and "2" overwrite it with a formatted number,
        // while "3" and any other code keep this text.
        holder.tv_discount_money.setText(mList.get(position).getReduce());
        // getEndtime() is Unix seconds as text, multiplied by 1000 for Date. A non-numeric value
        // throws NumberFormatException.
        String endTime = mList.get(position).getEndtime();
        String  s=dateFormat.format(new Date(Long.valueOf(endTime) * 1000L));
        holder.tv_use_time.setText("有效期至"+s);
        holder.itemView.setTag(position);
        // A new listener is attached on every bind, so the captured position matches the coupon
        // the card now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
        // Amounts are rounded to whole numbers with Math.round. A reduce of "9.5" shows 10, and a
        // full of "99.4" shows 99. A non-numeric string throws NumberFormatException.
        if (mList.get(position).getClassify().equals("1")) {
            long reduce = Math.round(Double.parseDouble(mList.get(position).getReduce()));
            holder.tv_discount_money.setText(reduce+"");
            long  full = Math.round(Double.parseDouble(mList.get(position).getFull()));
            holder.tv_must_title.setText("订单金额须满"+full+"元");
            holder.tv_unit.setVisibility(View.VISIBLE);
            holder.tv_zhe.setVisibility(View.GONE);
            holder.rr_bg.setBackgroundResource(R.mipmap.bg_youhuiquan);
            holder.tv_unit.setTextColor(Color.parseColor("#F39700"));
            holder.tv_discount_money.setTextColor(Color.parseColor("#F39700"));
            holder.tv_must_title.setTextColor(Color.parseColor("#F39700"));
            holder.tv_use_time.setTextColor(Color.parseColor("#F39700"));
        }else if (mList.get(position).getClassify().equals("2")){
            // INVISIBLE hides the unit label but keeps its space, unlike GONE, which is used for
            // the other label.
            holder.tv_unit.setVisibility(View.INVISIBLE);
            holder.tv_zhe.setVisibility(View.VISIBLE);
            double reduce = Double.parseDouble(mList.get(position).getReduce());
            // Formats in the default locale with at most one decimal: 8.0 shows "8" and 7.5 shows
            // "7.5". Values of 1000 or more get the locale's grouping separator.
            NumberFormat instance = NumberFormat.getNumberInstance();
            instance.setMaximumFractionDigits(1);
            String format = instance.format(reduce);
            holder.tv_discount_money.setText(format);
            long  full = Math.round(Double.parseDouble(mList.get(position).getFull()));
            holder.tv_must_title.setText("订单金额须满"+full+"元");
            holder.rr_bg.setBackgroundResource(R.mipmap.bg_zhekouquan);
            holder.tv_unit.setTextColor(Color.parseColor("#F2323C"));
            holder.tv_zhe.setTextColor(Color.parseColor("#F2323C"));
            holder.tv_discount_money.setTextColor(Color.parseColor("#F2323C"));
            holder.tv_must_title.setTextColor(Color.parseColor("#F2323C"));
            holder.tv_use_time.setTextColor(Color.parseColor("#F2323C"));
        }else if (mList.get(position).getClassify().equals("3")){
            holder.tv_unit.setVisibility(View.VISIBLE);
            holder.tv_zhe.setVisibility(View.GONE);
            long  full = Math.round(Double.parseDouble(mList.get(position).getFull()));
            holder.tv_must_title.setText("订单金额须满"+full+"元");
            holder.rr_bg.setBackgroundResource(R.mipmap.bg_lipinquan);
            holder.tv_unit.setTextColor(Color.parseColor("#545CA6"));
            holder.tv_discount_money.setTextColor(Color.parseColor("#545CA6"));
            holder.tv_must_title.setTextColor(Color.parseColor("#545CA6"));
            holder.tv_use_time.setTextColor(Color.parseColor("#545CA6"));

        }


    }

    @Override
    public int getItemCount() {
        // A null list shows zero cards.
        return mList == null ? 0 : mList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    //定义一个设置点击监听器的方法
    private OnItemClickListener onItemClickListener = null;

    /**
     * Passing null turns off tap reporting, because the click handler checks for null.
     */
    public void setonItemClickListener(OnItemClickListener itemClickListener) {
        this.onItemClickListener = itemClickListener;
    }

}
