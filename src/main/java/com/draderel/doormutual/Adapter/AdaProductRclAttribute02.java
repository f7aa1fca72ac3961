/*
 * Renders the options of one nearby-product style group as toggleable chips in a RecyclerView,
 * allowing at most one selection. The chosen index lives in mSelectedPosition, where -1 means
 * none. Each tap flips the selection, notifies the listener with the group number num and the
 * option index through addCha or cancelCha, and then refreshes every chip. A listener must be set
 * through setOnRecycleClickListener before the first tap, since the click handler does not check
 * it for null.
 */
package com.draderel.doormutual.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draderel.doormutual.R;
import com.draderel.doormutual.bean.NearlyProductDetailsBean;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class AdaProductRclAttribute02 extends RecyclerView.Adapter<AdaProductRclAttribute02.MyViewHolder> {
    private Context context;
    private List<NearlyProductDetailsBean.StyleBean> styleLists;
    private List<NearlyProductDetailsBean.StyleBean.OptionBean> styleListOptions;

    private OnItemClickListener onItemClickListener;
    /**
     * Index into styleListOptions of the chosen option, or -1 when nothing is chosen.
     */
    private int mSelectedPosition = -1;
    private int preSelectedPosition = -1;
    HashMap<String, Object> hashmap = new HashMap<>();
    String text = "";
    private JSONObject object;
    /**
     * Group number supplied by the caller and echoed back as cha in both callbacks, so one
     * listener can serve several adapters.
     */
    int num;

    public AdaProductRclAttribute02(Context context, List<NearlyProductDetailsBean.StyleBean> styleLists,List<NearlyProductDetailsBean.StyleBean.OptionBean> styleListOptions, int num) {
        this.styleListOptions = styleListOptions;
        this.context = context;
            this.num =num;
            this.styleLists=styleLists;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.product_attribute_item, parent, false));
        return holder;
    }
/**
 * Looks up the option name at position; an out-of-range index throws.
 */
public String getSelected(int position){
        return styleListOptions.get(position).getName();
}

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.tv_info.setText(styleListOptions.get(position).getName());
        // Styling comes only from mSelectedPosition, so after any refresh exactly the selected
        // chip, if there is one, is highlighted.
        if (position == mSelectedPosition) {
            holder.tv_info.setBackgroundResource(R.drawable.bg_round_fbf1d7_15);
            holder.tv_info.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            holder.tv_info.setBackgroundResource(R.drawable.bg_round_edeaed_15);
            holder.tv_info.setTextColor(Color.parseColor("#CC000000"));
        }
        holder.tv_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Example: tapping the already selected chip 1 clears the selection and sends
                // cancelCha(v,num,1). Tapping chip 3 while chip 1 is selected moves the selection
                // to 3 and sends only addCha(v,num,3).
                if (position == mSelectedPosition) {
                    mSelectedPosition = -1;
                    // The rebind triggered by notifyDataSetChanged below replaces these styles
                    // with the ones set in onBindViewHolder.
                    holder.tv_info.setBackgroundResource(R.drawable.shape_gray_bg);
                    holder.tv_info.setTextColor(Color.DKGRAY);
                    onItemClickListener.cancelCha(v,num,position);

                } else {
                    mSelectedPosition = position;
                    holder.tv_info.setBackgroundResource(R.drawable.shape_theme_bg);
                    holder.tv_info.setTextColor(Color.WHITE);
                    onItemClickListener.addCha(v,num,position);
                }
                // Rebinds all chips so the one that was selected before is drawn unselected again.
                notifyDataSetChanged();//更新
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null option list is treated as empty, so no chips are shown instead of the call
        // failing.
        return styleListOptions==null?0:styleListOptions.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_info;
        LinearLayout ll_view_item;
        public MyViewHolder(View view) {
            super(view);
            tv_info = view.findViewById(R.id.tv_info);
            ll_view_item=view.findViewById(R.id.ll_view_item);

        }
    }


    public void setOnRecycleClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * cha carries the constructor's group number, and child carries the tapped option index.
     */
    public interface OnItemClickListener{
        void addCha(View v, int cha, int child);
        void cancelCha(View v, int cha, int child);
    }
}
