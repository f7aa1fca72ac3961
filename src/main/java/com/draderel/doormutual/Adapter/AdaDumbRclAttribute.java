/*
 * Shows one option group's choices as a horizontal strip of tappable labels and keeps at most one
 * of them selected. A tap selects a label, or deselects it if it is already selected. It then
 * reports the group index num and the tapped position to the OnItemClickDumbListener. Finally it
 * rebinds every label so the highlight follows mSelectedPosition.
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

public class AdaDumbRclAttribute extends RecyclerView.Adapter<AdaDumbRclAttribute.MyViewHolder> {
    private List<ProductDetailBean.OptionList> optionLists;
    private List<ProductDetailBean.OptionList.OptionListOptioin> optionListOptions;
    private Context context;
    /**
     * Index of this group in optionLists, passed back unchanged in each callback so the parent can
     * find the group.
     */
    int num;

    /**
     * -1 means nothing is selected; otherwise this holds the position of the single highlighted
     * label.
     */
    private int mSelectedPosition = -1;
    private int preSelectedPosition = -1;

    private OnItemClickDumbListener onItemClickDumbListener;
    HashMap<String, Object> hashmap = new HashMap<>();
    private JSONObject object;
    String str = "";


    public AdaDumbRclAttribute(Context context, List<ProductDetailBean.OptionList> optionLists, List<ProductDetailBean.OptionList.OptionListOptioin> optionListOptions, int num) {

        this.optionListOptions = optionListOptions;
        this.context = context;
        this.num = num;
        this.optionLists = optionLists;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.product_attribute_item, parent, false));
    }

    public String getSelected(int position) {
        return optionListOptions.get(position).getName();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {//num 属于第几个属性
        holder.tv_info.setText(optionListOptions.get(position).getName());
        // Binding sets the colors: the selected label gets bg_round_fbf1d7_15 with white text, and
        // every other label gets bg_round_edeaed_15 with translucent black text.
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
                // Tapping the selected label clears the selection and calls cancelCha, while
                // tapping another label calls addCha; the listener must be set before any tap,
                // since it is called without a null check.
                if (position == mSelectedPosition) {
                    mSelectedPosition = -1;//取消
                    holder.tv_info.setBackgroundResource(R.drawable.shape_gray_bg);
                    holder.tv_info.setTextColor(Color.DKGRAY);
                    onItemClickDumbListener.cancelCha(v, num, position);
                } else {
                    mSelectedPosition = position;
                    holder.tv_info.setBackgroundResource(R.drawable.shape_theme_bg);
                    holder.tv_info.setTextColor(Color.WHITE);
                    onItemClickDumbListener.addCha(v, num, position);
                }
                // Rebinding all rows replaces the styles set in this handler with the bound ones
                // and removes the highlight from any previously selected label.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return optionListOptions.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_info;
        LinearLayout ll_view_item;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_info = itemView.findViewById(R.id.tv_info);
            ll_view_item = itemView.findViewById(R.id.ll_view_item);
        }
    }

    public interface OnItemClickDumbListener {
        void addCha(View v, int num, int position);

        void cancelCha(View v, int num, int position);
    }

    public void setOnRecycleClickDumbListener(OnItemClickDumbListener listener) {
        this.onItemClickDumbListener = listener;
    }
}
