/*
 * Shows city-master applications in a RecyclerView. Each row shows a name, sex and price, a status
 * name tinted by that name, and an action button whose label and style come from the status code.
 * The list starts unset: setData supplies it, addData then appends to it, and getItemCount reports
 * zero until setData runs. Row taps go to the listener registered through setonItemClickListener,
 * together with the position the row was bound at.
 */
package com.draderel.doormutual.Adapter.User;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draderel.doormutual.JavaBean.User.CityMaserBean;
import com.draderel.doormutual.R;

import java.util.List;

public class CityMasterAdapert extends RecyclerView.Adapter<CityMasterAdapert.ViewHolder> {

    /**
     * Used only to get a LayoutInflater for new rows.
     */
    private Context mContext;
    /**
     * Null until setData is called; addData calls addAll on it, so setData must come first.
     */
    private List<CityMaserBean.DataBean> mList;
    /**
     * While null, row taps are ignored.
     */
    private OnItemClickListener monItemClickListener=null;
    public CityMasterAdapert(Context context) {
      this.mContext=context;
    }

    public void setonItemClickListener(OnItemClickListener monItemClickListener){
        this.monItemClickListener=monItemClickListener;

    }

    @Override
    public CityMasterAdapert.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.item_citymasetr,parent,false);
        CityMasterAdapert.ViewHolder viewHolder=new CityMasterAdapert.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        // Every field is read fresh from mList at this position, so rebinding after a data change
        // always shows the current bean.
        holder.tvName.setText(mList.get(position).getName());
        holder.tvSex.setText(mList.get(position).getSex());
      // Plain string equality: a price of exactly "0" shows a dash, while any other string such as
      // "25" shows "¥25" ("0.00" would show "¥0.00").
      if (mList.get(position).getPrice().equals("0")){
          holder.tvPhone.setText("--");
      }else {
          holder.tvPhone.setText("¥"+mList.get(position).getPrice());
      }

        holder.tvstate.setText(mList.get(position).getStatus_name());
        // The nested field list is hidden on every bind.
        holder.recy_field.setVisibility(View.GONE);
        // Only three status names set a colour; any other name keeps the colour the recycled view
        // had from its previous binding, since nothing resets it.
        if (mList.get(position).getStatus_name().equals("未通过")){
            holder.tvstate.setTextColor(Color.parseColor("#F2323C"));
        }else if (mList.get(position).getStatus_name().equals("已通过")){
            holder.tvstate.setTextColor(Color.parseColor("#099250"));
        }else  if (mList.get(position).getStatus_name().equals("待审核")){
            holder.tvstate.setTextColor(Color.parseColor("#F39700"));
        }
        // Codes "-1" and "1" get the outlined button with the first label; every other code, "0"
        // included, gets the filled button with the second label.
        if (mList.get(position).getStatus().equals("-1")||mList.get(position).getStatus().equals("1")){
            holder.tvOperation.setText("查看");
            holder.tvOperation.setTextColor(Color.parseColor("#f39700"));
            holder.tvOperation.setBackgroundResource(R.drawable.bg_round__ffffff);
        }else {
            holder.tvOperation.setText("审核");
            holder.tvOperation.setTextColor(Color.parseColor("#FFFFFF"));
            holder.tvOperation.setBackgroundResource(R.drawable.bg_round_f39700_10);
        }



        // The click handler captures the bind-time position; setData and addData both call
        // notifyDataSetChanged, so every row is rebound and captures fresh positions.
        holder.cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (monItemClickListener!=null){
                    monItemClickListener.onItemClick(holder.cl,position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before any data arrives.
        return mList==null?0:mList.size();
    }




    /**
     * Keeps the caller's list reference, so later addData calls also grow the caller's list.
     */
    public void setData(List<CityMaserBean.DataBean> data) {
        mList=data;
        notifyDataSetChanged();
    }

    /**
     * Appends in place and refreshes every row rather than notifying only the inserted range.
     */
    public void addData(List<CityMaserBean.DataBean> data) {

        mList.addAll(data);
        notifyDataSetChanged();
    }


    /**
     * Looks up each row's views once per inflated row, so binding does no view lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvSex;
        private TextView tvstate;
        private TextView tvPhone;
        private TextView tvOperation;
        private LinearLayout cl;
        private RecyclerView recy_field;

        public ViewHolder(View view) {
            super(view);


                tvName=view.findViewById(R.id.tv_name);
                tvSex=view.findViewById(R.id.tv_sex);
                tvPhone=view.findViewById(R.id.tv_phone);
                tvstate=view.findViewById(R.id.tv_state);
                tvOperation=view.findViewById(R.id.tv_operation);
                cl=view.findViewById(R.id.cl);
                recy_field=view.findViewById(R.id.recy_field);

        }
    }
    /**
     * The view passed to the callback is the row container, not the whole item view.
     */
    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }
}
