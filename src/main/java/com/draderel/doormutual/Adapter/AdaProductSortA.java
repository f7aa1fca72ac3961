/*
 * Lists top-level categories with icon, title and count, and highlights in blue, with a blue
 * arrow, the entry whose id equals selectedId. The first selection comes from the shared static
 * Configure.typeId, or from the second list entry when that value is null or empty. updateShow
 * moves the highlight and redraws the list.
 */
package com.draderel.doormutual.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.JavaBean.BeanClass;
import com.draderel.doormutual.R;

import java.util.List;

public class AdaProductSortA extends BaseAdapter {

    private Context context;

    private List<BeanClass> classList;

    private String selectedId;

    public AdaProductSortA(Context context, List<BeanClass> classList){
        this.context=context;
        this.classList=classList;
        // When Configure.typeId is null or empty, the entry at index 1 is preselected, so the list
        // must then hold at least two entries or get throws.
        if(TextUtils.isEmpty(Configure.typeId)) {
            selectedId=classList.get(1).getId();
        }else {
            selectedId=Configure.typeId;
        }
    }

    /**
     * Only changes which entry is highlighted; the list contents stay the same.
     */
    public void updateShow(String id){
        selectedId=id;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return classList.size();
    }

    @Override
    public BeanClass getItem(int position) {
        return classList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Reuses the holder stored in a recycled row's tag; a new row gets its holder attached
        // here.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_doortype, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder=(ViewHolder) convertView.getTag();
        }

        viewHolder.doorTypeImg.setImageURI(classList.get(position).getIcon());
        viewHolder.doorTypeName.setText(classList.get(position).getTitle());
        viewHolder.doorTypeNum.setText(classList.get(position).getNum());

        // Plain string match on the id. Example: with selectedId "7", only the row whose getId()
        // is "7" turns blue; if selectedId is null, equals returns false for every row, so nothing
        // is highlighted.
        if(classList.get(position).getId().equals(selectedId)) {
            viewHolder.doorTypeName.setTextColor(Color.parseColor("#00A8FF"));
            viewHolder.doorTypeNum.setTextColor(Color.parseColor("#00A8FF"));
            viewHolder.doorTypeArrow.setImageResource(R.mipmap.ic_arrow_right_blue);
        }else {
            // Both branches set colours and the arrow, so a recycled row that was highlighted is
            // returned to the normal look.
            viewHolder.doorTypeName.setTextColor(Color.parseColor("#22252a"));
            viewHolder.doorTypeNum.setTextColor(Color.parseColor("#22252a"));
            viewHolder.doorTypeArrow.setImageResource(R.mipmap.icon_but_small_right_n);
        }
      return convertView;
    }

    class ViewHolder {

        public SimpleDraweeView doorTypeImg;

        public TextView doorTypeName,doorTypeNum;

        public ImageView doorTypeArrow;

        public ViewHolder(View view) {
            doorTypeImg=(SimpleDraweeView)view.findViewById(R.id.door_type_img);
            doorTypeName=(TextView) view.findViewById(R.id.door_type_name);
            doorTypeNum=(TextView) view.findViewById(R.id.door_type_num);
            // The arrow image is found under the door_type_line view id.
            doorTypeArrow=(ImageView) view.findViewById(R.id.door_type_line);
        }
    }
}
