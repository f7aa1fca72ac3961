/*
 * Lists product categories, each row showing a title above a grid of its subcategories. On every
 * bind, a fresh AdaClassB built from the whole category list and the row's id fills that grid.
 * Tapping a grid cell first tells that sub-adapter to update its shown id, then opens the product
 * list screen with the cell's id, title and explanation plus fixed show and type extras.
 */
package com.draderel.doormutual.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.draderel.doormutual.Activity.ProductListActivity;
import com.draderel.doormutual.JavaBean.BeanClass;
import com.draderel.doormutual.MyApplication;
import com.draderel.doormutual.R;

import java.util.ArrayList;

public class ClassAdapter extends BaseAdapter {
    private Activity mActivity;
    private ArrayList<BeanClass> mData;

    /**
     * A null list is replaced by an empty one so getCount returns 0 instead of failing.
     */
    public ClassAdapter(Activity act, ArrayList<BeanClass> data) {
        mActivity = act;
        if (data != null) {
            mData = data;
        } else {
            mData = new ArrayList<>();
        }
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView (final int position, View convertView, ViewGroup parent) {
        Holder vh = null;
        View v = convertView;
        if (convertView == null) {
            vh = new Holder();

            // Inflating against parent with attachToRoot false keeps the layout's own layout
            // params while leaving the list to add the row itself.
            v = LayoutInflater.from(MyApplication.mApp).inflate(R.layout.item_classes, parent, false);
            vh.title = (TextView) v.findViewById(R.id.item_classes_title);
            vh.subItem = (GridView) v.findViewById(R.id.item_classes_sub_grid);
            v.setTag(vh);
        } else {
            vh = (Holder) v.getTag();
        }

        vh.title.setText(mData.get(position).getTitle());

        // A new sub-adapter and click listener are made on every bind, replacing those left from
        // the recycled row's previous position.
        final AdaClassB classB = new AdaClassB(null, mData, mData.get(position).getId());
        vh.subItem.setAdapter(classB);
        vh.subItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int subPosition, long id) {
                // The same classB captured for this row feeds the update and every extra, so the
                // intent always describes the tapped cell of this row.
                classB.updateShow(classB.getItem(subPosition).getId());
                Intent intent = new Intent(mActivity, ProductListActivity.class);
                intent.putExtra("ProductTypeID",classB.getItem(subPosition).getId());
                intent.putExtra("show", 1);
                intent.putExtra("classTitle",classB.getItem(subPosition).getTitle());
                intent.putExtra("explain",classB.getItem(subPosition).getExplain());
                intent.putExtra("type", 2);
                mActivity.startActivity(intent);
            }
        });
        return v;
    }

    class Holder {
        TextView title;
        GridView subItem;
    }
}
