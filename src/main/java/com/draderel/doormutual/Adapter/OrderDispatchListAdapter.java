/*
 * Renders a RecyclerView of dispatched orders, one card per OrderDispatchBean, showing the order
 * number, customer, dispatching outlet, times, remark and commission. The status code decides
 * which action buttons each card shows. The holder looks up its views once and wires click
 * handlers that pass the clicked view and the holder's current adapter position to one shared
 * OnItemClickListener. The settle button is instead rewired on every bind with the bind-time
 * position. The caller's list is held by reference, and setDatas swaps it and rebinds every row.
 */
package com.draderel.doormutual.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draderel.doormutual.JavaBean.OrderDispatchBean;
import com.draderel.doormutual.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class OrderDispatchListAdapter extends RecyclerView.Adapter<OrderDispatchListAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Holds the caller's list itself, not a copy, so edits made to that list elsewhere appear only
     * after a notify call such as the one in setDatas.
     */
    private ArrayList<OrderDispatchBean> datas;


    public OrderDispatchListAdapter(Context mContext, ArrayList<OrderDispatchBean> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    /**
     * Stays null until setonItemClickListener is called; every holder click handler checks for
     * null and drops the click in that case.
     */
    private OnItemClickListener monItemClickListener = null;

    public void setonItemClickListener(OnItemClickListener onItemClickListener) {
        this.monItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root means the XML root's layout params are not resolved against a
        // parent, so RecyclerView supplies default params for the item.
        View view = View.inflate(mContext, R.layout.item_order_dispatch02, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position is the one from this bind, and the settle-button handlers below capture it
        // as it stands now.
        OrderDispatchBean orderDispatchBean = datas.get(position);
        holder.tv_orderSn.setText(orderDispatchBean.getOrdersn());
        // Status is compared as a string code, and getStatus() must not be null. "0" awaits
        // acceptance and shows accept and refuse. "1" is accepted and shows the second submit
        // button. "-1" is refused and hides the action row. "2" is done but unsettled. "3" is
        // done. Each branch sets each button's visibility because holders are reused across
        // orders.
        if (orderDispatchBean.getStatus().equals("0")) {
            holder.tv_state.setText("待接单");
            holder.rl_submit.setVisibility(View.VISIBLE);
            holder.tv_cancel.setVisibility(View.VISIBLE);
            holder.tv_submit.setVisibility(View.VISIBLE);
            holder.tv_submit_2.setVisibility(View.GONE);
            holder.tv_server.setVisibility(View.GONE);
            holder.tv_state.setTextColor(Color.parseColor("#F39700"));
        } else if (orderDispatchBean.getStatus().equals("1")) {
            holder.tv_state.setText("已接单");
            holder.rl_submit.setVisibility(View.VISIBLE);
            holder.tv_cancel.setVisibility(View.GONE);
            holder.tv_submit.setVisibility(View.GONE);
            holder.tv_submit_2.setVisibility(View.VISIBLE);
            holder.tv_server.setVisibility(View.GONE);
            holder.tv_state.setTextColor(Color.parseColor("#F39700"));
        } else if (orderDispatchBean.getStatus().equals("-1")) {
            holder.tv_state.setText("已拒绝");
            holder.rl_submit.setVisibility(View.GONE);
            holder.tv_cancel.setVisibility(View.GONE);
            holder.tv_submit.setVisibility(View.GONE);
            holder.tv_submit_2.setVisibility(View.GONE);
            holder.tv_server.setVisibility(View.GONE);
            holder.tv_state.setTextColor(Color.parseColor("#F2323C"));
        } else if (orderDispatchBean.getStatus().equals("2")) {
            holder.tv_state.setText("已完成 (未结算)");
            holder.rl_submit.setVisibility(View.VISIBLE);
            holder.tv_cancel.setVisibility(View.GONE);
            holder.tv_submit.setVisibility(View.GONE);
            holder.tv_submit_2.setVisibility(View.GONE);
            holder.tv_server.setVisibility(View.VISIBLE);
            // A new listener replaces the old one on every bind, so the captured position always
            // matches the latest bind of this holder.
            holder.tv_server.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unsettled orders report through OnGoSettleItemClick02, settled ones through
                    // OnGoSettleItemClick, so the host can tell the two cases apart from the same
                    // tv_server view.
                    monItemClickListener.OnGoSettleItemClick02(v, position);
                }
            });
            holder.tv_state.setTextColor(Color.parseColor("#f39700"));
        } else if (orderDispatchBean.getStatus().equals("3")) {
            // This branch leaves rl_submit as it is and shows only tv_server inside it.
            holder.tv_state.setText("已完成");
            holder.tv_cancel.setVisibility(View.GONE);
            holder.tv_submit.setVisibility(View.GONE);
            holder.tv_submit_2.setVisibility(View.GONE);
            holder.tv_server.setVisibility(View.VISIBLE);
            holder.tv_server.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    monItemClickListener.OnGoSettleItemClick(v, position);
                }
            });
            // The green colour marks finished orders, while the other branches use orange, or red
            // for refused.
            holder.tv_state.setTextColor(Color.parseColor("#099250"));
        }
        holder.tv_product_name.setText(orderDispatchBean.getBusiness());
        //客户
        holder.tv_name.setText(orderDispatchBean.getName());
        holder.tv_mobile.setText(orderDispatchBean.getMobile());
        holder.tv_address.setText(orderDispatchBean.getAddress());

        //出单商家
        holder.tv_server_name.setText("派单网点 :" + orderDispatchBean.getServer_name());
        holder.tv_cityMaster.setText("派单人 :" + orderDispatchBean.getServer_user());
        holder.tv_mobile02.setText(orderDispatchBean.getServer_mobile());

        holder.tv_time.setText("派单时间 :" + orderDispatchBean.getUpdatetime());
        // The finish time is shown with a day suffix, so a value of 3 reads as 3 followed by the
        // day character.
        holder.tv_finishTime.setText("要求完工时间 :" + orderDispatchBean.getFinishtime() + "日");
        holder.tv_remark.setText("服务说明 :" + orderDispatchBean.getRemark());
        // The "0.00" pattern always gives two decimals and rounds half-even by default, so a price
        // of 12.5 shows as 12.50 and 3 shows as 3.00.
        DecimalFormat format = new DecimalFormat("0.00");
        // The price passes through BigDecimal so the exact decimal value reaches the formatter.
        BigDecimal decimal = new BigDecimal(orderDispatchBean.getPrice());
        holder.tv_price.setText("服务佣金 :" + format.format(decimal));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so setDatas(null) shows nothing instead of failing here.
        return datas != null ? datas.size() : 0;
    }

    /**
     * Declared as an inner class rather than a static one so the click handlers can read the
     * adapter's monItemClickListener field.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_orderSn, tv_state, tv_name, tv_product_name, tv_cancel, tv_submit, tv_submit_2
                , tv_mobile, tv_address,
                tv_server_name, tv_server, tv_cityMaster, tv_mobile02,
                tv_time, tv_finishTime, tv_remark, tv_price;
        /**
         * These two image views are looked up but get no listener in this class.
         */
        ImageView iv_mobile, iv_mobile_2;
        LinearLayout rl_submit;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_orderSn = itemView.findViewById(R.id.tv_orderSn);
            tv_state = itemView.findViewById(R.id.tv_state);
            tv_product_name = itemView.findViewById(R.id.tv_product_name);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_mobile = itemView.findViewById(R.id.tv_mobile);
            tv_address = itemView.findViewById(R.id.tv_address);

            tv_server_name = itemView.findViewById(R.id.tv_server_name);
            tv_cityMaster = itemView.findViewById(R.id.tv_cityMaster);
            tv_mobile02 = itemView.findViewById(R.id.tv_mobile02);
            tv_server = itemView.findViewById(R.id.tv_server);

            tv_time = itemView.findViewById(R.id.tv_time);
            tv_finishTime = itemView.findViewById(R.id.tv_finishTime);
            tv_remark = itemView.findViewById(R.id.tv_remark);
            tv_price = itemView.findViewById(R.id.tv_price);

            rl_submit = itemView.findViewById(R.id.rl_submit);
            tv_cancel = itemView.findViewById(R.id.tv_cancel);
            tv_submit = itemView.findViewById(R.id.tv_submit);
            tv_submit_2 = itemView.findViewById(R.id.tv_submit_2);
            iv_mobile = itemView.findViewById(R.id.iv_mobile);
            iv_mobile_2 = itemView.findViewById(R.id.iv_mobile_2);

            //客户电话
            tv_mobile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (monItemClickListener != null) {
                        // getAdapterPosition returns -1 (NO_POSITION) while the item is being
                        // removed or the data has changed but layout has not run, so such clicks
                        // are ignored instead of indexing the list.
                        int layoutPosition = getAdapterPosition();
                        if (layoutPosition != -1) {
                            monItemClickListener.onItemClick(tv_mobile, layoutPosition);
                        }
                    }
                }
            });


            //已接单
            tv_submit_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (monItemClickListener != null) {
                        int layoutPosition = getAdapterPosition();
                        if (layoutPosition != -1) {
                            monItemClickListener.onItemClick(tv_submit_2, layoutPosition);
                        }
                    }
                }
            });
            //出单商家手机号
            tv_mobile02.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (monItemClickListener != null) {
                        int layoutPosition = getAdapterPosition();
                        if (layoutPosition != -1) {
                            monItemClickListener.onItemClick(tv_mobile02, layoutPosition);
                        }
                    }
                }
            });
            //拒绝接单
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (monItemClickListener != null) {
                        int layoutPosition = getAdapterPosition();
                        if (layoutPosition != -1) {
                            monItemClickListener.onItemClick(tv_cancel, layoutPosition);
                        }
                    }
                }
            });
            //接单
            tv_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (monItemClickListener != null) {
                        int layoutPosition = getAdapterPosition();
                        if (layoutPosition != -1) {
                            monItemClickListener.onItemClick(tv_submit, layoutPosition);
                        }
                    }
                }
            });

        }
    }

    /**
     * The host implements all three callbacks. The two settle callbacks come from tv_server
     * depending on status, and onItemClick covers the phone, accept, refuse and accepted-order
     * buttons.
     */
    public interface OnItemClickListener {
        void OnGoSettleItemClick(View v, int position);

        void OnGoSettleItemClick02(View v, int position);

        void onItemClick(View v, int position);
    }

    /**
     * The new list replaces the old reference outright, and notifyDataSetChanged rebinds every
     * visible row, with no item-level change animations.
     */
    public void setDatas(ArrayList<OrderDispatchBean> list) {
        this.datas = list;
        notifyDataSetChanged();
    }
}
