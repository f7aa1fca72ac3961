/*
 * Shows one list row per style group of a product, each row holding a horizontal RecyclerView of
 * that group's options driven by an AdaProductRclAttribute02. When an option is picked or
 * cancelled, the row callbacks update shared state in a fixed order: first the listener's image,
 * then the hashmap and saveStr slot for that group index, then a summary string rebuilt from
 * saveStr and sent to the listener. The price arrays have one slot per group, and the getters sum
 * their non-null entries. Callers read the chosen options through getHashmapAttributr.
 */
package com.draderel.doormutual.Adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draderel.doormutual.Fragment.ProductAttributeFragment02;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.ImageUriParse;
import com.draderel.doormutual.bean.NearlyProductDetailsBean;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情中的属性列表
 */

public class AdaProdutAttribute02 extends BaseAdapter {

    LayoutInflater mInflater;
    /**
     * All uses of the listener check it for null, so events are dropped until
     * setmOnAttributeChangeListener is called.
     */
    private OnAttributeChangeListener mOnAttributeChangeListener;
    /**
     * Kept by reference, so the group index used by the callbacks, saveStr and the price arrays
     * all refer to this same list.
     */
    List<NearlyProductDetailsBean.StyleBean> styleLists;
    /**
     * Parallel arrays with one slot per group, sized once in the constructor; they keep that
     * length even after clear() empties styleLists.
     */
    String[] saveStr, aPrice, meterPrice, addPrice, lowestSquare, singleOrSquarePrice;
    Context context;
    /**
     * Keyed by group title, so two groups with the same title share one entry and the later pick
     * wins.
     */
    HashMap<String, Object> hashmap = new HashMap<>();
    private String editheight;
    ProductAttributeFragment02 fragment02 = new ProductAttributeFragment02();
    private NearlyProductDetailsBean productDetail;
    private JSONObject object;
    /**
     * Replaced on every getView call, so it holds the child adapter of the row bound most
     * recently, not of any particular group.
     */
    public AdaProductRclAttribute02 adaProductRclAttribute;

    /**
     * styleLists must be non-null because its size is read here to allocate every array.
     */
    public AdaProdutAttribute02(Context context, NearlyProductDetailsBean productDetail, List<NearlyProductDetailsBean.StyleBean> styleLists, String editheight) {

        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.styleLists = styleLists;
        this.editheight = editheight;
        this.saveStr = new String[styleLists.size()];
        this.aPrice = new String[styleLists.size()];
        this.meterPrice = new String[styleLists.size()];
        this.addPrice = new String[styleLists.size()];
        this.lowestSquare = new String[styleLists.size()];
        this.singleOrSquarePrice = new String[styleLists.size()];
        this.productDetail = productDetail;
    }

    public int getCount() {
        return styleLists.size();
    }

    public NearlyProductDetailsBean.StyleBean getItem(int position) {
        return styleLists.get(position);
    }

    /**
     * Returns 0 for every row, so the adapter gives no stable ids.
     */
    public long getItemId(int position) {
        return 0;
    }

    public void clear() {
        // Removing the list from itself empties the shared list, which the caller and every child
        // adapter also hold.
        styleLists.removeAll(styleLists);
        notifyDataSetChanged();
    }

