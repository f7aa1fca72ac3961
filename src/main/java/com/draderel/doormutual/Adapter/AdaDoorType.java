/*
 * Fills a grid of product categories with up to eight cells. Whenever the grid has cells, the last
 * one is a fixed "all categories" tile with a local icon. Every earlier cell shows a category's
 * icon and title. Category cells read the list one index ahead of their position, so list entry 0
 * is never shown. Cells are recycled through a ViewHolder kept in the view tag.
 */
package com.draderel.doormutual.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.draderel.doormutual.JavaBean.HomeBean;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.ImageUriParse;

import java.util.List;

public class AdaDoorType extends BaseAdapter {
    private Context mContext;
    private List<HomeBean.ClassifyArray> beanProductTypes;

    public AdaDoorType(Context mContext, List<HomeBean.ClassifyArray> beanProductTypes) {
        this.mContext = mContext;
        this.beanProductTypes = beanProductTypes;

    }

    @Override
    public int getCount() {//最多显示8个 最后一个为查看全部
        // With 12 categories the grid has 8 cells, and with 5 it has 5; in both cases one of those
        // cells goes to the tile, and an empty list gives no cells at all.
        if (beanProductTypes.size() > 8) {
            return 8;
        } else {
            return beanProductTypes.size();
        }
    }

    @Override
    public HomeBean.ClassifyArray getItem(int position) {
        return beanProductTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.gridview_door_type, null);
            viewHolder = new ViewHolder();
            viewHolder.sdv_view_door_type = convertView.findViewById(R.id.sdv_view_door_type);
            viewHolder.tv_door_type = convertView.findViewById(R.id.tv_door_type);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Comparing against getCount() - 1 puts the tile in the final cell whatever the count:
        // with 12 categories, cells 0 to 6 show list entries 1 to 7 and cell 7 is the tile.
        if (position == (getCount() - 1)) {
            viewHolder.sdv_view_door_type.setImageResource(R.mipmap.iv_home_all_cate);
            viewHolder.tv_door_type.setText("全部分类");
        } else {
            // Because the tile takes the last cell, the +1 offset never reads past the list end:
            // with n entries (n <= 8) the highest index read is n-1.
            viewHolder.sdv_view_door_type.setImageURI(ImageUriParse.ParseUri(getItem((position + 1)).getIcon()));
            viewHolder.tv_door_type.setText(getItem(position + 1).getTitle());
        }
        return convertView;
    }

    public final class ViewHolder {
        private SimpleDraweeView sdv_view_door_type;
        private TextView tv_door_type;
    }
}
