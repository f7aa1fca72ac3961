/*
 * Shows the user's prize tickets through BaseRecyclerViewAdapter with the item_tickets layout,
 * filling name, usage scope, expiry, state text and a Glide-loaded image per ticket. Each row's
 * delete view reports its current position to an OnDeleteClickLister set by the caller.
 */
package com.draderel.doormutual.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.draderel.doormutual.JavaBean.MyTicketsBean;
import com.draderel.doormutual.R;

import java.util.List;

public class MyTicketsAdapter extends BaseRecyclerViewAdapter<MyTicketsBean> {

    private Context context;

    public MyTicketsAdapter(Context context, List<MyTicketsBean> list) {
        super(context, list, R.layout.item_tickets);
        this.context = context;
    }

    @Override
    protected void onBindData(RecyclerViewHolder holder, MyTicketsBean item, int position) {
        //删除点击

        View tvDelete = holder.getView(R.id.tv_delete);//得到控件
        // The position lives in the tag and is read at click time, so a recycled row reports the
        // item it shows now, not the one it was first bound to.
        tvDelete.setTag(position);
        // The listener is attached only once per view; later binds just refresh the tag, which is
        // why the click has to read the position from it.
        if (!tvDelete.hasOnClickListeners()) {//false  是没有监听
            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no registered listener a delete tap does nothing.
                    if (mDeleteClickListener != null) {
                        mDeleteClickListener.onDeleteClick(v, (Integer) v.getTag());
                    }
                }
            });


        }

        TextView tv_type = holder.getView(R.id.tv_type);
        tv_type.setText(item.getPrize_name());
        TextView tv_address = holder.getView(R.id.tv_address);
        tv_address.setText("使用范围:"+item.getServer());
        TextView tv_time = holder.getView(R.id.tv_time);
        tv_time.setText("有效期至:"+item.getTime());
        TextView tv_isUse = holder.getView(R.id.tv_isUse);
        tv_isUse.setText(item.getState_msg());
        ImageView iv_img = holder.getView(R.id.iv_img);
        // Loads the ticket image with Glide scoped to the adapter's context.
        Glide.with(context)
                .load(item.getImg())
                .into(iv_img);
    }

    //删除监听
    private MyTicketsAdapter.OnDeleteClickLister mDeleteClickListener;
    public void setOnDeleteClickListener(OnDeleteClickLister listener) {
        this.mDeleteClickListener = listener;
    }

    public interface OnDeleteClickLister {
        //点击删除
        void onDeleteClick(View view, int position);

    }
}
