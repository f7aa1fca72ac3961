/*
 * Shows orders in rows inflated from item_order_control. An integer status picks the order-state
 * label and its background color: 1 unpaid, 2 deposit paid, 3 fully paid. A separate action view
 * reads "编辑" only for device type 1 orders that are still unpaid, and "查看" for every other order.
 * Only taps on that action view reach the single listener, along with the row's adapter position.
 * setData replaces the list and redraws it, and a null list shows no rows.
 */
package com.draderel.doormutual.Adapter.User;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draderel.doormutual.JavaBean.User.OrderControlBean;
import com.draderel.doormutual.R;

import java.util.List;

public class OrderControlAdapter extends RecyclerView.Adapter<OrderControlAdapter.ViewHolder> {
    private Context mContext;
    private List<OrderControlBean.DataBean> mList;
    private OnItemClickListener monItemClickListener = null;

    /**
     * Takes the Context first and the list second, which is the reverse of the other adapters in
     * this package.
     */
    public OrderControlAdapter(Context mContext, List<OrderControlBean.DataBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    public void setonItemClickListener(OnItemClickListener onItemClickListener) {
        this.monItemClickListener = onItemClickListener;
    }

    //创建布局文件，填充viewholder
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_order_control, parent, false);
        return new ViewHolder(view);
    }

    //渲染数据
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Statuses other than 1, 2 and 3 leave the label and background untouched, so a recycled
        // row keeps what it showed before.
        if (mList.get(position).getStatus() == 1) {
            holder.tv_order_state.setText("未支付");
            holder.rl_order_state.setBackgroundResource(R.drawable.bg_round_f2323c_10);
        } else if (mList.get(position).getStatus() == 2) {
            holder.tv_order_state.setText("定金已支付");
            holder.rl_order_state.setBackgroundResource(R.drawable.bg_round_f39700_10);
        } else if (mList.get(position).getStatus() == 3) {
            holder.tv_order_state.setText("全款已支付");
            holder.rl_order_state.setBackgroundResource(R.drawable.bg_round_099250_10);
        }

        // Both conditions must hold. Device type 2 with status 1 gives "查看" on orange, and device
        // type 1 with status 2 also gives "查看".
        if (mList.get(position).getDevice_type() == 1 && mList.get(position).getStatus() == 1) {
            holder.tv_state.setText("编辑");
            holder.tv_state.setBackgroundResource(R.drawable.bg_round_f2323c_10);//红色
        } else {
            holder.tv_state.setText("查看");
            holder.tv_state.setBackgroundResource(R.drawable.bg_round_f39700_10);//橙色
        }
        holder.tv_name.setText(mList.get(position).getName());
        holder.tv_product.setText(mList.get(position).getTitle());
        // Shows the price with a "¥" prefix, for example a price of 300 becomes "¥300".
        holder.tv_price.setText("¥" + mList.get(position).getPrice());
        holder.tv_time.setText(mList.get(position).getTime());

    }

    //求取ViewHolder中数据总条数
    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return mList == null ? 0 : mList.size();
    }

    //刷新数据
    public void setData(List<OrderControlBean.DataBean> mList) {
        // Keeps the given reference and rebinds all rows with no item animations.
        this.mList = mList;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_order_state;//订单状态：未支付
        RelativeLayout rl_order_state;//状态背景
        TextView tv_state;//快速入口
        TextView tv_name;
        TextView tv_product;
        TextView tv_price;//价格
        TextView tv_time;

        public ViewHolder(View itemView) {
            super(itemView);
            //绑定布局
            tv_order_state = itemView.findViewById(R.id.tv_order_state);
            tv_state = itemView.findViewById(R.id.tv_state);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_product = itemView.findViewById(R.id.tv_product);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_time = itemView.findViewById(R.id.tv_time);
            rl_order_state = itemView.findViewById(R.id.rl_order_state);
            //设置监听
            tv_state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Read before the null check, and taken at tap time. It can be -1 if the row
                    // is being removed.
                    int position = getAdapterPosition();
                    if (null != monItemClickListener) {
                        monItemClickListener.onItemClick(tv_state, position);
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
