/*
 * Binds discount tickets into rows showing the name, a coloured type label, the validity range and
 * a count. Tapping a row opens DiscountsDetailsActivity and tapping the edit icon opens
 * UpdateDiscountsActivity; both receive the ticket id and classify code as extras. Tapping the
 * delete icon passes the row position to the registered delete listener. setData swaps in a new
 * list by reference, not a copy, and rebinds every row.
 */
package com.draderel.doormutual.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draderel.doormutual.Activity.discount.DiscountsDetailsActivity;
import com.draderel.doormutual.Activity.discount.UpdateDiscountsActivity;
import com.draderel.doormutual.R;
import com.draderel.doormutual.bean.DiscountBean;

import java.util.List;

public class DiscountAdapter extends RecyclerView.Adapter<DiscountAdapter.ViewHolder> {
    /**
     * Called from the delete icon's click handler without a null check, so it has to be registered
     * before any row can be tapped.
     */
    private OnDeleteClickLister mDeleteClickListener;
    private OnItemClickListener onItemClickListener = null;
    /**
     * Held by reference, so changes the caller makes later show up on the next bind; a null list
     * renders as zero rows.
     */
    private List<DiscountBean.InfoBean> mList;
    private Context mContext;

    /**
     * notifyDataSetChanged rebinds every visible row, since the adapter cannot tell which entries
     * changed.
     */
    public void setData(List<DiscountBean.InfoBean> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    public void setOnDeleteClickListener(OnDeleteClickLister onDeleteClickListener) {
        mDeleteClickListener = onDeleteClickListener;
    }
    public void setonItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * The context is used both to inflate rows and to start the detail and edit screens.
     */
    public DiscountAdapter(List<DiscountBean.InfoBean> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies its layout params while leaving
        // RecyclerView to attach the view itself.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_discount_manager_list, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tv_activity_name.setText(mList.get(position).getName());

        // Classify code "1" shows as a coupon on yellow, "2" as a discount voucher on red and "3"
        // as a gift voucher on blue, all in white text; tv_style is only set for these three
        // codes.
        if (mList.get(position).getClassify().equals("1")){
            holder.tv_style.setText("优惠券");
            holder.tv_style.setTextColor(Color.parseColor("#FFFFFF"));
            holder.tv_style.setBackgroundResource(R.drawable.bg_round_yellow);
        }else if (mList.get(position).getClassify().equals("2")){
            holder.tv_style.setText("折扣券");
            holder.tv_style.setTextColor(Color.parseColor("#FFFFFF"));
            holder.tv_style.setBackgroundResource(R.drawable.bg_round_red);
        }else if (mList.get(position).getClassify().equals("3")){
            holder.tv_style.setText("礼品券");
            holder.tv_style.setTextColor(Color.parseColor("#FFFFFF"));
            holder.tv_style.setBackgroundResource(R.drawable.bg_round_blue);
        }

        // All three branches open the same detail screen with the same extras, so the check only
        // limits which codes respond to a tap.
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mList.get(position).getClassify().equals("1")){
                    Intent intent = new Intent(mContext, DiscountsDetailsActivity.class);
                    intent.putExtra("ticket_id",mList.get(position).getId());
                    intent.putExtra("classify",mList.get(position).getClassify());
                    mContext.startActivity(intent);
                }else if (mList.get(position).getClassify().equals("2")){
                    Intent intent = new Intent(mContext, DiscountsDetailsActivity.class);
                    intent.putExtra("ticket_id",mList.get(position).getId());
                    intent.putExtra("classify",mList.get(position).getClassify());
                    mContext.startActivity(intent);
                }else if (mList.get(position).getClassify().equals("3")){
                    Intent intent = new Intent(mContext, DiscountsDetailsActivity.class);
                    intent.putExtra("ticket_id",mList.get(position).getId());
                    intent.putExtra("classify",mList.get(position).getClassify());
                    mContext.startActivity(intent);
                }
            }
        });

        // Start and end are joined with a plain hyphen, so start "a" and end "b" display as "a-b".
        holder.tv_time.setText(mList.get(position).getStarttime()+"-"+mList.get(position).getEndtime());
        holder.tv_num.setText(mList.get(position).getNum());
        // Mirrors the row click, but targets the edit screen so it can load the ticket by the same
        // "ticket_id" and "classify" extras.
        holder.iv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mList.get(position).getClassify().equals("1")){
                    Intent intent = new Intent(mContext, UpdateDiscountsActivity.class);
                    intent.putExtra("ticket_id",mList.get(position).getId());
                    intent.putExtra("classify",mList.get(position).getClassify());
                    mContext.startActivity(intent);
                }else if (mList.get(position).getClassify().equals("2")){
                    Intent intent = new Intent(mContext, UpdateDiscountsActivity.class);
                    intent.putExtra("ticket_id",mList.get(position).getId());
                    intent.putExtra("classify",mList.get(position).getClassify());
                    mContext.startActivity(intent);
                }else if (mList.get(position).getClassify().equals("3")){
                    Intent intent = new Intent(mContext, UpdateDiscountsActivity.class);
                    intent.putExtra("ticket_id",mList.get(position).getId());
                    intent.putExtra("classify",mList.get(position).getClassify());
                    mContext.startActivity(intent);
                }
            }
        });


        // The position is stored on the view and read back in the handler, so the listener gets
        // the position from this row's most recent bind.
        holder.iv_del.setTag(position);
        holder.iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDeleteClickListener.onDeleteClick(view, (int)view.getTag());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ?0:mList.size();
    }

    public interface OnItemClickListener{
        public void onItemClick(View v, int position);
    }

    /**
     * Receives the tapped delete view and the adapter position taken from its tag.
     */
    public interface OnDeleteClickLister {
        public void onDeleteClick(View v, int position);
    }


    /**
     * Looks up each child view once per inflated row, so binding reuses the cached references
     * instead of searching the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        private LinearLayout ll_item;
        private TextView tv_activity_name;
        private TextView tv_style;
        private TextView tv_time;
        private TextView tv_num;
        private ImageView iv_edit;
        private ImageView iv_del;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_item = itemView.findViewById(R.id.ll_item);
            tv_activity_name = itemView.findViewById(R.id.tv_activity_name);
            tv_style = itemView.findViewById(R.id.tv_style);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_num = itemView.findViewById(R.id.tv_num);
            iv_del = itemView.findViewById(R.id.iv_del);
            iv_edit = itemView.findViewById(R.id.iv_edit);
        }
    }

}
