/*
 * Shows a list of district names, one text row per string, in an adapter-backed view. Rows are
 * recycled through a ViewHolder stored in the view tag, so each bind only sets the text.
 */
package com.draderel.doormutual.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draderel.doormutual.R;

import java.util.ArrayList;
import java.util.List;

public class AdaDistrict extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context context;
    private List<String> districtList;

    public AdaDistrict(Context context, List<String> districtList) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        // A null list is replaced by an empty one, so getCount returns 0 instead of failing on a
        // null list.
        if (districtList == null) {
            this.districtList = new ArrayList<>();
        } else {
            this.districtList = districtList;
        }
    }

    @Override
    public int getCount() {
        return districtList.size();
    }

    @Override
    public String getItem(int i) {
        return districtList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so rows are told apart by position only.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // First use inflates district_item and caches its text view in a ViewHolder on the tag;
        // later calls with a recycled view reuse that holder.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.district_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_district_name = convertView.findViewById(R.id.tv_district_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_district_name.setText(getItem(position).toString());
        return convertView;
    }

    public final class ViewHolder {
        private TextView tv_district_name;
    }
}
