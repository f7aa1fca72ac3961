/*
 * Lists coupons in a RecyclerView with two row layouts: classify "1" and "2" use ViewHolder, and
 * classify "3" uses the gift layout in ViewHolder2. getItemViewType maps classify to a view type,
 * onCreateViewHolder maps the type to a layout, and onBindViewHolder picks its branch by holder
 * class, so the three must agree. Each row's texts, colours, background and state icon follow its
 * classify and user_state. Taps on a row's commit button go to the listener with the bound
 * position.
 */
package com.draderel.doormutual.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draderel.doormutual.R;
import com.draderel.doormutual.bean.UserGetTicketBean;
import com.draderel.doormutual.view.RatioFrameLayout;

import java.text.NumberFormat;
import java.util.List;

public class ServiceCouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<UserGetTicketBean.InfoBean> mList;
    private Context mContext;
    /**
     * The view type returned for classify "1" and "2".
     */
    private int COUPON_TYPE = 1;
    /**
     * The view type returned for classify "3".
     */
    private int COUPON_GIFT_TYPE = 2;
    private OnItemClickListener onItemClickListener = null;

    public ServiceCouponAdapter(List<UserGetTicketBean.InfoBean> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;

    }


    //定义点存事件的回调接口
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    //设置事件回调
    public void setonItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }


    /**
     * Row for classify "1" and "2", also created for view type 0; tv_unit and tv_zhe are toggled
     * so that only the label fitting the classify is shown.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_unit;
        private final TextView tv_zhe;
        private final TextView tv_discount_money;
        private final TextView tv_must_title;
        private final TextView tv_use_time;
        private final TextView tv_commit;
        private final ImageView iv_state;
        private final TextView tv_gift;
        private final RatioFrameLayout rr_bg;

        public ViewHolder(View itemView) {
            super(itemView);
            rr_bg = (RatioFrameLayout) itemView.findViewById(R.id.rr_bg);
            tv_unit = (TextView) itemView.findViewById(R.id.tv_unit);
            tv_zhe = (TextView) itemView.findViewById(R.id.tv_zhe);
            tv_discount_money = (TextView) itemView.findViewById(R.id.tv_discount_money);
            tv_must_title = (TextView) itemView.findViewById(R.id.tv_must_title);
            tv_use_time = (TextView) itemView.findViewById(R.id.tv_use_time);
            tv_commit = (TextView) itemView.findViewById(R.id.tv_commit);
            iv_state = (ImageView) itemView.findViewById(R.id.iv_state);
            tv_gift = (TextView) itemView.findViewById(R.id.tv_gift);

        }
    }


    /**
     * Gift row: it has no unit or discount label, and tv_gift shows the gift text taken from the
     * state string.
     */
    public class ViewHolder2 extends RecyclerView.ViewHolder {

        private final TextView tv_discount_money;
        private final TextView tv_must_title;
        private final TextView tv_use_time;
        private final TextView tv_commit;
        private final ImageView iv_state;
        private final RatioFrameLayout rr_bg;
        private final TextView tv_gift;

        public ViewHolder2(View itemView) {
            super(itemView);

            rr_bg = (RatioFrameLayout) itemView.findViewById(R.id.rr_bg);
            tv_discount_money = (TextView) itemView.findViewById(R.id.tv_discount_money);
            tv_must_title = (TextView) itemView.findViewById(R.id.tv_must_title);
            tv_use_time = (TextView) itemView.findViewById(R.id.tv_use_time);
            tv_commit = (TextView) itemView.findViewById(R.id.tv_commit);
            iv_state = (ImageView) itemView.findViewById(R.id.iv_state);
            tv_gift = (TextView) itemView.findViewById(R.id.tv_gift);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Case 1 must equal COUPON_TYPE and case 2 must equal COUPON_GIFT_TYPE.
        switch (viewType){
            // Type 0 comes from super.getItemViewType for any classify other than "1", "2" or "3",
            // and it gets the same layout as classify "1" and "2".
            case 0:
            case 1:

                View view1 = LayoutInflater.from(mContext).inflate(R.layout.item_service_centre_coupon, parent, false);
                return new ViewHolder(view1);
            case 2:
                View view2 = LayoutInflater.from(mContext).inflate(R.layout.item_service_centre_coupon3, parent, false);
                return new ViewHolder2(view2);

        }
        // Only reached for a view type that getItemViewType here never returns.
        return null;

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Dispatch is by holder class rather than by view type; the holder was created for this
        // row's type.
        if (holder instanceof  ViewHolder){

            ViewHolder holder2 = (ViewHolder) holder;
            // Sets the raw reduce text, which is overwritten below for classify "1" and "2" and so
            // stays only for rows with other classify values.
            holder2.tv_discount_money.setText(mList.get(position).getReduce());
            holder2.tv_use_time.setText("有效期至"+mList.get(position).getEndtime() +"");
            holder2.tv_commit.setTag(position);
            // A new listener is set on every bind and captures the bound position, so the position
            // passed out is the one from the last bind rather than one looked up at click time.
            holder2.tv_commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position);
                    }
                }
            });

                // Classify "1" rounds the amount to a whole number, shows the unit label, hides
                // the discount and gift labels and uses the orange theme.
                if (mList.get(position).getClassify().equals("1")) {

                    // Math.round rounds half up, so "19.5" shows as 20 and "19.4" as 19.
                    long reduce = Math.round(Double.parseDouble(mList.get(position).getReduce()));
                    holder2.tv_discount_money.setText(reduce +"");

                    holder2.tv_must_title.setText(mList.get(position).getState());
                    holder2.tv_unit.setVisibility(View.VISIBLE);
                    holder2.tv_zhe.setVisibility(View.GONE);
                    holder2. tv_gift.setVisibility(View.GONE);
                    holder2.rr_bg.setBackgroundResource(R.mipmap.bg_youhuiquan);
                    holder2.tv_unit.setTextColor(Color.parseColor("#F39700"));
                    holder2.tv_discount_money.setTextColor(Color.parseColor("#F39700"));
                    holder2.tv_must_title.setTextColor(Color.parseColor("#F39700"));
                    holder2.tv_use_time.setTextColor(Color.parseColor("#F39700"));
                    holder2.tv_commit.setTextColor(Color.parseColor("#F39700"));
                    holder2.tv_commit.setBackgroundResource(R.drawable.bg_round_orange);

                    // A user_state of 1 shows the state icon and any other value hides it; hiding
                    // is needed because a recycled holder keeps the previous row's visibility.
                    if (mList.get(position).getUser_state() == 1) {
                        holder2.iv_state.setVisibility(View.VISIBLE);
                        holder2.iv_state.setBackgroundResource(R.mipmap.icon_lingquyouhuiqua);
                    } else {
                        holder2.iv_state.setVisibility(View.GONE);
                    }
                } else if (mList.get(position).getClassify().equals("2")) {



                    holder2.tv_unit.setVisibility(View.GONE);
                    holder2. tv_gift.setVisibility(View.GONE);
                    holder2.tv_zhe.setVisibility(View.VISIBLE);
                    // The discount keeps at most one decimal digit in the default locale: "8.50"
                    // shows as 8.5, and "7.25" becomes 7.2 under NumberFormat's default half-even
                    // rounding.
                    double reduce = Double.parseDouble(mList.get(position).getReduce());
                    NumberFormat numberFormat = NumberFormat.getNumberInstance();
                    numberFormat.setMaximumFractionDigits(1);
                    String reduceStr = numberFormat.format(reduce);
                    holder2.tv_discount_money.setText(reduceStr +"");


                    holder2.tv_must_title.setText(mList.get(position).getState());
                    holder2.rr_bg.setBackgroundResource(R.mipmap.bg_zhekouquan);
                    holder2.tv_unit.setTextColor(Color.parseColor("#F2323C"));
                    holder2.tv_zhe.setTextColor(Color.parseColor("#F2323C"));
                    holder2.tv_discount_money.setTextColor(Color.parseColor("#F2323C"));
                    holder2.tv_must_title.setTextColor(Color.parseColor("#F2323C"));
                    holder2.tv_use_time.setTextColor(Color.parseColor("#F2323C"));
                    holder2.tv_commit.setTextColor(Color.parseColor("#F2323C"));
                    holder2.tv_commit.setBackgroundResource(R.drawable.bg_round_orange_red);
                    if (mList.get(position).getUser_state() == 1) {
                        holder2.iv_state.setVisibility(View.VISIBLE);
                        holder2.iv_state.setBackgroundResource(R.mipmap.icon_lingquzhekouquan);
                    } else {
                        holder2.iv_state.setVisibility(View.GONE);
                    }
                }



        }else  if (holder instanceof  ViewHolder2){

            ViewHolder2 holder2 = (ViewHolder2) holder;

           // Gift rows read every value through ViewHolder2 and use the blue theme.
           holder2.tv_use_time.setText("有效期至"+mList.get(position).getEndtime() +"");
            holder2.tv_commit.setTag(position);
            holder2.tv_commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position);
                    }
                }
            });

                // The gift value is rounded to a whole number, so "49.6" reads 价值50元.
                long reduce = Math.round(Double.parseDouble(mList.get(position).getReduce()));
                holder2.tv_discount_money.setText("价值"+ reduce +"元");

                // The state must contain "|" between the title and the gift; without one, indexOf
                // gives -1 and substring throws StringIndexOutOfBoundsException. "Title|Gift"
                // gives the title "Title".
                String title = mList.get(position).getState().substring(0,mList.get(position).getState().indexOf("|"));
                holder2.tv_must_title.setText(title);
                holder2.rr_bg.setBackgroundResource(R.mipmap.bg_lipinquan);
                holder2.tv_discount_money.setTextColor(Color.parseColor("#545CA6"));
                holder2.tv_must_title.setTextColor(Color.parseColor("#545CA6"));
                holder2.tv_use_time.setTextColor(Color.parseColor("#545CA6"));
                holder2.tv_commit.setTextColor(Color.parseColor("#545CA6"));
                holder2.tv_commit.setBackgroundResource(R.drawable.bg_round_orange_blue);

                holder2.tv_gift.setVisibility(View.VISIBLE);
                // Takes the rest of the state from the first "|" onward and removes every "|", so
                // "A|B|C" yields the gift text "BC".
                String gift = mList.get(position).getState().substring( mList.get(position).getState().indexOf("|")).replace("|","");
                holder2.tv_gift.setText(gift);


                // Follows the same state-icon rule as the coupon row, using the gift icon.
                if (mList.get(position).getUser_state() == 1) {
                    holder2.iv_state.setVisibility(View.VISIBLE);
                    holder2.iv_state.setBackgroundResource(R.mipmap.icon_lingqulipinquan);
                } else {
                    holder2.iv_state.setVisibility(View.GONE);
                }





        }



    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {

       // Classify "1" and "2" share COUPON_TYPE because they share a layout; onBindViewHolder
       // tells them apart again by classify.
       if (mList.get(position).getClassify().equals("1")){
           return COUPON_TYPE;
       }else if (mList.get(position).getClassify().equals("2")){
           return COUPON_TYPE;
       }else if (mList.get(position).getClassify().equals("3")){
            return  COUPON_GIFT_TYPE;
        }


        // Any other classify falls back to RecyclerView's default type, 0.
        return super.getItemViewType(position);
    }

    //更新列表
    public void setData(List<UserGetTicketBean.InfoBean> list) {
        // Replaces the list reference and redraws every row.
        mList = list;
        notifyDataSetChanged();
    }

}
