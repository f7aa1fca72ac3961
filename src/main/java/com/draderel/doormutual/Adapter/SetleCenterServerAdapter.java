/*
 * Lists city entries as RecyclerView rows, each showing an address, a city name and a check mark.
 * Whether a row is checked comes from the static positionSet of SetleCenterSelectServerActivity.
 * That shared set holds the selection, not this adapter, and rows only redraw when the adapter is
 * notified. Tapping a row passes its bound position to the registered listener.
 */
package com.draderel.doormutual.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draderel.doormutual.Activity.User.SetleCenterSelectServerActivity;
import com.draderel.doormutual.JavaBean.CityBeans;
import com.draderel.doormutual.R;

import java.util.List;

public class SetleCenterServerAdapter extends RecyclerView.Adapter<SetleCenterServerAdapter.ViewHolder> {

    Context context;
    List<CityBeans.CityBean> data;

    private OnItemClickListener mOnItemClickListener;
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public SetleCenterServerAdapter(Context context, List<CityBeans.CityBean> navigation) {
        this.context = context;
        this.data = navigation;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView navigation_address, navigation_title;
        TextView tvCheck;

        public ViewHolder(View view) {
            super(view);
            navigation_address = (TextView) view.findViewById(R.id.navigation_address);
            navigation_title = (TextView) view.findViewById(R.id.navigation_title);
            tvCheck = view.findViewById(R.id.tv_check);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // No parent is passed at inflation, so the row root gets its layout params from
        // RecyclerView when it is attached.
        View view = View.inflate(context, R.layout.navigation_item, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.navigation_address.setText(data.get(position).getAddress());
        holder.navigation_title.setText(data.get(position).getCity());
        // A position in the set shows the selected image. Any other position gets the other
        // background, which also resets a recycled row.
        if (SetleCenterSelectServerActivity.positionSet.contains(position)){
            holder.tvCheck.setBackgroundResource(R.mipmap.iv_selected);
        }else{
            holder.tvCheck.setBackgroundResource(R.drawable.bg_circle_null);
        }
        // A new listener is attached on every bind, so the captured position matches the entry the
        // row shows now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener must be set before any tap, because it is called here without a
                // null check.
                mOnItemClickListener.OnItemClick(holder.itemView,position);
            }
        });
    }

    //定义接口
    public interface OnItemClickListener {
        void OnItemClick(View view, int position);
        void OnItemLongClick(View view, int position);
    }


    @Override
    public int getItemCount() {
        // Null data shows zero rows.
        return data == null ? 0 : data.size();
    }

}
