/*
 * Lists articles by title and publish date. Tapping a row opens H5CommonActivity with the
 * article's detail URL and a fixed page title. The data list passed to the constructor is used
 * directly, and a null list yields no rows.
 */
package com.draderel.doormutual.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draderel.doormutual.Activity.h5.H5CommonActivity;
import com.draderel.doormutual.JavaBean.InfoListBean;
import com.draderel.doormutual.R;

import java.util.ArrayList;

public class InfoListAdapter extends RecyclerView.Adapter {
    Context mContext;
    /**
     * The empty default is replaced by the constructor argument, so it only stands if that
     * argument is this same list.
     */
    ArrayList<InfoListBean> data = new ArrayList<>();

    public InfoListAdapter(Context context, ArrayList<InfoListBean> data) {
        this.mContext = context;
        this.data = data;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_info_list, parent, false);
        return new ILViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ILViewHolder ilViewHolder = (ILViewHolder)holder;
        InfoListBean bean = data.get(position);
        // A null entry leaves the row as it was from its last bind.
        if (bean == null) return;
        // Keeps only the text before the first space of the time value, so a value "day clock"
        // shows as "day"; a value with no space is shown whole.
        ilViewHolder.loadTime.setText("发布时间: "+bean.getTime().split(" ")[0]);
        ilViewHolder.title.setText(bean.getTitle());
        ilViewHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is read from the list at tap time using the position captured at bind.
                Intent intent = new Intent(mContext, H5CommonActivity.class);
                intent.putExtra("url",data.get(position).getDetail());
                // Every article opens under the same title, "淘课堂".
                intent.putExtra("title", "淘课堂");
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null?0:data.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Holds the row root as the click target plus its title and time views, found once per
     * inflated row.
     */
    class ILViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView loadTime;
        View root;

        public ILViewHolder(@NonNull View itemView) {
            super(itemView);
            root = itemView;
            title = root.findViewById(R.id.tv_item_title);
            loadTime = root.findViewById(R.id.tv_publish_time);
        }
    }
}
