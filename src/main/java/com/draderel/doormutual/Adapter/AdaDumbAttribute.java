/*
 * Lists a product's option groups, one row per group, each with its title and a horizontal
 * RecyclerView of that group's choices, and tracks what the user picked in each group. Each bind
 * gives the row a new AdaDumbRclAttribute. Its add and cancel callbacks update arrays indexed by
 * group position and a map of picks keyed by group title. For options whose name contains "哑口",
 * they also store a limit, beyond-price and name. After every change, showSelect and getShowPrice
 * push summary text, an image and the summed extra price to the registered
 * OnDumbAttrSelectListener, and callers read the results through the getters.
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

import com.draderel.doormutual.JavaBean.ProductDetailBean;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.ImageUriParse;
import com.draderel.doormutual.Tools.StringUtils;

import java.util.HashMap;
import java.util.List;

import org.apache.http.util.TextUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class AdaDumbAttribute extends BaseAdapter {
    LayoutInflater mInflater;
    Context context;
    List<ProductDetailBean.OptionList> OptionLists;
    /**
     * Set only when an option whose name contains "哑口" is picked, and reset to null when such an
     * option is cancelled; dumbLimit and beyondPrice follow the same rule, resetting to 0.
     */
    String selectDumbName;
    private double dumbLimit;
    private double beyondPrice;
    /**
     * Picked option per group as a JSONObject with img, name and price, keyed by group title;
     * groups with the same title share one entry.
     */
    HashMap<String, Object> hashmap = new HashMap<>();
    private JSONObject object;
    boolean isSelsectDumb = false;
    private OnDumbAttrSelectListener mOnDumbAttrSelectListener;
    String[] saveDumbStr;//保存规格
    String[] addPrice;//保存规格附加价格
    private ProductDetailBean productDetail;//商品详情

    public AdaDumbAttribute(Context context, ProductDetailBean productDetail, List<ProductDetailBean.OptionList> OptionLists) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.OptionLists = OptionLists;
        // Both arrays have one slot per group, so the callback's num indexes them directly; a null
        // slot means nothing has been picked in that group yet.
        saveDumbStr = new String[OptionLists.size()];
        addPrice = new String[OptionLists.size()];
        this.productDetail = productDetail;
    }

    @Override
    public int getCount() {
        return OptionLists.size();
    }

    @Override
    public ProductDetailBean.OptionList getItem(int i) {
        return OptionLists.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.ada_product_attribute, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_attribute_name = convertView.findViewById(R.id.tv_attribute_name);
            viewHolder.rcl_show_attribute_item = convertView.findViewById(R.id.rcl_show_attribute_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        (viewHolder.rcl_show_attribute_item).setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // A new inner adapter is made on every bind, so its highlighted choice starts unset each
        // time the row is rebound, while the picks held in this adapter's arrays and map remain.
        AdaDumbRclAttribute adaDumbRclAttribute = new AdaDumbRclAttribute(context, OptionLists, getItem(position).getOption(), position);
        // A group with no option list gets no adapter, which leaves its choice strip empty.
        if (getItem(position).getOption() != null) {
            (viewHolder.rcl_show_attribute_item).setAdapter(adaDumbRclAttribute);
        } else {
            (viewHolder.rcl_show_attribute_item).setAdapter(null);
        }
        adaDumbRclAttribute.setOnRecycleClickDumbListener(new AdaDumbRclAttribute.OnItemClickDumbListener() {
            @Override
            public void addCha(View view, int num, int mSelectedPosition) {
                // The option's own image is sent when it has one; a null or empty img falls back
                // to the product preview.
                if (OptionLists.get(num).getOption().get(mSelectedPosition).getImg() == null || OptionLists.get(num).getOption().get(mSelectedPosition).getImg().equals("")) {
                    if (mOnDumbAttrSelectListener != null) {
                        mOnDumbAttrSelectListener.onImg(ImageUriParse.ParseUri(productDetail.getPreview()));
                    }
                } else {
                    if (mOnDumbAttrSelectListener != null) {
                        mOnDumbAttrSelectListener.onImg(ImageUriParse.ParseUri(OptionLists.get(num).getOption().get(mSelectedPosition).getImg()));
                    }
                }
                // Limit and beyond are parsed from the option's strings with Double.valueOf, which
                // throws NumberFormatException on text that isn't a number.
                if (OptionLists.get(num).getOption().get(mSelectedPosition).getName().contains("哑口")) {
                    dumbLimit = Double.valueOf(OptionLists.get(num).getOption().get(mSelectedPosition).getLimit());
                    beyondPrice = Double.valueOf(OptionLists.get(num).getOption().get(mSelectedPosition).getBeyond());
                    selectDumbName = OptionLists.get(num).getOption().get(mSelectedPosition).getName();
                }
                // The arrays are written before showSelect and getShowPrice run, because both read
                // them to build the summary and the total.
                addData(num, mSelectedPosition);
                saveDumbStr[num] = OptionLists.get(num).getOption().get(mSelectedPosition).getName();
                addPrice[num] = OptionLists.get(num).getOption().get(mSelectedPosition).getPrice();
                showSelect();
                getShowPrice();
            }

            @Override
            public void cancelCha(View view, int num, int mSelectedPosition) {
                if (OptionLists.get(num).getOption().get(mSelectedPosition).getName().contains("哑口")) {
                    dumbLimit = 0;//取消哑口时清空已选择的值
                    beyondPrice = 0;
                    selectDumbName = null;
                }
                removeData(num, mSelectedPosition);
                saveDumbStr[num] = null;
                // Cancel stores "0" rather than null; getShowPrice adds nothing for either.
                addPrice[num] = "0";
                showSelect();
                getShowPrice();
            }
        });

        // A fresh object is made on each bind. addData and removeData each start their own fresh
        // object, so every group's map entry is separate.
        object = new JSONObject();
        viewHolder.tv_attribute_name.setText(getItem(position).getTitle());
        return convertView;
    }

    private void addData(int num, int mSelectedPosition) {
        object = new JSONObject();
        try {
            object.put("img", OptionLists.get(num).getOption().get(mSelectedPosition).getImg());
            object.put("name", OptionLists.get(num).getOption().get(mSelectedPosition).getName());
            object.put("price", OptionLists.get(num).getOption().get(mSelectedPosition).getPrice());
            hashmap.put(OptionLists.get(num).getTitle(), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void removeData(int num, int mSelectedPosition) {
        object = new JSONObject();
        object.remove("img");
        object.remove("name");
        object.remove("price");
        // Only the group's map entry changes here; the object built above is not stored anywhere.
        hashmap.remove(OptionLists.get(num).getTitle());
    }

    private void showSelect() {
        int j = 0;
        // Picked names are joined, each with a leading space, so picks "A" and "B" give " A B";
        // with no picks the listener gets the prompt naming the groups to choose, plus the product
        // preview image.
        if (saveDumbStr.length != 0) {
            String textStr = "";
            for (int i = 0; i < saveDumbStr.length; i++) {
                if (saveDumbStr[i] != null) {
                    textStr = textStr + " " + saveDumbStr[i];
                    j++;
                }
            }
            if (j != 0) {
                // Text longer than 61 characters is cut to its first 60 characters followed by
                // "...".
                if (textStr.length() > 61) textStr = textStr.substring(0, 60) + "...";
                if (mOnDumbAttrSelectListener != null) {
                    mOnDumbAttrSelectListener.onAttr(textStr);
                }
            } else {
                if (mOnDumbAttrSelectListener != null) {
                    mOnDumbAttrSelectListener.onAttr("请选择 : 颜色  " + "线条款式  " + "气窗  " + "门套  " + "门洞尺寸  ");
                    mOnDumbAttrSelectListener.onImg(ImageUriParse.ParseUri(productDetail.getPreview()));
                }
            }
        }
    }

    public double getShowPrice() {//规格附加价格
        double priceFloat = 0.0;
        if (addPrice.length != 0) {
            for (int i = 0; i < addPrice.length; i++) {
                // Null or empty slots are skipped and the rest are trimmed and summed: "120",
                // null, "0" and " 30" give 150.0, which reaches the listener as "150.0" passed
                // through StringUtils.SubInteger.
                if (!TextUtils.isEmpty(addPrice[i])) {
                    priceFloat += Double.valueOf(addPrice[i].trim());
                }
            }
            if (mOnDumbAttrSelectListener != null) {
                mOnDumbAttrSelectListener.onPrice(StringUtils.SubInteger(priceFloat + ""));
            }
        }
        return priceFloat;
    }

    public double getLimitThick() {
        return dumbLimit;
    }

    public double getBeyondPrice() {
        return beyondPrice;
    }

    public String getSelectDumbName() {
        return selectDumbName;
    }

    /**
     * Returns the live map rather than a copy, so later picks and cancels show up in it.
     */
    public HashMap<String, Object> getHashmapDumbAttributr() {
        return hashmap;
    }

    public final class ViewHolder {
        private TextView tv_attribute_name;
        private RecyclerView rcl_show_attribute_item;
    }

    /**
     * Each callback checks this listener for null, so while it is unset the updates are simply
     * dropped.
     */
    public void setmOnDumbAttrSelectListener(OnDumbAttrSelectListener mOnDumbAttrSelectListener) {
        this.mOnDumbAttrSelectListener = mOnDumbAttrSelectListener;
    }

    public interface OnDumbAttrSelectListener {
        void onAttr(String dumbSelected);

        void onImg(Uri uri);

        void onPrice(String dumbSelectedPrice);
    }
}
