/*
 * Shows a list of demand records in rows inflated from item_need_manage, each with a name, mobile
 * number, add time and a status. The state string "0" or "1" decides the status label, its color,
 * and the text and background of the action button. Only a tap on that action button reaches the
 * single listener set through setonItemClickListener, along with the row's current adapter
 * position. setmList swaps in a new list and redraws every row, and a null list shows no rows.
 */
package com.draderel.doormutual.Adapter.User;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draderel.doormutual.JavaBean.User.ServerDemandBean;
import com.draderel.doormutual.R;

import java.util.List;

public class NeedManageAdapter  extends RecyclerView.Adapter<NeedManageAdapter.ViewHolder> {
    private List<ServerDemandBean.DataBean> mList;
    private Context mContext;//上下文
    /**
     * Stays null until setonItemClickListener is called, and taps are ignored until then.
     */
    private OnItemClickListener monItemClickListener = null;

    public NeedManageAdapter(List<ServerDemandBean.DataBean> mList, Context context) {
        this.mList = mList;
        this.mContext = context;
    }

    public void setonItemClickListener (OnItemClickListener onItemClickListener){
        this.monItemClickListener = onItemClickListener;
    }

    //创建布局文件，填充viewholder
    @NonNull
    @Override
    public NeedManageAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
       View view = LayoutInflater.from(mContext).inflate(R.layout.item_need_manage,parent,false);
       return new NeedManageAdapter.ViewHolder(view);
    }
    //渲染数据
    @Override
    public void onBindViewHolder(@NonNull NeedManageAdapter.ViewHolder holder, int position) {
        holder.tv_name.setText(mList.get(position).getName());
        holder.tv_mobile.setText(mList.get(position).getMobile());
        holder.tv_time.setText(mList.get(position).getAdd_time());
        // Only "0" and "1" are handled. Any other state sets nothing here, so a recycled holder
        // keeps the status text, color and button it last showed.
        if(mList.get(position).getState().equals("0")){
            holder.tv_state.setText("待处理");
            holder.tv_state.setTextColor(Color.parseColor("#F2323C"));
            holder.tv_toDeal.setText("去处理");
            holder.tv_toDeal.setBackgroundResource(R.drawable.bg_f39700);
        }else if(mList.get(position).getState().equals("1")){
            holder.tv_state.setText("已处理");
            holder.tv_state.setTextColor(Color.parseColor("#099250"));
            holder.tv_toDeal.setText("查看");
            holder.tv_toDeal.setBackgroundResource(R.drawable.bg_rectangle_4f69f1_4_02);
        }
    }
    //求取ViewHolder中数据总条数
    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView never calls onBindViewHolder with it.
        return mList == null ? 0 : mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
       TextView tv_toDeal;
       TextView tv_name;
       TextView tv_mobile;
       TextView tv_time;
       TextView tv_state;
        public ViewHolder(View itemView) {
            super(itemView);
            //绑定布局
            tv_toDeal = itemView.findViewById(R.id.tv_toDeal);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_mobile = itemView.findViewById(R.id.tv_mobile);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_state = itemView.findViewById(R.id.tv_state);

            tv_toDeal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != monItemClickListener) {
                        // The position is read when the tap happens rather than captured at bind
                        // time, so it follows any rows inserted or removed since then. It is
                        // RecyclerView.NO_POSITION (-1) while the row is being removed.
                        int position = getAdapterPosition();
                        // Passes the button itself, so the listener can tell which view was
                        // tapped.
                        monItemClickListener.onItemClick(tv_toDeal,position);
                    }
                }
            });
        }
    }
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
    //刷新数据
    public void setmList(List<ServerDemandBean.DataBean> mList) {
        // Keeps the caller's list reference rather than a copy. notifyDataSetChanged rebinds all
        // visible rows without item animations.
        this.mList = mList;
        notifyDataSetChanged();
    }
}
