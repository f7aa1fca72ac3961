/*
 * Lists prize settings from mList, one row each, with the prize name on the left and its
 * probability value on the right.
 */
package com.draderel.doormutual.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draderel.doormutual.R;
import com.draderel.doormutual.bean.LotterySettingBean;

import java.util.List;

public class LotterySettingAdapter extends RecyclerView.Adapter<LotterySettingAdapter.ViewHolder> {

    private Context context;
    private List<LotterySettingBean.DataBean> mList;

    public LotterySettingAdapter(Context context, List<LotterySettingBean.DataBean> mList) {
        this.context = context;
        this.mList = mList;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View contentView = View.inflate(this.context, R.layout.item_lottery_setting, null);
        return new ViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(@NonNull LotterySettingAdapter.ViewHolder holder, int position) {

        // Both texts come straight from the bean at this position, with no formatting.
        holder.tv_left.setText(mList.get(position).getPrize_name());
        holder.tv_right.setText(mList.get(position).getPrize_probably());

    }

    @Override
    public int getItemCount() {
        // mList must not be null, because its size is the row count.
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Field initializers run after super(itemView) in the constructor, so itemView is already
         * set when these findViewById calls run.
         */
        private TextView tv_left = itemView.findViewById(R.id.tv_left);
        private TextView tv_right = itemView.findViewById(R.id.tv_right);

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
