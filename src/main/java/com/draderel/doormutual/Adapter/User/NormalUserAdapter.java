/*
 * Lists regular users in rows inflated from item_normal_user, showing nickname, mobile, inviter
 * name and a money amount prefixed with "¥". Its view fields are filled by ButterKnife through the
 * companion NormalUserAdapter$ViewHolder_ViewBinding. Taps on the state view are forwarded with
 * the row's adapter position to one listener set through setonItemClickListener. setmList swaps in
 * a new list and redraws it, and a null list shows nothing.
 */
package com.draderel.doormutual.Adapter.User;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draderel.doormutual.JavaBean.NormalUserBean;
import com.draderel.doormutual.R;

import java.util.List;

public class NormalUserAdapter extends RecyclerView.Adapter<NormalUserAdapter.ViewHolder> {
    private List<NormalUserBean.DataBean> mList;
    private Context mContext;//上下文
    private OnItemClickListener monItemClickListener = null;

    public NormalUserAdapter(List<NormalUserBean.DataBean> mList, Context context) {
        this.mList = mList;
        this.mContext = context;
    }

    //适配器接口回调
    public void setonItemClickListener(OnItemClickListener onItemClickListener) {
        this.monItemClickListener = onItemClickListener;
    }

    //适配器接口回调
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_normal_user, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Appending "" turns the value into a String, so a null mobile is shown as the text "null"
        // rather than failing.
        holder.tvMobile.setText(mList.get(position).getMobile() + "");
        holder.tvName.setText(mList.get(position).getNickName() + "");
        holder.tvName2.setText(mList.get(position).getInvite_name() + "");
        // Prefixes the currency sign. A money value of 12.5 is shown as "¥12.5".
        holder.tvPrice.setText("¥" + mList.get(position).getMoney());
    }


    @Override
    public int getItemCount() {
        // Null-safe count, so a missing list shows an empty RecyclerView.
        return mList == null ? 0 : mList.size();
    }

    //刷新数据
    public void setmList(List<NormalUserBean.DataBean> mList) {
        // Stores the given reference as-is and rebinds every row.
        this.mList = mList;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_mobile)
        TextView tvMobile;
        @BindView(R.id.tv_name2)
        TextView tvName2;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        /**
         * tvState is never given text in onBindViewHolder. It only serves as the tap target.
         */
        @BindView(R.id.tv_state)
        TextView tvState;

        public ViewHolder(View itemView) {
            super(itemView);
           // This must run before the listener is attached below, because tvState stays null until
           // the binding fills it.
           ButterKnife.bind(this,itemView);
            //设置监听
            tvState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != monItemClickListener) {
                        int position = getAdapterPosition();
                        // The position comes from the holder at tap time, not from bind time.
                        monItemClickListener.onItemClick(tvState, position);
                    }
                }
            });
        }
    }
}
