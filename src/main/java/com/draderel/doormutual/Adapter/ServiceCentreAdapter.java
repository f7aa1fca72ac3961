/*
 * Binds a list of goods into service-centre rows for a RecyclerView. Each row shows a Glide-loaded
 * preview image, the title, zero to two coupon labels, a badge driven by the special flag, and the
 * sale price, with a struck-through market price when one applies. onBindViewHolder reads every
 * value from mList at the bound position and parses the numeric strings, so the list and its
 * ticket lists must be in place before binding. Taps on a row's rl container go to the single
 * listener set through setonItemClickListener. setData swaps the whole list and redraws every row.
 */
package com.draderel.doormutual.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.draderel.doormutual.JavaBean.ServerGoodsBean;
import com.draderel.doormutual.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

public class ServiceCentreAdapter extends RecyclerView.Adapter<ServiceCentreAdapter.ViewHolder> {

    /**
     * May be null, which getItemCount reports as an empty list; it holds the list reference the
     * caller passed in, and setData replaces that reference rather than editing the list.
     */
    private List<ServerGoodsBean.DataBean> mList;
    private Context mContext;
    /**
     * Stays null until setonItemClickListener is called, and row taps are ignored while it is
     * null.
     */
    private OnItemClickListener monItemClickListener = null;

    public ServiceCentreAdapter(List<ServerGoodsBean.DataBean> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;

    }


