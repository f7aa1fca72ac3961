/*
 * Shows the option names of one product style group as selectable chips in a RecyclerView, with at
 * most one chip selected at a time. mSelectedPosition holds the chosen index, or -1 for none. A
 * tap toggles that index, reports the group number num and the option index to the listener
 * through addCha or cancelCha, and then redraws all chips. setOnRecycleClickListener must be
 * called before any tap, because the click handler calls the listener without a null check.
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

import com.draderel.doormutual.JavaBean.ProductDetailBean;
import com.draderel.doormutual.R;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class AdaProductRclAttribute extends RecyclerView.Adapter<AdaProductRclAttribute.MyViewHolder> {
    private Context context;
    private List<ProductDetailBean.StyleList> styleLists;
    private List<ProductDetailBean.StyleList.StyleListOption> styleListOptions;

    private OnItemClickListener onItemClickListener;
    /**
     * -1 means no option is selected; any other value is an index into styleListOptions.
     */
    private int mSelectedPosition = -1;
    private int preSelectedPosition = -1;
    HashMap<String, Object> hashmap = new HashMap<>();
    String text = "";
    private JSONObject object;
    /**
     * Identifies which style group this adapter shows; it is passed back unchanged as the cha
     * argument of every callback.
     */
    int num;

    public AdaProductRclAttribute(Context context, List<ProductDetailBean.StyleList> styleLists,List<ProductDetailBean.StyleList.StyleListOption> styleListOptions, int num) {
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
 * Returns the option name at position, with no bounds check.
 */
public String getSelected(int position){
        return styleListOptions.get(position).getName();
}

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.tv_info.setText(styleListOptions.get(position).getName());
        // The bound look depends only on mSelectedPosition, so a full rebind gives exactly one
        // highlighted chip, or none when the value is -1.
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

                // Example: with chip 2 selected, tapping chip 2 sets -1 and calls
                // cancelCha(v,num,2). Tapping chip 4 instead sets 4 and calls only
                // addCha(v,num,4); no cancelCha is sent for chip 2.
                if (position == mSelectedPosition) {
                    mSelectedPosition = -1;
                    // These direct styles last only until notifyDataSetChanged below triggers a
                    // rebind, which applies the styles chosen in onBindViewHolder.
                    holder.tv_info.setBackgroundResource(R.drawable.shape_gray_bg);
                    holder.tv_info.setTextColor(Color.DKGRAY);
                    onItemClickListener.cancelCha(v,num,position);

                } else {
                    mSelectedPosition = position;
                    holder.tv_info.setBackgroundResource(R.drawable.shape_theme_bg);
                    holder.tv_info.setTextColor(Color.WHITE);
                    onItemClickListener.addCha(v,num,position);
                }
                // A full refresh is needed so the previously selected chip, which may be a
                // different holder, loses its highlight.
                notifyDataSetChanged();//更新
            }
        });

    }

    @Override
    public int getItemCount() {
        // styleListOptions must be non-null here, because size() is called on it directly.
        return styleListOptions.size();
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
     * cha is the group number given to the constructor, and child is the option's index within
     * that group.
     */
    public interface OnItemClickListener{
        void addCha(View v, int cha, int child);
        void cancelCha(View v, int cha, int child);
    }
}
