/*
 * ListView adapter that shows one subsidy per row. getView fills the time and amount of the
 * SubsidyBean at that position, and recycles convertView when one is passed in.
 */
package com.draderel.doormutual.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draderel.doormutual.JavaBean.VipUserInfo;
import com.draderel.doormutual.R;

import java.util.ArrayList;

/**
 * ListView adapter for the platform subsidies, one row per VipUserInfo.SubsidyBean: its date and
 * amount.
 */
public class PlatformAdapter extends BaseAdapter {
    /**
     * Never null after construction, so getCount and getView need no null check.
     */
    private ArrayList<VipUserInfo.SubsidyBean> mList;
    private LayoutInflater inflater;

    /**
     * A null list (no "subsidyList" extra) gives zero rows.
     */
    public PlatformAdapter(Context context, ArrayList<VipUserInfo.SubsidyBean> list) {
        this.mList = list == null ? new ArrayList<VipUserInfo.SubsidyBean>() : list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the SubsidyBean typed as Object, so callers must cast it.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating against the parent without attaching applies the parent's layout params;
            // the ListView adds the row itself.
            convertView = inflater.inflate(R.layout.item_platform_layout, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.item_platform_time)).setText(mList.get(position).getTime());
        ((TextView) convertView.findViewById(R.id.item_platform_money)).setText(mList.get(position).getMoney() + "元");
        // The amount gets a "元" suffix and the time is shown as received.
        return convertView;
    }
}
