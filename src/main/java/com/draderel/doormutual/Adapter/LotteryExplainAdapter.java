/*
 * Lists the lottery prizes, one row each, showing the prize image, its name and a label numbered
 * from 1. Rows alternate between two text and background colour schemes based on the parity of
 * their position.
 */
package com.draderel.doormutual.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.draderel.doormutual.R;
import com.draderel.doormutual.bean.LuckDrawExplainBean;

import java.util.List;

public class LotteryExplainAdapter extends RecyclerView.Adapter<LotteryExplainAdapter.LotteryExplainViewHolder> {

    private List<LuckDrawExplainBean.InfoBean> list;
  private Context context;

    public LotteryExplainAdapter(List<LuckDrawExplainBean.InfoBean> list, Context context) {
        this.list = list;
        this.context=context;
    }

    @Override
    public LotteryExplainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_explain, null);

        return new LotteryExplainViewHolder(root);
    }

    @Override
    public void onBindViewHolder(LotteryExplainViewHolder holder, int position) {
        // Glide loads the prize image from the bean's URL into the row's ImageView; list must have
        // an entry for every position that getItemCount reports.
        Glide.with(context).load(list.get(position).getImg()).into(holder.img_lucky);
        Log.e("我的图片为:",list.get(position).getImg());
        holder.tv_luckyName.setText(list.get(position).getPrize_name());
        Log.e("我的奖品为:",list.get(position).getPrize_name());
        // Labels count from 1, so position 0 shows 奖品1.
        holder.tv_lucky.setText("奖品"+(position+1));
        // Parity picks the scheme: position 1 (奖品2) takes the first branch and position 0 the
        // second. Each branch sets both the text colour and the background, so a recycled row
        // never keeps the other scheme.
        if(position%2==1){
            holder.tv_lucky.setTextColor(Color.parseColor("#FD6BC0"));
            holder.rl_bg.setBackground(new ColorDrawable(Color.parseColor("#FFFFFF")));
        }else{
            holder.tv_lucky.setTextColor(Color.parseColor("#F23535"));
            holder.rl_bg.setBackground(new ColorDrawable(Color.parseColor("#FAEDD9")));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class LotteryExplainViewHolder extends RecyclerView.ViewHolder {

        private final LinearLayout rl_bg;
        private final TextView tv_lucky;
        private final TextView tv_luckyName;
        private final ImageView img_lucky;


        public LotteryExplainViewHolder(View itemView) {
            super(itemView);
            rl_bg = itemView.findViewById(R.id.rl_bg);
            tv_lucky = itemView.findViewById(R.id.tv_lucky);
            tv_luckyName = itemView.findViewById(R.id.tv_LuckyName);
            img_lucky = itemView.findViewById(R.id.img_lucky);
        }
    }
}
