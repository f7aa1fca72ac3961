/*
 * Feeds a list of recommended brand entries to an adapter-backed view. It shows either the whole
 * list or one page of up to three entries, chosen by num. getCount sizes the page, and getView
 * maps each row position onto the matching list index. For each row it binds the brand image,
 * parsed through ImageUriParse, and the title text. Rows are recycled through a ViewHolder kept in
 * the view tag.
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

public class AdaCollectShop extends BaseAdapter {
    LayoutInflater mInflater;
    Context context;
    int num;//-1:全部 0:第一个位置 1:第二个位置
    List<HomeBean.RecommendArray> beanPromotedBrands;

    public AdaCollectShop(Context context, List<HomeBean.RecommendArray> beanPromotedBrands, int num) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.beanPromotedBrands = beanPromotedBrands;
        this.num = num;
    }

    @Override
    public int getCount() {
        if (num == -1) {
            return beanPromotedBrands.size();
        } else {
            // A page starts at index num*3 and holds at most three entries: with 7 brands, page 0
            // gives 3 rows and page 2 gives 7 - 6 = 1 row.
            if (beanPromotedBrands.size() - (num * 3) > 3) {
                return 3;
            } else {
                return beanPromotedBrands.size() - (num * 3);
            }
        }
    }

    @Override
    public HomeBean.RecommendArray getItem(int i) {
        return beanPromotedBrands.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so rows are told apart by position only.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
       // When convertView is reused, its tag already holds the ViewHolder made on first inflation,
       // so findViewById runs only once per row view.
       ViewHolder viewHolder = null;
       if(convertView==null){
           convertView = mInflater.inflate(R.layout.item_collect_shop, null);
           viewHolder = new ViewHolder();
           viewHolder.sdv_img_brand = convertView.findViewById(R.id.sdv_img_brand);
           viewHolder.tv_info = convertView.findViewById(R.id.tv_info);
           convertView.setTag(viewHolder);
       }else {
           viewHolder = (ViewHolder) convertView.getTag();
       }
        if (num == -1) {
            viewHolder.sdv_img_brand.setImageURI(ImageUriParse.ParseUri(getItem(position).getBrand()));
            viewHolder.tv_info.setText(getItem(position).getTitle());
        } else {
            // Row position is offset by the page start: on page 1, position 2 reads list index 1*3
            // + 2 = 5.
            if (position < 3) {
                viewHolder.sdv_img_brand.setImageURI(ImageUriParse.ParseUri(getItem((num * 3 + position)).getBrand()));
                viewHolder.tv_info.setText(getItem(position + num * 3).getTitle());
            }
        }
        return convertView;
    }
    public final class ViewHolder {
        private SimpleDraweeView sdv_img_brand;
        private TextView tv_info;
    }
}
