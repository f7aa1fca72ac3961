/*
 * Lists a cart item's option entries, one row per map, and numbers the rows from 1. In each row
 * the "aboutSize" entry fills the door-frame size, count and price, the "remark" entry is skipped,
 * and every other key is collected into values as a key:name pair and then shown in tvParameter as
 * the names only, or 无 when there are none. The fields values, key, singleDail and
 * shopCartDataItemsOption are scratch state that each getView call reuses.
 */
package com.draderel.doormutual.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.draderel.doormutual.JavaBean.ShopCartDataItemsOption;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.StringUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class AdaShopCartOption02Detail extends BaseAdapter {
    LayoutInflater mInflater;// 动态布局映射
    Context context;// 运行上下文
    /**
     * Each map is one row, keyed by option type, with "aboutSize" and "remark" handled apart from
     * the parameter keys.
     */
    List<HashMap<String, ShopCartDataItemsOption>> options;// 部分订单描述集合
    HashMap<String, ShopCartDataItemsOption> hashMapOptioin;

    /**
     * Built up during one getView call and cleared after it is shown, so it never carries pairs
     * from one row into the next.
     */
    String values = "";
    String singleDail = "";
    String key;
    String productImg = "";
    String productName = "";

    ShopCartDataItemsOption shopCartDataItemsOption;

    public AdaShopCartOption02Detail(Context context, String productName, List<HashMap<String, ShopCartDataItemsOption>> list, String productImg) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.productName = productName;
        this.options = list;
        this.productImg = productImg;


        // The list is used without a null check, so a null list throws here.
        Log.d("SQY", "AdaShopCartOptionDetail:options " + list.size());
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public HashMap<String, ShopCartDataItemsOption> getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.shop_cart_option_size_detail, null);
            holder = new ViewHolder();

            //门套配
            holder.tv_list_num = convertView.findViewById(R.id.tv_list_num);
            holder.tv_door_size = convertView.findViewById(R.id.tv_door_size);
            holder.tv_door_price = convertView.findViewById(R.id.tv_door_price);


            //哑口套配
            holder.tvRemark = convertView.findViewById(R.id.tvRemark);
            holder.tvName = convertView.findViewById(R.id.tv_name);
            holder.tvParameter = convertView.findViewById(R.id.tv_parameter);
            holder.tvNum = convertView.findViewById(R.id.tv_num);
            holder.ivProduct = convertView.findViewById(R.id.iv_product);
            holder.llName = convertView.findViewById(R.id.ll_name);
            holder.llRemark = convertView.findViewById(R.id.ll_remarks);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each row shows the same product name passed to the constructor.
        holder.tvName.setText(productName);
        hashMapOptioin = options.get(position);

        Set<String> keys = hashMapOptioin.keySet();
        // HashMap gives no iteration order, so the order of parameters in values can differ
        // between rows with the same keys.
        for (Iterator i = keys.iterator(); i.hasNext(); ) {

            key = (String) i.next();
            shopCartDataItemsOption = hashMapOptioin.get(key);

            if (key.equals("aboutSize")) {
                //门套配配置

                String importPrice = "0.00";
                // Price falls back from getPrice to getAllPrice and then to "0.00". For example, a
                // null price with allPrice "150" shows ¥150.00.
                if (shopCartDataItemsOption.getPrice() != null) {
                    importPrice = shopCartDataItemsOption.getPrice();
                } else if (shopCartDataItemsOption.getAllPrice() != null) {
                    importPrice = shopCartDataItemsOption.getAllPrice();
                }
                // The product image is loaded only when the row has an "aboutSize" entry.
                Glide.with(context).load(productImg).into(holder.ivProduct);

                holder.tv_door_size.setText(shopCartDataItemsOption.getSize() + "×" + shopCartDataItemsOption.getNum());
                holder.tv_door_price.setText("¥" + new DecimalFormat("0.00").format(new BigDecimal(importPrice)));

            } else if (key.equals("remark")) {
                //备注

            } else {
                //哑口套配配置
                singleDail = key + ":" + shopCartDataItemsOption.getName();
                // Each pair is put in front, so keys A then B give "B:nameB;A:nameA;".
                values = singleDail + ";" + values;

            }

        }

        // Row numbers start at 1, so position 0 shows "1".
        holder.tv_list_num.setText(position + 1 + "");

        // With no parameter keys, tvParameter shows 无.
        if (!TextUtils.isEmpty(values)) {
            // String.split drops the trailing empty piece, so "B:x;A:y;" gives two entries.
            List<String> parameterList = Arrays.asList(values.split(";"));
            int size = parameterList.size();
            List<String> mParams = new ArrayList<>();
            if (parameterList.size() > 0) {
                for (int i = 0; i < size; i++) {
                    // Cuts each entry at its first colon and then drops the colon, which keeps
                    // only the name. For example, "color:white" becomes "white".
                    String mParameter1 = parameterList.get(i).substring(parameterList.get(i).indexOf(":"));
                    Log.e("mParameter1", mParameter1);
                    String mParameter2 = mParameter1.substring(1);
                    Log.e("mParameter2", mParameter2);
                    mParams.add(mParameter2 + "   ");
                }
                // The list's toString wraps the names in brackets with comma separators; the
                // brackets are stripped, the commas removed, and any "null" text, such as a name
                // that was null, is shown as 默认.
                holder.tvParameter.setText(StringUtils.strip(mParams.toString(), "[]").replace(",", "").replace("null", "默认"));

            } else {
                holder.tvParameter.setText("无");
            }
            // Clearing here makes the next row start with an empty parameter string.
            values = "";
        } else {
            holder.tvParameter.setText("无");
        }

        return convertView;
    }
    /**
     * 描述：存储View对象的类
     */
    class ViewHolder {

        /**
         * 门套配
         */
        TextView tv_list_num, tv_door_size, tv_door_price;

        /**
         * 哑口套配
         */
        TextView tvName, tvParameter, tvNum, tvRemark;
        ImageView ivProduct;
        RelativeLayout llName;
        LinearLayout llRemark;
    }
}
