/*
 * Shows one row per CityMaserBean.DataBean, and each row can hold a nested horizontal list of that
 * entry's field strings. setData gives the adapter its list and must run before addData, which
 * appends to that same list. A row's status text picks its color, and the status code picks the
 * label and style of the operation button. Taps on a row's cl layout go to the listener, with the
 * row's position.
 */
package com.draderel.doormutual.Adapter.User;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draderel.doormutual.JavaBean.User.CityMaserBean;
import com.draderel.doormutual.R;

import java.util.List;

public class ServerWorkAdapter extends RecyclerView.Adapter<ServerWorkAdapter.ViewHolder> {

    /**
     * Holds the field list of the row bound most recently. It is replaced on every bind and handed
     * to that row's FieldAdapter, so it is only valid during a bind.
     */
    private List<String> field;
    /**
     * Stays null until setData runs; getItemCount treats null as zero rows.
     */
    private List<CityMaserBean.DataBean> mList;
    private Context mContext;

    /**
     * Can stay null; the click handler checks for null before calling it.
     */
    private OnItemClickListener monItemClickListener = null;
    //    项点击监听器
    public void setonItemClickListener(OnItemClickListener listener){
        this.monItemClickListener = listener;
    }

    public ServerWorkAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The parent is passed so the row gets its layout params, and attachToRoot is false
        // because RecyclerView attaches the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_citymasetr, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvName.setText(mList.get(position).getName());
        holder.tvSex.setText(mList.get(position).getSex());
        field = mList.get(position).getField();

        // The nested horizontal list is set up only when field has entries; with an empty list
        // recy_field is hidden and left without an adapter.
        holder.recy_field.setVisibility(View.GONE);
        holder.recy_field.setAdapter(null);
        // The body runs once per entry. Each pass builds a new FieldAdapter and layout manager, so
        // with three entries the adapter from the last pass stays.
        for(int i=0;i<field.size();i++){
            holder.recy_field.setVisibility(View.VISIBLE);
            FieldAdapter fieldAdapter = new FieldAdapter(mContext, field);
            holder.recy_field.setAdapter(fieldAdapter);
            holder.recy_field.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        }

        // Maps the count "0" to "--". Any other value, such as "12", is shown as it is.
        if(mList.get(position).getNum().equals("0")){
            holder.tvPhone.setText("--");
        }else{
            holder.tvPhone.setText(mList.get(position).getNum());
        }

        holder.tvstate.setText(mList.get(position).getStatus_name());
        // Only these three status names set a color. Any other name keeps the color a recycled
        // holder had from an earlier bind.
        if(mList.get(position).getStatus_name().equals("未通过")){
            holder.tvstate.setTextColor(Color.parseColor("#F2323C"));
        }else if(mList.get(position).getStatus_name().equals("已通过")){
            holder.tvstate.setTextColor(Color.parseColor("#099250"));
        }else if(mList.get(position).getStatus_name().equals("待审核")){
            holder.tvstate.setTextColor(Color.parseColor("#F39700"));
        }

        // Status "-1" or "1" gets the outlined style. Every other status gets the filled style
        // with its own label.
        if(mList.get(position).getStatus().equals("-1") || mList.get(position).getStatus().equals("1")){
            holder.tvOperation.setText("查看");
            holder.tvOperation.setTextColor(Color.parseColor("#f39700"));
            holder.tvOperation.setBackgroundResource(R.drawable.bg_round__ffffff);
        }else{
            holder.tvOperation.setText("审核");
            holder.tvOperation.setTextColor(Color.parseColor("#FFFFFF"));
            holder.tvOperation.setBackgroundResource(R.drawable.bg_round_f39700_10);
        }


        holder.cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//               给项加点击事件
                if(monItemClickListener!=null){
                    // position is the value from bind time, captured by the anonymous listener.
                    monItemClickListener.onItemClick(holder.cl,position);
                }

            }
        });

    }

    //   设置数据
    public void setData(List<CityMaserBean.DataBean> dataBeans) {
        // Keeps the caller's list object itself, so later addData calls append into that list.
        this.mList = dataBeans;
        notifyDataSetChanged();
    }

    //   加数据
    public void addData(List<CityMaserBean.DataBean> dataBeans) {
        // Needs setData to have run first, or mList is null.
        mList.addAll(dataBeans);
        notifyDataSetChanged();

    }

    //    获取长度
    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are asked for before setData.
        return mList == null ? 0 : mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvSex;
        private TextView tvPhone;
        private TextView tvstate;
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

    //    Item设置点击事件
    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }

}