    //定义点存事件的回调接口
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    //设置事件回调
    public void setonItemClickListener(OnItemClickListener listener) {
        this.monItemClickListener = listener;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv;
        RelativeLayout rlImg;
        TextView tvName;
        TextView tvPrice;
        TextView tv;
        LinearLayout ll;
        TextView tvFontPrice;
         RelativeLayout rl;
         private final  TextView tv_ticket01;
         private final TextView tv_ticket02;
        private final ImageView iv_tejia;


        public ViewHolder(View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.iv);
            rlImg = (RelativeLayout) itemView.findViewById(R.id.rl_img);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            tv = (TextView) itemView.findViewById(R.id.tv);
            ll = (LinearLayout) itemView.findViewById(R.id.ll);
            tvFontPrice = (TextView) itemView.findViewById(R.id.tv_fontPrice);

            iv_tejia = (ImageView) itemView.findViewById(R.id.iv_tejia);

            tv_ticket01 = (TextView) itemView.findViewById(R.id.tv_ticket01);
            tv_ticket02 = (TextView) itemView.findViewById(R.id.tv_ticket02);

            // The click listener is attached once per holder, not once per bind, so the position
            // is looked up at click time instead of being captured.
            rl = (RelativeLayout) itemView.findViewById(R.id.rl);
            //注册监听
            rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (monItemClickListener != null) {
                        // getAdapterPosition gives the row's current position, which follows later
                        // inserts and removals; it is RecyclerView.NO_POSITION (-1) while the row
                        // has no position, and that value is passed on unchanged.
                        int pos = getAdapterPosition();
                        monItemClickListener.onItemClick(rl, pos);
                    }
                }
            });

        }
    }

    @Override
    public ServiceCentreAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false takes the item's layout params from the
        // RecyclerView and leaves attaching the view to it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_service_centre_all, parent, false);
        ServiceCentreAdapter.ViewHolder holder = new ServiceCentreAdapter.ViewHolder(view);
        return holder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void     onBindViewHolder(ServiceCentreAdapter.ViewHolder holder, final int position) {

        // Loading through Glide into the recycled ImageView replaces any request still pending for
        // the row that used this holder before.
        Glide.with(mContext).load(mList.get(position).getPreview()).into(holder.iv);
        // Concatenating with an empty string shows a null title as the text "null" instead of
        // throwing.
        holder.tvName.setText(mList.get(position).getTitle() + "");


        List<ServerGoodsBean.DataBean.TicketBean> ticket = mList.get(position).getTicket();
        // A non-empty ticket list shows labels; with more than two tickets, only the first two are
        // shown.
        if (mList.get(position).getTicket().size() > 0) {

            if (ticket.size() == 1) {

                holder.tv_ticket01.setVisibility(View.VISIBLE);
                holder.tv_ticket02.setVisibility(View.GONE);
                // Classify "1" builds a spend-and-reduce label and any other value a discount
                // label. The threshold is rounded to a whole number, so a full of "99.5" becomes
                // 100, and with reduce "10" the label reads 优惠券满100减10; reduce itself is shown as
                // given.
                if (ticket.get(0).getClassify().equals("1")) {
                    long full = Math.round(Double.parseDouble(ticket.get(0).getFull()));
                    holder.tv_ticket01.setText("优惠券满"+full+"减"+ticket.get(0).getReduce());
                }else{
                    // The discount keeps at most one decimal digit through the default-locale
                    // number format, so "8.50" shows as 8.5 and "9.00" as 9.
                    double reduce = Double.parseDouble(ticket.get(0).getReduce());
                    NumberFormat numberFormat = NumberFormat.getNumberInstance();
                    numberFormat.setMaximumFractionDigits(1);
                    String reduceStr = numberFormat.format(reduce);
                    holder.tv_ticket01.setText("折扣券"+reduceStr+"折");


                }




            }else{
                // Two or more tickets show both labels, filled by whichever of the three classify
                // checks below matches the first two tickets.
                holder.tv_ticket01.setVisibility(View.VISIBLE);
                holder.tv_ticket02.setVisibility(View.VISIBLE);

                // The spend-and-reduce ticket comes first, so the first label takes its threshold
                // and reduce and the second label takes the discount of the second ticket.
                if (ticket.get(0).getClassify().equals("1")&&ticket.get(1).getClassify().equals("2")) {

                    long full = Math.round(Double.parseDouble(ticket.get(0).getFull()));
                    double reduce = Double.parseDouble(ticket.get(1).getReduce());
                    NumberFormat numberFormat = NumberFormat.getNumberInstance();
                    numberFormat.setMaximumFractionDigits(1);
                    String reduceStr = numberFormat.format(reduce);

                    holder.tv_ticket01.setText("优惠券满"+full+"减"+ticket.get(0).getReduce());
                    holder.tv_ticket02.setText("折扣券"+reduceStr+"折");
                }

                // The mixed pair in the opposite order puts the discount label first, so the
                // labels keep the list order.
                if(ticket.get(0).getClassify().equals("2")&&ticket.get(1).getClassify().equals("1")){
                    long full = Math.round(Double.parseDouble(ticket.get(1).getFull()));
                    double reduce = Double.parseDouble(ticket.get(0).getReduce());
                    NumberFormat numberFormat = NumberFormat.getNumberInstance();
                    numberFormat.setMaximumFractionDigits(1);
                    String reduceStr = numberFormat.format(reduce);

                    holder.tv_ticket01.setText("折扣券"+reduceStr+"折");
                    holder.tv_ticket02.setText("优惠券满"+full+"减"+ticket.get(1).getReduce());
                }

                // When both tickets share a classify, each label is built from its own ticket
                // through ticketText.
                if (ticket.get(0).getClassify().equals(ticket.get(1).getClassify())) {
                    holder.tv_ticket01.setText(ticketText(ticket.get(0)));
                    holder.tv_ticket02.setText(ticketText(ticket.get(1)));
                }


            }



        }else{

            holder.tv_ticket01.setVisibility(View.GONE);
            holder.tv_ticket02.setVisibility(View.GONE);

        }


        // Raises the badge above its sibling views in the parent so it is drawn on top.
        holder.iv_tejia.bringToFront();
        // Any special value other than "0" shows the badge.
        if (!mList.get(position).getSpecial().equals("0")){
            holder.iv_tejia.setVisibility(View.VISIBLE);
        }else{
            holder.iv_tejia.setVisibility(View.GONE);
        }


        // An empty or null market price shows the sale price alone.
        if (!TextUtils.isEmpty(mList.get(position).getMarketPrice())) {
            if (Double.valueOf(mList.get(position).getMarketPrice()) > 0) {




                // The "0.00" pattern always prints two decimals and at least one integer digit,
                // and BigDecimal is built from the string so the value never passes through a
                // double: "12.5" shows as 12.50 and ".5" as 0.50.
                DecimalFormat df = new DecimalFormat("0.00");
                BigDecimal decimal = new BigDecimal(mList.get(position).getSalePrice());
                holder.tvPrice.setText("" + df.format(decimal));




                DecimalFormat df1 = new DecimalFormat("0.00");
                BigDecimal decimal1 = new BigDecimal(mList.get(position).getMarketPrice());
                holder.tvFontPrice.setVisibility(View.VISIBLE);
                holder.tvFontPrice.setText( "¥"+df1.format(decimal1));
                // setFlags replaces all paint flags with strike-through plus anti-aliasing instead
                // of adding to the existing ones.
                holder.tvFontPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                // The prices are compared as strings, so "10" and "10.00" count as different and
                // the struck-through price stays visible.
                if (mList.get(position).getSalePrice().equals(mList.get(position).getMarketPrice())) {

                    DecimalFormat df2 = new DecimalFormat("0.00");
                    BigDecimal decimal2 = new BigDecimal(mList.get(position).getSalePrice());
                    holder.tvPrice.setText("" + df2.format(decimal2));

                    holder.tvFontPrice.setVisibility(View.GONE);
                }

            }else{
                // A market price of zero or below hides the struck-through price.
                DecimalFormat df2 = new DecimalFormat("0.00");
                BigDecimal decimal2 = new BigDecimal(mList.get(position).getSalePrice());
                holder.tvPrice.setText("" + df2.format(decimal2));

                holder.tvFontPrice.setVisibility(View.GONE);

            }

        }else{
            DecimalFormat df3 = new DecimalFormat("0.00");
            BigDecimal decimal3 = new BigDecimal(mList.get(position).getSalePrice());
            holder.tvPrice.setText("" + df3.format(decimal3));

            holder.tvFontPrice.setVisibility(View.GONE);
        }


    }

    /**
     * Builds one label by the same rules as the single-ticket case: classify "1" gives
     * 优惠券满<rounded full>减<reduce>, and anything else gives 折扣券<reduce with at most one decimal>折.
     */
    private String ticketText(ServerGoodsBean.DataBean.TicketBean t) {
        if (t.getClassify().equals("1")) {
            long full = Math.round(Double.parseDouble(t.getFull()));
            return "优惠券满" + full + "减" + t.getReduce();
        }
        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        numberFormat.setMaximumFractionDigits(1);
        return "折扣券" + numberFormat.format(Double.parseDouble(t.getReduce())) + "折";
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView draws nothing.
        return mList == null ? 0 : mList.size();
    }

    //更新列表
    public void setData(List<ServerGoodsBean.DataBean> list) {
        // Replaces the reference and rebinds every row; notifyDataSetChanged gives no per-item
        // change animations.
        mList = list;
        notifyDataSetChanged();
    }

}
