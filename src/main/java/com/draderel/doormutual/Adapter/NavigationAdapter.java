/*
 * Lists cities with their address and a selection mark. The adapter holds no selection state: each
 * bind checks the static NavigationActivity.positionSet for the row's position and shows either
 * the selected icon or an empty circle. Row taps are forwarded with their position to the
 * registered OnItemClickListener, and the set changes only outside this adapter.
 */
package com.draderel.doormutual.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draderel.doormutual.Activity.NavigationActivity;
import com.draderel.doormutual.JavaBean.CityBeans;
import com.draderel.doormutual.R;

import java.util.List;

public class NavigationAdapter extends RecyclerView.Adapter<NavigationAdapter.ViewHolder> {
    Context context;
    List<CityBeans.CityBean> data;
    public NavigationAdapter(Context context,  List<CityBeans.CityBean> data) {
        this.context = context;
        this.data = data;
    }

    //点击事件
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Of the two callbacks, the code here invokes only OnItemClick.
     */
    public interface OnItemClickListener {
        void OnItemClick(View view, int pos);
        void OnItemLongClick(View view, int pos);

    }

    @Override
    public NavigationAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View.inflate with a null parent creates the row without the RecyclerView's layout
        // params.
        View view = View.inflate(context, R.layout.navigation_item, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder,  final int position) {
        holder.navigation_address.setText(data.get(position).getAddress());
        holder.navigation_title.setText(data.get(position).getCity());

        // Selection is keyed by adapter position, so the set must stay aligned with the data list;
        // inserting a city at 0 makes position 2 refer to a different city.
        if (NavigationActivity.positionSet.contains(position)){
            holder.tvCheck.setBackgroundResource(R.mipmap.iv_selected);//显示
        }else{
            holder.tvCheck.setBackgroundResource(R.drawable.bg_circle_null);//隐藏
        }



        // A new listener is set on every bind so the captured position matches the current item; a
        // listener must be registered before the first tap.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.OnItemClick(holder.itemView, position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The list must be non-null; there is no null check here.
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView navigation_address;
        TextView navigation_title;
        TextView tvCheck;

        public ViewHolder(View itemView) {
            super(itemView);
            navigation_address = itemView.findViewById(R.id.navigation_address);
            navigation_title = itemView.findViewById(R.id.navigation_title);
            tvCheck=itemView.findViewById(R.id.tv_check);

        }
    }

    public void DeleteSelect() {
    }


}
