/*
 * Shows lottery records as rows with customer name, phone, expiry time, prize and a coloured state
 * badge. The list arrives after construction: setData replaces it and addData appends to the list
 * already held, and both redraw every row. Until setData runs, getItemCount reports zero, so no
 * row is bound. Taps on a row's cl layout go to the listener set with setonItemClickListener, if
 * there is one.
 */
package com.draderel.doormutual.Adapter.User;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.draderel.doormutual.JavaBean.User.LotteryInfoBean;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Utils.Zprint;

import java.util.List;

/**
 * 抽奖信息 适配器类
 **/
public class LotteryInfoAdapter extends RecyclerView.Adapter<LotteryInfoAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Set only by setData, and addData appends into this same list object, so the caller's list
     * changes too.
     */
    private List<LotteryInfoBean.DataBean> mList;
    /**
     * Stays null until setonItemClickListener is called, and clicks are ignored while it is null.
     */
    private OnItemClickListener monItemClickListener = null;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setonItemClickListener(OnItemClickListener onItemClickListener) {
        monItemClickListener = onItemClickListener;
    }

    public LotteryInfoAdapter(Context context) {
        mContext = context;
    }

    @Override
    public LotteryInfoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_lotteryinfo, parent, false);
        LotteryInfoAdapter.ViewHolder holder = new LotteryInfoAdapter.ViewHolder(inflate);
        return holder;
    }

    @Override
    public void onBindViewHolder(LotteryInfoAdapter.ViewHolder holder, final int position) {
        holder.tv_name.setText(mList.get(position).getName());//客户昵称
        holder.tv_mobile.setText(mList.get(position).getMobile());//客户号码
        //失效时间
        if (!TextUtils.isEmpty(mList.get(position).getExpire_time())) {
            holder.tv_time.setText(mList.get(position).getExpire_time());
        } else {
            holder.tv_time.setText("— —");
        }
        //抽奖结果
        if (!TextUtils.isEmpty(mList.get(position).getPrize_name())) {
            holder.tv_state.setText(mList.get(position).getPrize_name());
        } else {
            holder.tv_state.setText("— —");
        }
        // State codes 1 to 4 each choose a label and a badge background, with white text in every
        // case. Any other code leaves the label and background as the recycled view last had them.
        if (mList.get(position).getState().equals("1")) {
            Zprint.log(getClass(), "未抽奖");
            holder.tv_operation.setText("未抽奖");//状态
            holder.tv_operation.setTextColor(Color.parseColor("#FFFFFF"));//字色
            holder.tv_operation.setBackgroundResource(R.drawable.bg_round_f39700_10);
        } else if (mList.get(position).getState().equals("2")) {
            Zprint.log(getClass(), "已兑奖");
            holder.tv_operation.setText("已兑奖");//状态
            holder.tv_operation.setTextColor(Color.parseColor("#FFFFFF"));//字色
            holder.tv_operation.setBackgroundResource(R.drawable.bg_round_f2323c_10);
        } else if (mList.get(position).getState().equals("3")) {
            holder.tv_operation.setText("已过期");//状态
            Zprint.log(getClass(), "已过期");
            holder.tv_operation.setTextColor(Color.parseColor("#FFFFFF"));//字色
            holder.tv_operation.setBackgroundResource(R.drawable.bg_round_bfbfbf_10);
        } else if (mList.get(position).getState().equals("4")) {
            holder.tv_operation.setText("未兑奖");//状态
            holder.tv_operation.setText("未兑奖");//状态
            holder.tv_operation.setTextColor(Color.parseColor("#FFFFFF"));//字色
            holder.tv_operation.setBackgroundResource(R.drawable.bg_round_099250_10);
        }
        // A new listener is attached on every bind. It reports the position passed to this bind,
        // with the cl view as the clicked view.
        holder.cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (monItemClickListener != null) {
                    monItemClickListener.onItemClick(holder.cl, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list, before setData has been called, counts as empty.
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    public void setData(List<LotteryInfoBean.DataBean> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    /**
     * Appends to the list held from setData, then redraws all rows rather than only the new ones.
     */
    public void addData(List<LotteryInfoBean.DataBean> mList) {
        this.mList.addAll(mList);
        notifyDataSetChanged();
    }

    /**
     * Looks up the six views of item_lotteryinfo once per holder so that later binds reuse them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_mobile, tv_time, tv_state, tv_operation;
        ConstraintLayout cl;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_mobile = itemView.findViewById(R.id.tv_mobile);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_state = itemView.findViewById(R.id.tv_state);
            tv_operation = itemView.findViewById(R.id.tv_operation);
            cl = itemView.findViewById(R.id.cl);

        }
    }
}
