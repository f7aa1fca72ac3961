/*
 * Shows the child categories of one parent category, chosen by leftID, as a grid with icon, title
 * and count, and draws the child whose id equals selectedId in blue. getCount, getItem and getView
 * each scan classList from the start to find the parent whose id equals leftID. leftID is fixed in
 * the constructor, so showing another parent needs a new adapter. updateShow changes only which
 * child is highlighted.
 */
package com.draderel.doormutual.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.draderel.doormutual.JavaBean.BeanClass;
import com.draderel.doormutual.R;

import java.util.List;

public class AdaProductSortB extends BaseAdapter {

    private Context context;

    private List<BeanClass> classList;

    /**
     * Starts empty, so no child is highlighted until updateShow is called, unless a child's id is
     * itself empty.
     */
    private String selectedId="";

    private String leftID;

    public AdaProductSortB(Context context, List<BeanClass> classList,String leftID){
        this.context=context;
        this.classList=classList;
        // A null or empty leftID falls back to the first parent, so classList must then be
        // non-empty.
        if(leftID==null||leftID.equals("")) {
            this.leftID=classList.get(0).getId();
        }else {
            this.leftID=leftID;
        }
    }

    public void updateShow(String id){
        selectedId=id;
        notifyDataSetChanged();
    }

    // Items are the children of the category selected on the left
    @Override
    public int getCount() {
        // Example: with parents "A" and "B" and leftID "B", this returns the number of children of
        // "B". If no parent id matches, it returns 0 and the grid is empty.
        for(BeanClass bc:classList) {
            if(bc.getId().equals(leftID)) {
                return bc.getChild().size();
            }
        }
        return 0;
    }

    @Override
    public BeanClass.ChildClass getItem(int position) {
        for(BeanClass bc:classList) {
            if(bc.getId().equals(leftID)) {
                // Throws if position is outside the matched parent's child list.
                return bc.getChild().get(position);
            }
        }
        // Reached only when no parent matches; getCount is then 0, so the list should not request
        // an item.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.grid_product_sort_b, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder=(ViewHolder) convertView.getTag();
        }
        // Skips parents until the one matching leftID, binds its child at position, then stops the
        // loop.
        for(BeanClass bc:classList) {
            if(!bc.getId().equals(leftID)) {
                continue;
            }
            viewHolder.doorTypeImg.setImageURI(bc.getChild().get(position).getIcon());
            viewHolder.doorTypeName.setText(bc.getChild().get(position).getTitle());
            viewHolder.doorTypeNum.setText(bc.getChild().get(position).getNum());
            // The else branch resets the colours, so a recycled cell that showed the selected
            // child does not stay blue.
            if(bc.getChild().get(position).getId().equals(selectedId)) {
                viewHolder.doorTypeName.setTextColor(Color.parseColor("#00A8FF"));
                viewHolder.doorTypeNum.setTextColor(Color.parseColor("#00A8FF"));
            }else {
                viewHolder.doorTypeName.setTextColor(Color.parseColor("#323232"));
                viewHolder.doorTypeNum.setTextColor(Color.parseColor("#323232"));
            }
            break;
        }

        return convertView;
    }

    class ViewHolder {

        public SimpleDraweeView doorTypeImg;

        public TextView doorTypeName,doorTypeNum;

        public ViewHolder(View view) {
            doorTypeImg=(SimpleDraweeView)view.findViewById(R.id.door_type_img);
            doorTypeName=(TextView) view.findViewById(R.id.door_type_name);
            doorTypeNum=(TextView) view.findViewById(R.id.door_type_num);
        }
    }
}
