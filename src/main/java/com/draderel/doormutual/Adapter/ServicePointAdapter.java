/*
 * Feeds service points to an AdapterView through the BaseAdapter holder pattern, showing the name,
 * the distance with a kilometre suffix, and the address. getCount exposes at most one row, so only
 * the first point in the list is displayed, whatever the list size.
 */
package com.draderel.doormutual.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draderel.doormutual.JavaBean.ServicePointBean;
import com.draderel.doormutual.MyApplication;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ServicePointAdapter extends BaseAdapter {

    LayoutInflater mInflater = LayoutInflater.from(MyApplication.mApp);
    List<ServicePointBean.Content> list;

    /**
     * A null list becomes an empty one, so getCount and getView need no null checks.
     */
    public ServicePointAdapter(List<ServicePointBean.Content> list) {
        if (list == null) {
            this.list = new ArrayList<>();
        } else {
            this.list = list;
        }

    }

    @Override
    public int getCount() {
        // Returns one row when the list has any entries and none when it is empty.
        return list.size() > 0 ? 1 : 0;
    }

    @Override
    public ServicePointBean.Content getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new view stores its holder as its tag, and recycled views reuse that holder instead of
        // calling findViewById again.
        if (convertView == null) {
            // With a null root, the layout params declared on the item's root view are not
            // applied.
            convertView = mInflater.inflate(R.layout.item_service_point, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nameView.setText(list.get(position).getTitle());
        holder.distanceView.setText(StringUtils.twoPoint(list.get(position).getDis()) + "公里");
        holder.addressView.setText(list.get(position).getAddress());

        // Fake bold is set again on every bind, so recycled views always carry it.
        holder.nameView.getPaint().setFakeBoldText(true);
        holder.distanceView.getPaint().setFakeBoldText(true);

        return convertView;
    }

    public final class ViewHolder {

        private TextView nameView;
        private TextView distanceView;

        private TextView addressView;

        public ViewHolder(View view) {
            nameView = (TextView) view.findViewById(R.id.service_name);
            distanceView = (TextView) view.findViewById(R.id.service_distance);
            addressView = (TextView) view.findViewById(R.id.service_address);
        }
    }
}
