/*
 * Shows the servers of a lucky-draw bean in a RecyclerView, one row per entry with the server name
 * and its remaining draw count. A row is highlighted when its index is in a static set held by the
 * lottery activity, so the highlight changes only when that set changes and the rows are bound
 * again. Taps on a row's rl_see area go to a listener typed by the interface nested in
 * SetleCenterServerAdapter. add and delete change only mList, so their only visible effect is a
 * full rebind.
 */
package com.draderel.doormutual.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draderel.doormutual.Activity.GoLottery02Activity;
import com.draderel.doormutual.R;
import com.draderel.doormutual.bean.ServerLuckDrawBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Shows one row per entry of luckDraw.getInfo(). Which rows are selected is not stored here; it is
 * read from GoLottery02Activity.positionSet.
 */
public class PopServerAdapter extends RecyclerView.Adapter<PopServerAdapter.PopServerViewHolder> {
    /**
     * Filled with "1" by add and emptied by delete; no other member reads it.
     */
    private List<String> mList = new ArrayList<>();
    private ServerLuckDrawBean luckDraw;
    /**
     * Typed by SetleCenterServerAdapter's interface, not the OnItemClickListener declared below,
     * so callers must supply that adapter's listener type.
     */
    private SetleCenterServerAdapter.OnItemClickListener mOnItemClickListener;
    private Context context;
    //当前item
    private int defItem = -1;

    public void setOnItemClickListener(SetleCenterServerAdapter.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public PopServerAdapter(ServerLuckDrawBean luckDraw, Context context) {

        this.luckDraw = luckDraw;
        this.context = context;
    }

    @Override
    public PopServerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflating with a null parent means the layout's root layout_ params are not applied to
        // the row view.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.seleced_server_item, null);
        return new PopServerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final PopServerViewHolder holder, final int position) {

        // The set is static, so every instance of this adapter shares one selection with the
        // activity.
        Set<Integer> positionSet = GoLottery02Activity.positionSet;
        holder.tv_name.setText(luckDraw.getInfo().get(position).getServer_name());
        if (positionSet.contains(position)) {
            holder.iv.setVisibility(View.VISIBLE);
            // Selected rows show the check icon and orange text; the else branch resets both,
            // which a recycled holder needs.
            holder.tv_name.setTextColor(Color.parseColor("#F39700"));
        } else {
            holder.iv.setVisibility(View.GONE);
            holder.tv_name.setTextColor(Color.parseColor("#666666"));

        }
        holder.tv_prize_num.setText("剩余次数:" + luckDraw.getInfo().get(position).getPrize_num());
        // The position is captured at bind time, and the listener is called without a null check,
        // so setOnItemClickListener must run before any row is tapped.
        holder.rl_see.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.OnItemClick(holder.itemView, position);

            }
        });
    }

    @Override
    public int getItemCount() {

        // The row count follows luckDraw.getInfo() only. mList has no effect on what is shown.
        return luckDraw.getInfo().size();
    }

    /**
     * Both add and delete trigger notifyDataSetChanged, which rebinds every row against the
     * current positionSet.
     */
    public void add() {
        mList.add("1");
        notifyDataSetChanged();
    }


    class PopServerViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_name;
        private final ImageView iv;
        private final TextView tv_prize_num;
        private final RelativeLayout rl_see;

        public PopServerViewHolder(View view) {
            super(view);
            iv = (ImageView) view.findViewById(R.id.iv_seleced);
            tv_name = (TextView) view.findViewById(R.id.item_serverName);
            tv_prize_num = (TextView) view.findViewById(R.id.tv_prize_num);
            rl_see = (RelativeLayout) view.findViewById(R.id.rl_see);

        }
    }

    public interface OnItemClickListener {
        void OnItemClick(View view, int posotion);

        void OnItemLongClick(View v, int position);
    }

    public void delete() {
        mList.clear();
        notifyDataSetChanged();
    }
}
