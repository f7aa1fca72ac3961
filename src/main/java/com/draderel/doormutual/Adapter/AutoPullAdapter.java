/*
 * Shows a list of lottery-winner messages, each built as "恭喜{server}的{name}({mobile})抽中{prize}". A
 * row whose mobile string is empty shows the text of the first entry instead of its own. Views are
 * bound through ButterKnife, whose generated binding fills the tv field.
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

import com.draderel.doormutual.JavaBean.AutoPullLotteryBean;
import com.draderel.doormutual.R;

import java.util.List;

public class AutoPullAdapter extends RecyclerView.Adapter<AutoPullAdapter.ViewHolder> {

    private Context mContext;
    private List<AutoPullLotteryBean> mList;

    public AutoPullAdapter(Context mContext, List<AutoPullLotteryBean> mList) {
        this.mContext = mContext;
        this.mList = mList;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach set to false gives the row the parent's layout
        // parameters, while leaving it to RecyclerView to attach the view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_autopull, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // getMobile must not return null, or isEmpty throws. For example, with three entries where
        // entry 1 has an empty mobile, row 1 repeats entry 0's message.
        if (!mList.get(position).getMobile().isEmpty()) {

            holder.tv.setText("恭喜" + mList.get(position).getServer() + "的" + mList.get(position).getName() + "(" + mList.get(position).getMobile() + ")" + "抽中" + mList.get(position).getPrize_name());
        } else {

            holder.tv.setText("恭喜" + mList.get(0).getServer() + "的" + mList.get(0).getName() + "(" + mList.get(0).getMobile() + ")" + "抽中" + mList.get(0).getPrize_name());

        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv)
        TextView tv;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills tv through the AutoPullAdapter$ViewHolder_ViewBinding class, which throws if
            // the layout lacks R.id.tv.
            ButterKnife.bind(this, itemView);
        }
    }
}
