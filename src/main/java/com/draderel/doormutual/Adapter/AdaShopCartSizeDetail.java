/*
 * Shows the size entries of one shopping-cart item as rows, one row for each map of
 * ShopCartDataItemsSize values. getView takes the remark from the "remark" entry. From the
 * "aboutSize" entry it takes size, quantity, a price, whose format depends on the productType
 * given to the constructor, and an optional name and image. All other entries are folded into a
 * parameter line built in the field values and cleared after each row. Taps on a row's image go to
 * the listener registered through setOnItemClickListener.
 */
package com.draderel.doormutual.Adapter;

import android.content.Context;
import android.icu.math.BigDecimal;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.draderel.doormutual.JavaBean.ShopCartDataItemsSize;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.StringUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class AdaShopCartSizeDetail extends BaseAdapter {

    LayoutInflater mInflater;
    Context context;
    List<HashMap<String, ShopCartDataItemsSize>> sizes;
    String key;
    HashMap<String, ShopCartDataItemsSize> hashMapSize;
    ShopCartDataItemsSize shopCartDataItemsSize;
    /**
     * Holds "key:name;" pieces for the current row only; getView empties it after use.
     */
    String values = "";
    String singleDail = "";
    String doorName = "";
    String productImg = "";
    /**
     * "1" selects the formatted-money price in getView; any other value shows getAllPrice
     * unchanged. A null value throws at equals.
     */
    String productType = "";

    public AdaShopCartSizeDetail(Context context, List<HashMap<String, ShopCartDataItemsSize>> sizes
            , String doorName, String productImg, String productType) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.sizes = sizes;
        this.doorName = doorName;
        this.productImg = productImg;
        this.productType = productType;
    }

    /**
     * Stays null until set; getView checks it before each call.
     */
    private AdaOrderSizeDetail.OnItemClickListener listener;

    public void setOnItemClickListener(AdaOrderSizeDetail.OnItemClickListener listener) {
        this.listener = listener;

    }


    @Override
    public int getCount() {
        return sizes.size();
    }

    @Override
    public HashMap<String, ShopCartDataItemsSize> getItem(int position) {
        return sizes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // Views are looked up only for a new row; recycled rows reuse the holder in their tag, so
        // each view is set again below.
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
            holder.rl_check_detail = (RelativeLayout) convertView.findViewById(R.id.rl_check_detail);
            holder.llRemark = (LinearLayout) convertView.findViewById(R.id.ll_remarks);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The name container is hidden and productImg is loaded first as defaults, so a recycled
        // row starts clean. The "aboutSize" branch can then show the name and swap the image.
        holder.llName.setVisibility(View.GONE);
        Glide.with(context).load(productImg).into(holder.ivProduct);
        hashMapSize = sizes.get(position);
        // The remark shows only for a "remark" entry with a non-empty name, for example "备注:\tN".
        if (hashMapSize != null && hashMapSize.size() > 0) {
            ShopCartDataItemsSize remark = hashMapSize.get("remark");
            if (remark != null && !TextUtils.isEmpty(remark.getName())) {
                holder.llRemark.setVisibility(View.VISIBLE);
                holder.tvRemark.setVisibility(View.VISIBLE);
                holder.tvRemark.setText("备注:" + "\t" + remark.getName());
            } else {
                holder.llRemark.setVisibility(View.GONE);
            }
        } else {
            holder.llRemark.setVisibility(View.GONE);
            holder.tvRemark.setVisibility(View.GONE);
        }


        // HashMap order is unspecified, and prepending reverses it again on screen.
        for (Iterator it = hashMapSize.keySet().iterator(); it.hasNext(); ) {
            key = (String) it.next();
            shopCartDataItemsSize = hashMapSize.get(key);// 得到每个key多对用value的值s

            if (key.equals("aboutSize")) {

                holder.tv_door_size.setText(shopCartDataItemsSize.getSize());
                holder.tvNum.setText("\u00d7" + shopCartDataItemsSize.getNum());
                // For productType "1", getMoneys is parsed with android.icu.math.BigDecimal
                // (platform API level 24 and up) and given two decimals: "99.9" becomes "¥99.90".
                // Any other type shows getAllPrice after "¥：" as is.
                if (productType.equals("1")) {
                    holder.tv_door_price.setText("\u00a5" + new DecimalFormat("0.00").format(new BigDecimal(shopCartDataItemsSize.getMoneys())));
                } else {
                    holder.tv_door_price.setText("\u00a5：" + shopCartDataItemsSize.getAllPrice());
                }

                // A null name prints as "null", but TextUtils.isEmpty treats null as empty, so the
                // container stays hidden in that case.
                holder.tvName.setText("" + shopCartDataItemsSize.getName());
                // With a name, the row shows the entry's own img_src when it is set and falls back
                // to productImg otherwise.
                if (!TextUtils.isEmpty(shopCartDataItemsSize.getName())) {
                    holder.llName.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(shopCartDataItemsSize.getImg_src())) {
                        Glide.with(context).load(shopCartDataItemsSize.getImg_src()).into(holder.ivProduct);
                    } else {
                        Glide.with(context).load(productImg).into(holder.ivProduct);
                    }
                } else {
                    holder.llName.setVisibility(View.GONE);
                    Glide.with(context).load(productImg).into(holder.ivProduct);
                }

            } else if (key.equals("remark")) {
            } else {
                // Entries are prepended: color (Red) then handle (Gold) give
                // "handle:Gold;color:Red;".
                singleDail = key + ":" + shopCartDataItemsSize.getName();
                values = singleDail + ";" + values;

            }

        }
        holder.tv_list_num.setText("" + (position + 1));

        // The split drops the trailing empty piece, and each piece keeps the text after its first
        // colon plus three spaces. "[Gold   , Red   ]" is passed to strip with the brackets, and
        // its commas are removed.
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

            // Resetting here keeps parameters from leaking into the next row.
            values = "";
        } else {
            holder.tvParameter.setText("无");
        }

        // A new listener is set on every bind, so a recycled view reports its current position. It
        // passes position, 2 and "" to the registered callback.
        holder.ivProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(position, 2, "");
                }
            }
        });

        return convertView;
    }

    class ViewHolder {
        TextView tv_list_num, tv_door_size, tv_door_price, tvRemark, tvName, tvParameter, tvNum;
        ImageView ivProduct;
        RelativeLayout llName, rl_check_detail;
        LinearLayout llRemark;
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }
}
