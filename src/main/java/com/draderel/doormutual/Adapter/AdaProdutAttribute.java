/*
 * Shows each attribute group of a product as a row holding a horizontal RecyclerView of options,
 * and turns option picks and cancels into price and summary updates for a listener. Each group
 * index p owns one slot in six parallel arrays that are sized from styleLists in the constructor:
 * chosen name, per-piece price, metre price, add-on price, minimum square metres, and
 * single-or-square price. The row adapter's addCha and cancelCha callbacks fill or reset slot p
 * and record or drop the option in hashmap under the group title. They then re-sum the arrays
 * through the summing helpers, which push formatted strings to OnAttributeChangeListener, so
 * nothing reaches the screen until a listener is set.
 */
package com.draderel.doormutual.Adapter;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draderel.doormutual.Fragment.ProductAttributeFragment02;
import com.draderel.doormutual.JavaBean.ProductDetailBean;
import com.draderel.doormutual.JavaBean.ProductDetailBean.StyleList;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.ImageUriParse;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * BaseAdapter over styleLists; getItemId gives 0 for every row, so rows are told apart only by
 * position.
 */
public class AdaProdutAttribute extends BaseAdapter {
    Context context;
    LayoutInflater mInflater;
    /**
     * Replaced by a new empty JSONObject on every getView call, and read only by removeData; the
     * entries stored in hashmap are separate objects built in addData.
     */
    private JSONObject object;
    ProductAttributeFragment02 fragment02 = new ProductAttributeFragment02();
    /**
     * Holds one JSON entry per picked group, keyed by group title, so a second pick in the same
     * group replaces the first and groups with equal titles share one entry.
     */
    HashMap<String, Object> hashmap = new HashMap<>();
    List<StyleList> styleLists;
    /**
     * Slot i is the picked option name of group i, or null when nothing is picked; showSelect
     * joins the non-null slots.
     */
    String[] saveStr;
    /**
     * Rebuilt on every getView call, so after binding it refers to the option adapter of whichever
     * row was bound last.
     */
    public AdaProductRclAttribute adaProductRclAttribute;
    private OnAttributeChangeListener mOnAttributeChangeListener;
    /**
     * Per-piece price per group: null before any pick or after a cancel, "0" when the pick is not
     * priced per piece.
     */
    String[] aPrice;
    /**
     * Metre price per group, already multiplied by editheight when a height was entered.
     */
    String[] meterPrice;
    String[] addPrice;
    String[] lowestSquare;
    String[] singleOrSquarePrice;
    private ProductDetailBean productDetail;
    /**
     * Null or empty means metre prices are shown as listed; any other value must parse as a
     * double, because it is multiplied into metre prices.
     */
    private String editheight;

