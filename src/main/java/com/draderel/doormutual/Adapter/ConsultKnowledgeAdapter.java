/*
 * Lists consult knowledge entries, each with a title and a labelled publish time; tapping an entry
 * opens H5CommonActivity with the entry's detail value passed as the url extra. The list is held
 * as given, and the preview value is only logged, not displayed.
 */
package com.draderel.doormutual.Adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draderel.doormutual.Activity.h5.H5CommonActivity;
import com.draderel.doormutual.R;
import com.draderel.doormutual.bean.ConsultKnowledgeBean;

import java.util.List;

public class ConsultKnowledgeAdapter extends RecyclerView.Adapter<ConsultKnowledgeAdapter.ConsultKnowledgeViewHolder>{
    private List<ConsultKnowledgeBean> list;
    private Context context;


    public ConsultKnowledgeAdapter(List<ConsultKnowledgeBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ConsultKnowledgeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the root's layout params from XML are not applied and
        // the RecyclerView supplies default ones.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_consult,null);
        return new ConsultKnowledgeViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(ConsultKnowledgeViewHolder holder, final int position) {
        // A new listener is set on every bind, replacing the one left from the view's previous
        // item; it reads the entry at the position captured at bind time.
        holder.ll_consult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, H5CommonActivity.class);
                intent.putExtra("url",list.get(position).getDetail());
                context.startActivity(intent);
            }
        });
        holder.tv_consultTitle.setText(list.get(position).getTitle());
        Log.e("我的Adapter图片信息为",list.get(position).getPreview());
        // The time value is shown after a fixed label prefix, without any formatting.
        holder.tv_consultTime.setText("发布时间:"+list.get(position).getTime());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the clickable row container and its two text views, looked up once per created holder.
     */
    class ConsultKnowledgeViewHolder extends RecyclerView.ViewHolder{

        private final LinearLayout ll_consult;
        private final TextView tv_consultTitle;
        private final TextView tv_consultTime;

        public ConsultKnowledgeViewHolder(View itemView) {
        super(itemView);
        ll_consult = itemView.findViewById(R.id.ll_consult);
        tv_consultTitle = itemView.findViewById(R.id.tv_consultTitle);
        tv_consultTime = itemView.findViewById(R.id.tv_consultTime);
    }
}
}
