/*
 * Shows ordinary orders in a RecyclerView, one item_normal_user_detail row per
 * NormalOrderBean.DataBean with title, order number, amount and time. Rows are bound through
 * ButterKnife annotations in the holder, and setmList swaps the whole list and redraws every row.
 * An item-click listener can be registered through setonItemClickListener.
 */
package com.draderel.doormutual.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draderel.doormutual.JavaBean.NormalOrderBean;
import com.draderel.doormutual.R;

import java.util.List;

public class MyNormalUserAdapter extends RecyclerView.Adapter<MyNormalUserAdapter.ViewHolder> {

    private Context mContext;
    private List<NormalOrderBean.DataBean> mList;

    public MyNormalUserAdapter(List<NormalOrderBean.DataBean> list, Context context) {
        this.mList = list;
        this.mContext = context;
    }

    /**
     * Null until setonItemClickListener is called.
     */
    private MyNormalUserAdapter.OnItemClickListener monItemClickListener = null;

    //将接口作为参数传进来
    public void setonItemClickListener(MyNormalUserAdapter.OnItemClickListener listener) {
        this.monItemClickListener = listener;
    }

    /**
     * 点击事件接口
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the RecyclerView's
        // layout params without adding it to the parent here.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_normal_user_detail, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvName.setText(mList.get(position).getTitle());
        holder.tvOrderSn.setText(mList.get(position).getOrdersn());
        // The amount is shown as delivered after a yuan sign, so money "12.5" becomes "¥12.5" with
        // no rounding to two places.
        holder.tvPrice.setText("¥" + mList.get(position).getMoney());
        holder.tvPayTime.setText(mList.get(position).getNewtime());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be created before data arrives.
        return mList == null ? 0 : mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_orderSn)
        TextView tvOrderSn;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_payTime)
        TextView tvPayTime;

        public ViewHolder(View view) {
            super(view);
            // Fills the four @BindView fields through the generated _ViewBinding class; the fields
            // are package-private so that class can assign them.
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Replaces the reference instead of copying into it, and notifyDataSetChanged rebinds every
     * visible row because no per-item change is computed.
     */
    public void setmList(List<NormalOrderBean.DataBean> list){
        this.mList=list;
        notifyDataSetChanged();//刷新
    }

}
