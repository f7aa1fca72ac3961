/*
 * Lists "other demand" records in rows inflated from item_needmanage_otherdemand, each showing a
 * server name and an add time. Every row has two action views, delete and look, and both report to
 * the same single listener. The listener tells them apart by the View it receives (tv_delete or
 * tv_look), and gets the row's adapter position at tap time. setmList replaces the whole list and
 * redraws it, and a null list shows zero rows.
 */
package com.draderel.doormutual.Adapter.User;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draderel.doormutual.JavaBean.User.NeedManageOtherDemandBean;
import com.draderel.doormutual.R;

import java.util.List;

public class NeedManageOtherDemandAdapter extends RecyclerView.Adapter<NeedManageOtherDemandAdapter.ViewHolder> {
    private List<NeedManageOtherDemandBean.DataBean> mList;
    private Context mContext;//上下文
    /**
     * Null until setonItemClickListener is called. While it is null, both the delete and look taps
     * do nothing.
     */
    private OnItemClickListener monItemClickListener = null;

    public NeedManageOtherDemandAdapter(List<NeedManageOtherDemandBean.DataBean> mList, Context context) {
        this.mList = mList;
        this.mContext = context;
    }

    public void setonItemClickListener(OnItemClickListener onItemClickListener) {
        this.monItemClickListener = onItemClickListener;
    }

    //创建布局文件，填充viewholder
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_needmanage_otherdemand, parent, false);
        return new ViewHolder(view);
    }

    //渲染数据
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Only the server name and time are bound. tv_delete and tv_look keep whatever text the
        // layout gives them.
        holder.tv_serverName.setText(mList.get(position).getServer());
        holder.tv_time.setText(mList.get(position).getAdd_time());
    }

    //求取ViewHolder中数据总条数
    @Override
    public int getItemCount() {
        // A null list reports zero items, so binding never indexes into it.
        return mList == null ? 0 : mList.size();
    }

    //刷新数据
    public void setmList(List<NeedManageOtherDemandBean.DataBean> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_serverName;
        private TextView tv_time;
        private TextView tv_delete;
        private TextView tv_look;

        public ViewHolder(View itemView) {
            super(itemView);
            //绑定布局
            tv_serverName = itemView.findViewById(R.id.tv_serverName);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_look = itemView.findViewById(R.id.tv_look);
            tv_delete = itemView.findViewById(R.id.tv_delete);
            //设置监听
            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != monItemClickListener) {
                        // Read at click time, so after removals it names the row's current index.
                        // It is -1 (NO_POSITION) if the row is already being removed.
                        int position = getAdapterPosition();
                        // The listener should compare this view against the look view to decide
                        // whether to delete or view the record.
                        monItemClickListener.onItemClick(tv_delete, position);
                    }
                }
            });
            tv_look.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != monItemClickListener) {
                        int position = getAdapterPosition();
                        // Same listener as the delete button, told apart only by the view passed
                        // in.
                        monItemClickListener.onItemClick(tv_look, position);
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
