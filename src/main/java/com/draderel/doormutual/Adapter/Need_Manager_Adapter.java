/*
 * Lists records as rows showing a business type, a demand text, a server name after a fixed label,
 * and a timestamp rendered as date-time text. The constructor takes the record list and context.
 * onBindViewHolder fills each row from its record and turns the stored time into text through the
 * static longToDate, which can also be called without an adapter instance.
 */
package com.draderel.doormutual.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draderel.doormutual.JavaBean.NeedMangerBean;
import com.draderel.doormutual.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Need_Manager_Adapter extends RecyclerView.Adapter<Need_Manager_Adapter.ViewHolder> {
    /**
     * The initial empty list is replaced by the constructor argument.
     */
    List<NeedMangerBean.resultBean> list = new ArrayList<>();
    Context context;

    public Need_Manager_Adapter(List<NeedMangerBean.resultBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root's layout_ attributes are not applied by the
        // inflater.
        View view= View.inflate(context,R.layout.need_manger_item,null);
        ViewHolder holder=new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Treated as epoch milliseconds by longToDate: 0 becomes 1970-01-01 00:00:00 in UTC,
        // shifted by the device's time zone.
        long time =list.get(position).getTime();
        holder.need_name.setText(list.get(position).getBusomess_type());
        holder.need_demand.setText(list.get(position).getDemand());
        // The label and the server text are joined with no separator.
        holder.Service_outlets.setText("服务站点"+list.get(position).getServer());
        //时间转换
        String times=longToDate(time);
        holder.need_time.setText(times);
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView need_name;
        TextView need_time;
        TextView need_demand;
        TextView Service_outlets;

        public ViewHolder(View itemView) {
            super(itemView);
            need_name=itemView.findViewById(R.id.need_name);
            need_time=itemView.findViewById(R.id.need_time);
            need_demand=itemView.findViewById(R.id.need_demand);
            Service_outlets=itemView.findViewById(R.id.Service_outlets);
        }
    }

    public static String longToDate(long date) {
        Date dat = new Date(date);
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // threads, which that class does not support. The pattern uses the device's default locale
        // and time zone.
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sd.format(dat);
    }
}
