/*
 * Shows one row per MasterBindUserInfo.DataBean entry, with its mobile, nickname, money and time.
 * The list comes from the constructor and can be replaced as a whole through setmList, which
 * redraws every row; there is no method that appends items.
 */
package com.draderel.doormutual.Adapter.User;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draderel.doormutual.JavaBean.MasterBindUserInfo;
import com.draderel.doormutual.R;

import java.util.List;

public class BindVipAdapter extends RecyclerView.Adapter<BindVipAdapter.ViewHolder> {

    private List<MasterBindUserInfo.DataBean> mList;
    private Context mContext;

    private BindVipAdapter.OnItemClickListener monItemClickListener = null;

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public BindVipAdapter(List<MasterBindUserInfo.DataBean> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }

    public void setonItemClickListener(BindVipAdapter.OnItemClickListener l) {
        this.monItemClickListener = l;
    }

    @Override
    public BindVipAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_bindvip, viewGroup, false);
        return new BindVipAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder( BindVipAdapter.ViewHolder holder, int position) {
        // Concatenating with an empty string turns a null field into the text "null" instead of
        // throwing, and turns any non-string value into its string form.
        holder.tvMobile.setText(mList.get(position).getMobile() + "");
        holder.tvName.setText(mList.get(position).getNickName() + "");
        // The money value gets a ¥ prefix, so a money of 15 shows as "¥15".
        holder.tvPrice.setText("¥" + mList.get(position).getMoney());
        holder.tvTime.setText(mList.get(position).getTime() + "");
    }

    @Override
    public int getItemCount() {
        // A null list, whether from the constructor or from setmList, gives zero rows.
        return mList == null ? 0 : mList.size();
    }

    public void setmList(List<MasterBindUserInfo.DataBean> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvMobile;
        private TextView tvName;
        private TextView tvPrice;
        private TextView tvTime;

        public ViewHolder(View itemView) {
            super(itemView);
            tvMobile = itemView.findViewById(R.id.tv_mobile);
            tvName = itemView.findViewById(R.id.tv_name);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvTime = itemView.findViewById(R.id.tv_time);
        }

    }

}
