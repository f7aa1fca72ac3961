/*
 * Lists a nearby store's goods, each row with an image, a title, prices and, for some member
 * types, a rebate label. onBindViewHolder reads the member type from Globals to decide on the
 * rebate label, then compares market and sale price strings to choose between the sale price alone
 * and the sale price beside a struck-through market price. Prices are made exact with BigDecimal
 * and shown with two decimals through DecimalFormat. Row taps go to an OnItemClickListener, and
 * setData replaces the list and redraws it.
 */
package com.draderel.doormutual.Adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.ImageUriParse;
import com.draderel.doormutual.Utils.Globals;
import com.draderel.doormutual.bean.NearlyGoodsBean;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class NearlyGoodsAdapter extends RecyclerView.Adapter<NearlyGoodsAdapter.ViewHolder> {
    private Context mContext;
    private List<NearlyGoodsBean.GoodsBean> mList;

    public NearlyGoodsAdapter(List<NearlyGoodsBean.GoodsBean> list, Context context) {
        this.mList = list;
        this.mContext = context;
    }

    /**
     * Null until set; taps are ignored while it is null.
     */
    private NearlyGoodsAdapter.OnItemClickListener monItemClickListener = null;

    //将接口作为参数传进来
    public void setonItemClickListener(NearlyGoodsAdapter.OnItemClickListener listener) {
        this.monItemClickListener = listener;
    }

    /**
     * 点击事件接口
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }

    @Override
    public NearlyGoodsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the RecyclerView's
        // layout params without attaching it here.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_nearlystore_product, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(NearlyGoodsAdapter.ViewHolder holder, int position) {
        // The image string is turned into a URI by ImageUriParse before the drawee view loads it.
        holder.sdv_img_door.setImageURI(ImageUriParse.ParseUri(mList.get(position).getImgs()));
        holder.tv_info.setText(mList.get(position).getTitle());

        // With no member type, or a type other than "1" or "4", the rebate view is not touched, so
        // its visibility stays whatever the layout or an earlier bind of this holder left.
        if (!TextUtils.isEmpty(Globals.getNumberType())) {
            Log.e("我的身份是",Globals.getNumberType());
        //身份为1或4时显示返利
        if (Globals.getNumberType().equals("1") || Globals.getNumberType().equals("4")) {
            // A non-empty rebate must be numeric, since Double.valueOf throws
            // NumberFormatException otherwise; a rebate of 0 or below hides the label.
            if (!TextUtils.isEmpty(mList.get(position).getRebate())) {
                if (Double.valueOf(mList.get(position).getRebate()) > 0) {
                    holder.tv_get_money.setVisibility(View.VISIBLE);
                    // BigDecimal keeps the string's exact value and DecimalFormat "0.00" rounds it
                    // to two places, so rebate "3.5" shows "赚¥3.50".
                    holder.tv_get_money.setText("赚¥" + new DecimalFormat("0.00").format(new BigDecimal
                            (mList.get(position).getRebate())));
                } else {
                    //rebate大于0才显示
                    holder.tv_get_money.setVisibility(View.GONE);
                }
            } else {
                holder.tv_get_money.setVisibility(View.GONE);
            }
            }
        }

        //市场价大于0 显示并加中划线
        if (!TextUtils.isEmpty(mList.get(position).getMarket_price())) {
            // A non-empty market price must be numeric. When it is empty, only the sale price is
            // shown.
            if (Double.valueOf(mList.get(position).getMarket_price()) > 0) {
                //显示销售价
                holder.reducedPrices.setText("¥" + new DecimalFormat("0.00").format(new BigDecimal(mList.get(position).getSale_price())) + mList.get(position).getUnit());
                // The struck-through market price appears only when the market price is above 0.
                holder.price.setVisibility(View.VISIBLE);
                //显示市场价
                holder.price.setText("¥" + new DecimalFormat("0.00").format(new BigDecimal(mList.get(position).getMarket_price())));
                // setFlags replaces all paint flags, so anti-aliasing is set together with
                // strike-through; the flags stay on the recycled view even when the price is later
                // hidden.
                holder.price.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
                // Equality is by string, so "10" and "10.00" count as different and both prices
                // stay visible, while identical strings collapse to the sale price alone.
                if (mList.get(position).getSale_price().equals(mList.get(position).getMarket_price())) {
                    holder.reducedPrices.setText("¥" + new DecimalFormat("0.00").format(new BigDecimal(mList.get(position).getSale_price())) + mList.get(position).getUnit());
                    holder.price.setVisibility(View.GONE);
                }
            } else {//市场价不大于0 只显示销售价
                // A market price of 0 or below, e.g. "0", shows the sale price with its unit and
                // hides the market price.
                holder.reducedPrices.setText("¥" + new DecimalFormat("0.00").format(new BigDecimal(mList.get(position).getSale_price())) + mList.get(position).getUnit());
                holder.price.setVisibility(View.GONE);
            }
        } else {
            // An empty or null market price takes the same sale-price-only path without parsing
            // anything.
            holder.reducedPrices.setText("¥" + new DecimalFormat("0.00").format(new BigDecimal(mList.get(position).getSale_price())) + mList.get(position).getUnit());
            holder.price.setVisibility(View.GONE);
        }


        // Stores the position on the row as a tag; the click below passes the position captured at
        // this bind.
        holder.ll_product.setTag(position);

        holder.ll_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (monItemClickListener != null) {
                    monItemClickListener.onItemClick(v, position);

                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before data arrives.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Replaces the reference instead of copying, and redraws every visible row because no per-item
     * change is computed.
     */
    public void setData(List<NearlyGoodsBean.GoodsBean> list) {
        this.mList = list;
        notifyDataSetChanged();//刷新
    }

    /**
     * Caches the row's views once at creation so binding does no lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_get_money;
        private final LinearLayout ll_product;
        private final SimpleDraweeView sdv_img_door;
        private final TextView tv_info;
        private final TextView price;
        private final TextView reducedPrices;
        private final LinearLayout ll_hide;
        private final ImageView iv_tejia;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_product=itemView.findViewById(R.id.ll_product);
            sdv_img_door = itemView.findViewById(R.id.sdv_img_door);
            tv_info = itemView.findViewById(R.id.tv_info);
            price = itemView.findViewById(R.id.tv_prices);
            reducedPrices = itemView.findViewById(R.id.tv_reducedPrices);
            iv_tejia=itemView.findViewById(R.id.iv_tejia);
            ll_hide=itemView.findViewById(R.id.ll_hide);
            tv_get_money=itemView.findViewById(R.id.tv_get_money);

        }
    }
}
