/*
 * Lists the titles of a ServicePointBean's contents, one text row per Content. Rows are inflated
 * from item_service, their view is cached in a ViewHolder stored as the tag, and BindData fills
 * it. The contents are read from the bean on every call, so the bean must be set and return a
 * non-null list.
 */
package com.draderel.doormutual.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draderel.doormutual.JavaBean.ServicePointBean;
import com.draderel.doormutual.R;

public class AdaServiceList extends BaseAdapter{
    private Context context;
    private ServicePointBean servicePointBean;

    public AdaServiceList(Context context,ServicePointBean servicePointBean) {
        this.context=context;
        this.servicePointBean= servicePointBean;
    }

    @Override
    public int getCount() {
        // Reads the list each time, so changes to the bean's contents show after
        // notifyDataSetChanged.
        return servicePointBean.getContents().size();
    }

    @Override
    public ServicePointBean.Content getItem(int position) {
        return servicePointBean.getContents().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Gives 0 for every row, so there are no stable ids.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView==null){
            // Inflating with a null parent means the root layout parameters from item_service are
            // not applied.
            convertView= LayoutInflater.from(context).inflate(R.layout.item_service,null);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }
        BindData(holder,position);
        return convertView;
    }
    /**
     * Sets only the title of the Content at this position.
     */
    private void BindData(ViewHolder holder,int position){
        holder.tv_service_name.setText(getItem(position).getTitle());
    }

    public final class ViewHolder {
        private TextView tv_service_name;
        /**
         * Looks up the title view once per inflated row, so recycled rows skip findViewById.
         */
        public  ViewHolder(View view){
            tv_service_name = (TextView) view.findViewById(R.id.tv_service_name);
        }
    }
}