    /**
     * The arrays take their length from styleLists here and are never resized later, so a slot
     * index p must stay below the original group count.
     */
    public AdaProdutAttribute(Context context, ProductDetailBean productDetail, List<StyleList> styleLists, String editheight) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.styleLists = styleLists;
        this.editheight = editheight;
        this.saveStr = new String[styleLists.size()];
        this.aPrice = new String[styleLists.size()];
        this.meterPrice = new String[styleLists.size()];
        this.addPrice = new String[styleLists.size()];//需要加价金额数组
        this.lowestSquare = new String[styleLists.size()];//最低平米数组
        this.singleOrSquarePrice = new String[styleLists.size()];//单价或者平米价格数组
        this.productDetail = productDetail;
    }

    @Override
    public int getCount() {
        return styleLists.size();
    }

    @Override
    public StyleList getItem(int position) {
        return styleLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void clear() {
        // Empties the list object passed to the constructor itself, so the caller's list is
        // emptied too.
        styleLists.removeAll(styleLists);
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.ada_product_attribute, null);
            holder = new ViewHolder();
            holder.tv_attribute_name = convertView.findViewById(R.id.tv_attribute_name);
            holder.tv_unitPrice = convertView.findViewById(R.id.tv_unitPrice);
            holder.tv_materPrice = convertView.findViewById(R.id.tv_materPrice);
            holder.rcl_show_attribute_item = convertView.findViewById(R.id.rcl_show_attribute_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.rcl_show_attribute_item.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adaProductRclAttribute = new AdaProductRclAttribute(context, styleLists, getItem(position).getOption(), position);
        object = new JSONObject();
        // p is the group index and c the option index inside that group; both are used as given to
        // index styleLists and the price arrays.
        adaProductRclAttribute.setOnRecycleClickListener(new AdaProductRclAttribute.OnItemClickListener() {
            @Override
            public void addCha(View view, int p, int c) {
                //添加属性
                if (styleLists.get(p).getOption().get(c).getImg() != null && !styleLists.get(p).getOption().get(c).getImg().equals("")) {
                    if (mOnAttributeChangeListener != null) {
                        mOnAttributeChangeListener.onImgChange(ImageUriParse.ParseUri(styleLists.get(p).getOption().get(c).getImg()), true);
                    }
                } else {
                    if (mOnAttributeChangeListener != null) {
                        mOnAttributeChangeListener.onImgChange(ImageUriParse.ParseUri(productDetail.getPreview()), false);
                    }
                }
                addData(p, c);
                saveStr[p] = styleLists.get(p).getOption().get(c).getName();
                // Enters the square-metre pricing path only when the product unit contains none of
                // the nine listed count units; a product unit with none of them and no 平方 falls
                // through and leaves the price slots unchanged.
                if (!productDetail.getUnit().contains("樘") && !productDetail.getUnit().contains("副") &&
                        !productDetail.getUnit().contains("个") && !productDetail.getUnit().contains("块") &&
                        !productDetail.getUnit().contains("把") && !productDetail.getUnit().contains("盏") &&
                        !productDetail.getUnit().contains("桶") && !productDetail.getUnit().contains("只") &&
                        !productDetail.getUnit().contains("套")) {
                    if (productDetail.getUnit().contains("平方")) {
                        // The check is an exact string match, so a price written as "0.00" takes
                        // the priced branch.
                        if (!styleLists.get(p).getOption().get(c).getPrice().equals("0")) {//判断获取的价格是否等于0
                            if (styleLists.get(p).getOption().get(c).getUnit().contains("米")) {//判断是否是米
                                meterPrice[p] = styleLists.get(p).getOption().get(c).getPrice();//米的价格数组
                                String meterUnitPrice = styleLists.get(p).getOption().get(c).getPrice();//米的价格
                                holder.tv_materPrice.setVisibility(View.VISIBLE);
                                // Without a height the metre price is shown as listed; with one it
                                // is scaled, for example price "120" and height "2.5" give 120 ×
                                // 2.5 = 300, stored and shown as "300.00".
                                if (editheight == null || editheight.equals("")) {//则是动态获取价格
                                    holder.tv_materPrice.setText(String.valueOf(meterUnitPrice) + "元");
                                    showMaterPriceSelect(meterPrice);//显示选中的材料价格，走ListView接口
                                    Log.e("我选中米价格为", meterUnitPrice + "");
                                } else {//输入高度走此逻辑
                                    DecimalFormat decimalFormat = new DecimalFormat("0.00");
                                    BigDecimal heightPrice = new BigDecimal(Double.valueOf(meterUnitPrice) * Double.valueOf(editheight));
                                    String strHeightPrice = decimalFormat.format(heightPrice);
                                    meterPrice[p] = strHeightPrice;
                                    holder.tv_materPrice.setText(String.valueOf(strHeightPrice) + "元");//设置高度和价格赋值到控件
                                    showMaterPriceSelect(meterPrice);//显示选中的材料价格，走ListView接口
                                    Log.e("我输入选中米价格为", strHeightPrice + "");
                                }
                            } else {//判断是否是米
                                // An option not priced per metre zeroes its metre slot so an
                                // earlier metre pick in this group drops out of the total.
                                meterPrice[p] = "0";
                                showMaterPriceSelect(meterPrice);//显示选中的材料价格，走ListView接口
                                holder.tv_materPrice.setVisibility(View.GONE);
                            }
                            // An option not priced per square metre adds nothing to the sale price
                            // and nothing to the minimum area, and its price goes to
                            // singleOrSquarePrice.
                            if (!styleLists.get(p).getOption().get(c).getUnit().contains("平方")) {//判断是否是平米
                                if (styleLists.get(p).getOption().get(c).getUnit().contains("个")) {//判断是否是个
                                    aPrice[p] = styleLists.get(p).getOption().get(c).getPrice();//个的价格数组
                                    showAPriceSelect(aPrice);//显示选中的个价格，走ListView接口
                                    String a = styleLists.get(p).getOption().get(c).getPrice();//个的价格
                                    holder.tv_unitPrice.setVisibility(View.VISIBLE);
                                    holder.tv_unitPrice.setText(String.valueOf(a) + "元");//单价价格在控件显示
                                } else {
                                    aPrice[p] = "0";
                                    showAPriceSelect(aPrice);//显示选中的个价格，走ListView接口
                                    holder.tv_unitPrice.setVisibility(View.GONE);
                                }
                                addPrice[p] = "0";//加价金额数组
                                lowestSquare[p] = "0";//最低平米数组
                                singleOrSquarePrice[p] = styleLists.get(p).getOption().get(c).getPrice();//单价或者平米价格数组
                            } else {
                                // An option priced per square metre raises the sale price by its
                                // price, and getBase supplies that group's minimum square metres.
                                addPrice[p] = styleLists.get(p).getOption().get(c).getPrice();//需要加价金额数组
                                lowestSquare[p] = styleLists.get(p).getOption().get(c).getBase();//最低平米数组
                                singleOrSquarePrice[p] = "0";//单价或者平米价格数组
                                aPrice[p] = "0";
                                showAPriceSelect(aPrice);//显示选中的个价格，走ListView接口
                                holder.tv_unitPrice.setVisibility(View.GONE);
                            }
                        } else {//判断获取的价格是否等于0走此逻辑
                            addPrice[p] = "0";
                            lowestSquare[p] = "0";//最低平米数组
                            getShowPrice();
                            singleOrSquarePrice[p] = "0";//单价或者平米价格数组
                            getSingleOrSquarePrice();
                            aPrice[p] = "0";
                            showAPriceSelect(aPrice);//显示选中的个价格，走ListView接口
                            holder.tv_unitPrice.setVisibility(View.GONE);
                            meterPrice[p] = "0";
                            showMaterPriceSelect(meterPrice);//显示选中的材料价格，走ListView接口
                            holder.tv_materPrice.setVisibility(View.GONE);
                            Log.e("我的价格等于0", "哈哈哈");
                        }
                        // Its sum is not used here.
                        getLowestSquare();//加载最低平米数组
                    }
                } else if (!styleLists.get(p).getOption().get(c).getUnit().contains("樘") && !styleLists.get(p).getOption().get(c).getUnit().contains("个") &&
                        !styleLists.get(p).getOption().get(c).getUnit().contains("副") && !styleLists.get(p).getOption().get(c).getUnit().contains("块") &&
                        !styleLists.get(p).getOption().get(c).getUnit().contains("把") && !styleLists.get(p).getOption().get(c).getUnit().contains("盏") &&
                        !styleLists.get(p).getOption().get(c).getUnit().contains("桶") && !styleLists.get(p).getOption().get(c).getUnit().contains("只") &&
                        !styleLists.get(p).getOption().get(c).getUnit().contains("套")) {
                    addPrice[p] = "0";//需要加价金额数组
                    singleOrSquarePrice[p] = styleLists.get(p).getOption().get(c).getPrice();//单价或者平米价格数组
                } else {
                    addPrice[p] = styleLists.get(p).getOption().get(c).getPrice();//需要加价金额数组
                    singleOrSquarePrice[p] = "0";//单价或者平米价格数组
                }
                // Runs after every branch, so the summary text and the sale-price total are always
                // refreshed; the getMaterPrice and getAPrice results are not used.
                showSelect(saveStr);
                getMaterPrice();//加载动态计算结果价格
                getAPrice();
                getShowPrice();
            }

            @Override
            public void cancelCha(View view, int p, int c) {
                //删除属性
                if (mOnAttributeChangeListener != null) {
                    mOnAttributeChangeListener.onImgChange(ImageUriParse.ParseUri(productDetail.getPreview()), true);
                }
                removeData(p, c);
                holder.tv_unitPrice.setVisibility(View.GONE);//个价格控件隐藏
                holder.tv_materPrice.setVisibility(View.GONE);//价格控件隐藏
                // The name, per-piece and metre slots become null, which the sums skip, while
                // addPrice and singleOrSquarePrice become "0".
                saveStr[p] = null;
                aPrice[p] = null;
                meterPrice[p] = null;
                addPrice[p] = "0";
                singleOrSquarePrice[p] = "0";//单价或者平米价格数组
                // Only square-metre products refresh the metre and per-piece labels, and only for
                // the matching unit of the cancelled option.
                if (productDetail.getUnit().contains("平方")) {
                    lowestSquare[p] = "0";
                    getLowestSquare();
                    if (styleLists.get(p).getOption().get(c).getUnit().contains("米")) {//判断是否是米
                        meterPrice[p] = "0";
                        showMaterPriceSelect(meterPrice);//显示选中的材料价格，走ListView接口
                        getAPrice();
                    }
                    if (styleLists.get(p).getOption().get(c).getUnit().contains("个") && !styleLists.get(p).getOption().get(c).getUnit().contains("平方")) {//判断是否是个
                        aPrice[p] = "0";
                        showAPriceSelect(aPrice);//显示选中的个价格，走ListView接口
                        getMaterPrice();
                    }
                }
                showSelect(saveStr);
                getShowPrice();//调用动态获取价格
            }
        });
        holder.rcl_show_attribute_item.setAdapter(adaProductRclAttribute);
        holder.tv_attribute_name.setText(getItem(position).getTitle());
        return convertView;
    }

    /**
     * Builds a JSON object from the option's img, name, unit and price and stores it under the
     * group title; a JSONException is only printed, leaving the map unchanged.
     */
    private void addData(int p, int c) {
        JSONObject object = new JSONObject();
        try {
            object.put("img", styleLists.get(p).getOption().get(c).getImg());
            object.put("name", styleLists.get(p).getOption().get(c).getName());
            object.put("unit", styleLists.get(p).getOption().get(c).getUnit());
            object.put("price", styleLists.get(p).getOption().get(c).getPrice());
            hashmap.put(styleLists.get(p).getTitle(), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops the group title's entry from hashmap, which is what getHashmapAttributr callers see.
     */
    private void removeData(int p, int c) {
        object.remove("img");
        object.remove("name");
        object.remove("unit");
        object.remove("price");
        hashmap.remove(styleLists.get(p).getTitle());
    }

    /**
     * Sums the non-null slots; for example {"12.5", "0", null} reports "+¥12.50" with true, while
     * a zero sum clears both the metre label and the main price. An empty array sends nothing.
     */
    public void showMaterPriceSelect(String[] meterPrice) {
        if (meterPrice.length != 0) {
            double priceMeter = 0;//价格
            for (int i = 0; i < meterPrice.length; i++) {
                if (meterPrice[i] != null) {
                    priceMeter += Double.valueOf(Double.parseDouble(meterPrice[i]));
                }
            }
            if (priceMeter != 0) {
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                String fee = decimalFormat.format(priceMeter);
                if (mOnAttributeChangeListener != null) {
                    mOnAttributeChangeListener.onMeterPriceChange("+¥" + fee, true);//设置动态获取属性
                }
            } else if (mOnAttributeChangeListener != null) {
                mOnAttributeChangeListener.onMeterPriceChange("", false);//设置动态获取属性
                mOnAttributeChangeListener.onPriceChange("");
            }
        }
    }

    /**
     * Entries are read with Double.parseDouble, so per-piece prices may carry decimals, e.g. "12.5".
     */
    public void showAPriceSelect(String[] APrice) {
        // An empty array sends nothing; a zero total clears the per-piece label and the main
        // price.
        if (APrice.length != 0) {
            double priceA = 0;//价格
            for (int i = 0; i < APrice.length; i++) {
                if (APrice[i] != null) {
                    // Whole totals show without decimals, e.g. {"30", null, "20"} shows "+¥50".
                    priceA += Double.parseDouble(APrice[i]);
                }
            }
            if (priceA != 0) {
                if (mOnAttributeChangeListener != null) {
                    mOnAttributeChangeListener.onPriceAChange("+¥" + new DecimalFormat("0.##").format(priceA), true);//设置动态获取属性
                }
            } else if (mOnAttributeChangeListener != null) {
                mOnAttributeChangeListener.onPriceAChange("", false);//设置动态获取属性
                mOnAttributeChangeListener.onPriceChange("");
            }
        }
    }

    /**
     * Joins the non-null names, each preceded by a space, so {"Red", null, "Oak"} gives " Red
     * Oak".
     */
    public void showSelect(String[] saveStr) {
        if (saveStr.length != 0) {
            String attributeStr = "";
            int count = 0;
            for (int i = 0; i < saveStr.length; i++) {
                if (saveStr[i] != null) {
                    count++;
                    attributeStr = attributeStr + " " + saveStr[i];
                }
            }
            if (count != 0) {
                // Text longer than 61 characters is cut to its first 60 plus "...".
                if (attributeStr.length() > 61) {
                    attributeStr = attributeStr.substring(0, 60) + "...";
                }
                if (mOnAttributeChangeListener != null) {
                    mOnAttributeChangeListener.onAttributeChange(attributeStr);//设置动态获取属性
                }
            } else {
                if (mOnAttributeChangeListener != null) {
                    mOnAttributeChangeListener.onAttributeChange("请选择 : 颜色  线条款式  气窗  门套  门洞尺寸  ");//设置初始化属性
                    mOnAttributeChangeListener.onImgChange(ImageUriParse.ParseUri(productDetail.getPreview()), false);
                    mOnAttributeChangeListener.onPriceAChange("", false);
                    mOnAttributeChangeListener.onMeterPriceChange("", false);
                }
            }
        }
    }

    //动态获取价格
    public double getShowPrice() {
        double price = 0;//价格
        BigDecimal fee;
        if (addPrice.length != 0) {
            for (int i = 0; i < addPrice.length; i++) {
                if (addPrice[i] != null) {
                    price += Double.valueOf(addPrice[i]);
                }
            }
            if (mOnAttributeChangeListener != null) {
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                // getSalePrice must parse as a double, or Double.valueOf throws
                // NumberFormatException and no price is reported.
                fee = new BigDecimal(Double.valueOf(productDetail.getSalePrice()) + price);
                String prices = decimalFormat.format(fee);//计算加价的金额
                mOnAttributeChangeListener.onPriceChange(prices);//设置动态获取属性
            }
        }
        return price;
    }

    //动态获取最低平米
    public double getLowestSquare() {
        double lowestSquareSum = 0;//最低平米
        if (lowestSquare.length != 0) {
            for (int i = 0; i < lowestSquare.length; i++) {
                if (lowestSquare[i] != null) {
                    lowestSquareSum += Double.valueOf(lowestSquare[i]);
                }
            }
        }
        return lowestSquareSum;
    }

    //动态获取个
    public double getAPrice() {
        double aPrice_ = 0;//价格
        if (aPrice.length != 0) {
            for (int i = 0; i < aPrice.length; i++) {
                if (aPrice[i] != null) {
                    aPrice_ += Double.valueOf(aPrice[i]);
                }
            }
        }
        return aPrice_;
    }

    //动态获取米
    public double getMaterPrice() {
        double meterPrice_ = 0;//价格
        if (meterPrice.length != 0) {
            for (int i = 0; i < meterPrice.length; i++) {
                if (meterPrice[i] != null) {
                    meterPrice_ += Double.valueOf(meterPrice[i]);
                }
            }
        }
        return meterPrice_;
    }

    //动态获取单价或者平米数据
    public double getSingleOrSquarePrice() {
        double singleOrSquareSum = 0;//价格
        if (singleOrSquarePrice.length != 0) {
            for (int i = 0; i < singleOrSquarePrice.length; i++) {
                if (singleOrSquarePrice[i] != null) {
                    singleOrSquareSum += Double.valueOf(singleOrSquarePrice[i]);
                }
            }
        }
        return singleOrSquareSum;
    }

    /**
     * Returns the live map, not a copy, so later picks and cancels change what the caller holds.
     */
    public HashMap<String, Object> getHashmapAttributr() {
        return hashmap;
    }

    /**
     * Caches the row's views so recycled rows skip findViewById.
     */
    public final class ViewHolder {
        private TextView tv_attribute_name, tv_unitPrice, tv_materPrice;
        private RecyclerView rcl_show_attribute_item;
    }

    /**
     * Must be called before picks for any label, price or image update to reach the screen, since
     * every callback is skipped while this is null.
     */
    public void setmOnAttributeChangeListener(OnAttributeChangeListener mOnAttributeChangeListener) {
        this.mOnAttributeChangeListener = mOnAttributeChangeListener;
    }

    /**
     * In the price callbacks b is true when a non-zero amount is passed and false when the label
     * is cleared with "".
     */
    public interface OnAttributeChangeListener {
        void onAttributeChange(String name);

        void onPriceChange(String price);

        //根据选择动态加载价格
        void onMeterPriceChange(String price, boolean b);

        void onPriceAChange(String price, boolean b);

        void onImgChange(Uri Img, boolean b);
    }

}
