/*
 * Shows the option entries of one shopping-cart item as rows, one row for each map in the list;
 * each map pairs an option key with a ShopCartDataItemsOption. getView takes the remark line from
 * the "remark" entry, and size, quantity, price and the shared product image from the "aboutSize"
 * entry. It folds every other entry into a single parameter line. That line is built in the field
 * values and cleared once the row is drawn, so each getView call starts with it empty.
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

public class AdaShopCartOptionDetail extends BaseAdapter {

    LayoutInflater mInflater;
    Context context;
    List<HashMap<String, ShopCartDataItemsOption>> options;
    /**
     * key, hashMapOptioin and shopCartDataItemsOption are scratch fields that every getView call
     * overwrites; they carry nothing from one row to the next.
     */
    String key;
    HashMap<String, ShopCartDataItemsOption> hashMapOptioin;
    ShopCartDataItemsOption shopCartDataItemsOption;
    /**
     * Collects "key:name;" pieces for the row being drawn. getView resets it to "" only after
     * using it, so it must be empty when a row starts.
     */
    String values = "";
    String singleDail="";
    /**
     * Image loaded into the row's ImageView for every row that has an "aboutSize" entry.
     */
    String productImg="";

    public AdaShopCartOptionDetail(Context context, List<HashMap<String, ShopCartDataItemsOption>> options,String productImg) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.options = options;
        this.productImg = productImg;
        // A null options list throws here, before any row is drawn.
        Log.d("SQY", "AdaShopCartOptionDetail:options " + options.size());
    }


    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public HashMap<String,ShopCartDataItemsOption> getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }



    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // Views are inflated and looked up only for a new row; a recycled row reuses the holder
        // kept in its tag. For that reason every view below must be set on each call, or a
        // recycled row keeps the previous row's text or visibility.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.shop_cart_option_size_detail, null);
            holder = new ViewHolder();
            holder.tv_list_num = (TextView) convertView.findViewById(R.id.tv_list_num);
            holder.tv_door_size = (TextView) convertView.findViewById(R.id.tv_door_size);
            holder.tv_door_price = (TextView) convertView.findViewById(R.id.tv_door_price);
            holder.tvRemark = (TextView) convertView.findViewById(R.id.tvRemark);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvParameter = (TextView) convertView.findViewById(R.id.tv_parameter);
            holder.tvNum = (TextView) convertView.findViewById(R.id.tv_num);
            holder.ivProduct = (ImageView) convertView.findViewById(R.id.iv_product);
            holder.llName = (RelativeLayout) convertView.findViewById(R.id.ll_name);
            holder.llRemark = (LinearLayout) convertView.findViewById(R.id.ll_remarks);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvName.setText("哑口套");
        hashMapOptioin = options.get(position);

        // The remark shows only when the map has a "remark" entry with a non-empty name, for
        // example name N gives "备注:\tN". In every other case both the container and the text are
        // hidden, so stale remarks are cleared.
        if(hashMapOptioin != null && hashMapOptioin.size() > 0){
                    ShopCartDataItemsOption remark = hashMapOptioin.get("remark");
                    if (remark != null && !TextUtils.isEmpty(remark.getName())) {
                        holder.llRemark.setVisibility(View.VISIBLE);
                        holder.tvRemark.setVisibility(View.VISIBLE);
                        holder.tvRemark.setText("备注:" + "\t" + remark.getName());
                    } else {
                        holder.llRemark.setVisibility(View.GONE);
                        holder.tvRemark.setVisibility(View.GONE);
                    }
                }else {
                    holder.llRemark.setVisibility(View.GONE);
                    holder.tvRemark.setVisibility(View.GONE);
                }



        // HashMap key order is unspecified, so the order of parameters on screen follows the map's
        // internal order, reversed by the prepending below.
        for (Iterator it = hashMapOptioin.keySet().iterator(); it.hasNext(); ) {
            key = (String) it.next();
            shopCartDataItemsOption = hashMapOptioin.get(key);// 得到每个key多对用value的值s

            // The price uses getPrice first, then getAllPrice, then "0.00"; "12.5" formats as
            // "¥12.50". A non-numeric string makes new BigDecimal throw NumberFormatException.
            if (key.equals("aboutSize")) {
                String price="0.00";
                if(shopCartDataItemsOption.getPrice() != null){
                    price = shopCartDataItemsOption.getPrice();
                }else if(shopCartDataItemsOption.getAllPrice() != null){
                    price = shopCartDataItemsOption.getAllPrice();
                }
                Glide.with(context).load(productImg).into(holder.ivProduct);
                // Size S and quantity 3 show as "S×3".
                holder.tv_door_size.setText(shopCartDataItemsOption.getSize() + "\u00d7" + shopCartDataItemsOption.getNum());
                holder.tv_door_price.setText("\u00a5" + new DecimalFormat("0.00").format(new BigDecimal(price)));

            } else if(key.equals("remark")){
            }else {
                // Entries are prepended, so keys color (Red) then handle (Gold) give
                // "handle:Gold;color:Red;".
                singleDail = key + ":" + shopCartDataItemsOption.getName();
                values = singleDail + ";" + values;

            }

        }
        // Row numbers start at 1.
        holder.tv_list_num.setText("" + (position + 1));

        // split drops the trailing empty piece. Each remaining piece keeps the text after its
        // first colon plus three spaces. List.toString gives "[Gold   , Red   ]"; strip is given
        // the brackets and the commas are removed. A name that contains ";" splits into extra
        // pieces.
        if (!TextUtils.isEmpty(values)) {
            List<String> list = Arrays.asList(values.split(";"));
            int tempLenth = list.size();
            List<String> paramValues = new ArrayList<>();
            if (list.size() > 0) {
                for (int ii = 0; ii < tempLenth; ii++) {
                    paramValues.add(list.get(ii).substring(list.get(ii).indexOf(":")).substring(1) + "   ");
                }

                String results = paramValues.toString();
                holder.tvParameter.setText(StringUtils.strip(results, "[]").replace(",", ""));
            } else {
                holder.tvParameter.setText("无");

            }

            // Clearing here keeps this row's parameters out of the next row.
            values="";
        } else {
            // "无" is the placeholder when the row has no parameters.
            holder.tvParameter.setText("无");
        }

        return convertView;
    }

    class ViewHolder {
        TextView tv_list_num, tv_door_size, tv_door_price,tvRemark, tvName, tvParameter, tvNum;
        ImageView ivProduct;
        RelativeLayout llName;
        LinearLayout llRemark;
    }

}