    public View getView(final int position,View convertView,ViewGroup parent)  {
        ViewHolder holder;

        if (convertView ==null) {
            convertView =mInflater.inflate(R.layout.ada_product_attribute,null);
            holder =new ViewHolder();
            holder.tv_attribute_name = (TextView) convertView.findViewById(R.id.tv_attribute_name);//组名
            holder.tv_unitPrice = (TextView)convertView.findViewById(R.id.tv_unitPrice);//单价
            holder.tv_materPrice= (TextView)convertView.findViewById(R.id.tv_materPrice);//米价
            holder.rcl_show_attribute_item = (RecyclerView) convertView.findViewById(R.id.rcl_show_attribute_item);//子项
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The layout manager and child adapter are set again on every bind, because a recycled row
        // may have shown another group.
        holder.rcl_show_attribute_item.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The full list and this row's position are passed so the child's callbacks can report
        // groupPosition back into styleLists.
        adaProductRclAttribute = new AdaProductRclAttribute02(context, styleLists, getItem(position).getOption(),position);//设置
        object = new JSONObject();
        adaProductRclAttribute.setOnRecycleClickListener(new AdaProductRclAttribute02.OnItemClickListener() {
            @Override
            public void addCha(View view, int groupPosition, int childPosition) {
                // If the picked option has a non-empty image, it is shown with the flag true;
                // otherwise the product preview is shown with false.
                if (styleLists.get(groupPosition).getOption().get(childPosition).getImg() != null
                        && !styleLists.get(groupPosition).getOption().get(childPosition).getImg().equals("")) {
                    if (mOnAttributeChangeListener != null)
                        mOnAttributeChangeListener.onImgChange(ImageUriParse.ParseUri(styleLists.get(groupPosition).getOption().get(childPosition).getImg()), true);
                } else {
                    if(mOnAttributeChangeListener != null)
                        mOnAttributeChangeListener.onImgChange(ImageUriParse.ParseUri(productDetail.getPreview()), false);
                }
                // Overwrites this group's slot, so picking a second option in the same group
                // replaces the first in the summary.
                saveStr[groupPosition] = styleLists.get(groupPosition).getOption().get(childPosition).getName();
                addData(groupPosition, childPosition);
                showSelect(saveStr);
            }

            @Override
            public void cancelCha(View view, int groupPosition, int childPosition) {

                if(mOnAttributeChangeListener != null)
                    mOnAttributeChangeListener.onImgChange(ImageUriParse.ParseUri(productDetail.getPreview()), false);

                removeData(groupPosition, childPosition);
                // Clearing the slot drops this group from the summary; if no slot is left,
                // showSelect sends the prompt instead.
                saveStr[groupPosition] = null;
                showSelect(saveStr);
            }
        });
        holder.rcl_show_attribute_item.setAdapter(adaProductRclAttribute);
        holder.tv_attribute_name.setText(getItem(position).getTitle());
        return convertView;
    }

    /**
     * Creates a JSONObject that holds only "name" and replaces any earlier entry for this group's
     * title.
     */
    private void addData(int groupPosition, int childPosition) {
        try {
            // Writes into a new JSONObject for this group, then maps the group title to it.
            JSONObject object = new JSONObject();
            object.put("name", styleLists.get(groupPosition).getOption().get(childPosition).getName());
            hashmap.put(styleLists.get(groupPosition).getTitle(), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The keys are stripped before the mapping is removed, so any caller still holding this
     * JSONObject from getHashmapAttributr also sees it emptied.
     */
    private void removeData(int groupPosition, int childPosition) {
        Object groupObject = hashmap.get(styleLists.get(groupPosition).getTitle());
        if (groupObject instanceof JSONObject) {
            JSONObject object = (JSONObject) groupObject;
            object.remove("img");
            object.remove("name");
            object.remove("unit");
            object.remove("price");
        }
        hashmap.remove(styleLists.get(groupPosition).getTitle());
    }

    /**
     * Joins the non-null names, each one preceded by a space. For example {"Red", null, "Arch"}
     * gives " Red Arch". With zero groups the array is empty and nothing is sent.
     */
    public void showSelect(String[] s) {

        if (s.length != 0) {
            String string = "";
            int x = 0;

            for (int i = 0; i < s.length; i++) {
                if (s[i] != null) {
                    string = string + " " + s[i];
                    x++;
                }
            }
            if (x != 0) {
                // A string of 61 characters is sent as it is, while one of 62 or more is cut to
                // its first 60 characters plus "...", which makes 63.
                if (string.length() > 61) {
                    string = string.substring(0, 60) + "...";

                }

                if (mOnAttributeChangeListener != null)
                    mOnAttributeChangeListener.onAttributeChange(string);
            } else {
                // When no group has a selection, the prompt is sent and the image is reset to the
                // product preview.
                if (mOnAttributeChangeListener != null) {
                    mOnAttributeChangeListener.onAttributeChange("请选择 : 颜色  线条款式  气窗  门套  门洞尺寸  ");
                    mOnAttributeChangeListener.onImgChange(ImageUriParse.ParseUri(productDetail.getPreview()), false);
                }
            }
        }
    }

    /**
     * 最低平方
     */
    public double getLowestSquare() {
        // Adds up the non-null slots. An all-null array gives 0.0, and a slot that is not numeric
        // makes Double.valueOf throw NumberFormatException.
        double s = 0.0;

        if (lowestSquare.length != 0) {
            for (int i = 0; i < lowestSquare.length; i++) {
                if (lowestSquare[i] != null) {
                    s += Double.valueOf(lowestSquare[i]);
                }
            }
        }
        return s;
    }

    /**
     * 一口价
     */
    public double getAPrice() {
        // Sums in the same way as getLowestSquare, but over aPrice.
        double s = 0.0;

        if (aPrice.length != 0) {
            for (int i = 0; i < aPrice.length; i++) {
                if (aPrice[i] != null) {
                    s += Double.valueOf(aPrice[i]);
                }
            }
        }
        return s;
    }

    /**
     * 米价
     */
    public double getMaterPrice() {
        // Sums in the same way as getLowestSquare, but over meterPrice.
        double s = 0.0;

        if (meterPrice.length != 0) {
            for (int i = 0; i < meterPrice.length; i++) {
                if (meterPrice[i] != null) {
                    s += Double.valueOf(meterPrice[i]);
                }
            }
        }
        return s;
    }

    /**
     * 单价或平方
     */
    public double getSingleOrSquarePrice() {
        // Sums in the same way as getLowestSquare, but over singleOrSquarePrice.
        double s = 0.0;

        if (singleOrSquarePrice.length != 0) {
            for (int i = 0; i < singleOrSquarePrice.length; i++) {
                if (singleOrSquarePrice[i] != null) {
                    s += Double.valueOf(singleOrSquarePrice[i]);
                }
            }
        }
        return s;
    }

    public HashMap<String, Object> getHashmapAttributr() {
        // Returns the live map, so later picks and cancels change what the caller holds.
        return hashmap;
    }

    public void setmOnAttributeChangeListener(OnAttributeChangeListener mOnAttributeChangeListener) {
        this.mOnAttributeChangeListener = mOnAttributeChangeListener;
    }

    /**
     * onImgChange gets true only when an option's own image is shown, and false when it falls back
     * to the preview.
     */
    public interface OnAttributeChangeListener {
        void onAttributeChange(String result);
        void onImgChange(Uri uri, boolean visibility);
    }

    /**
     * Holds the views looked up once per inflated row, reused through the view tag.
     */
    public final class ViewHolder {
        private TextView tv_attribute_name;
        private TextView tv_unitPrice;
        private TextView tv_materPrice;
        private RecyclerView rcl_show_attribute_item;
    }
}
