package com.draderel.doormutual.Adapter;

import android.content.Context;
import android.view.View;

import com.draderel.doormutual.JavaBean.CityBeans;

/**
 * Lists the city's service centres (getCity()) in the same rows as NavigationAdapter. The pay
 * navigation screen only shows them, so a tap does nothing.
 */
public class Pay_NavigationAdapter extends NavigationAdapter {

    public Pay_NavigationAdapter(Context context, CityBeans data) {
        super(context, data.getCity());
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int pos) {
            }

            @Override
            public void OnItemLongClick(View view, int pos) {
            }
        });
    }
}
