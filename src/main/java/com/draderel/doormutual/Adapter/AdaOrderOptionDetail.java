/*
 * Fills the rows of one order item's option list; each row is a map from option key to option. The
 * "aboutSize" entry gives the size times quantity, the price, the name and the product image, and
 * the "remark" entry gives an optional remark. All other entries' names are joined into one
 * parameter line, and each row shows its 1-based number. The product image URL is fixed per
 * adapter and loaded with Glide. The loop variables and the accumulated parameter string are
 * fields shared across getView calls, so values must be emptied after each row, as it is once the
 * row's parameters are shown.
 */
package com.draderel.doormutual.Adapter;

import android.content.Context;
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
import com.draderel.doormutual.JavaBean.OrderCenterBean;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class AdaOrderOptionDetail extends BaseAdapter {
    Context context;

    //内层listview的选项
    List<HashMap<String, OrderCenterBean.DataPayCenterItemsListOption>> options;

    LayoutInflater mInflater;
    String key;
    HashMap<String, OrderCenterBean.DataPayCenterItemsListOption> hashMapOptioin;
    OrderCenterBean.DataPayCenterItemsListOption shopCartDataItemsOption;
    /**
     * Accumulates "key:name;" pieces for the current row; reset to empty after the row's parameter
     * text is set.
     */
    String values = "";
    String singleDail = "";//每个选项的参数
    String productImg="";
    public AdaOrderOptionDetail(Context context, List<HashMap<String, OrderCenterBean.DataPayCenterItemsListOption>> options,String productImg) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.options = options;
        this.productImg=productImg;

    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public HashMap<String, OrderCenterBean.DataPayCenterItemsListOption> getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.shop_cart_option_size_detail, null);
            holder=new ViewHolder();
            holder.tv_list_num = (TextView) convertView.findViewById(R.id.tv_list_num);
            holder.tv_door_size = (TextView) convertView.findViewById(R.id.tv_door_size);
            holder.tv_door_price = (TextView) convertView.findViewById(R.id.tv_door_price);
            holder.tvRemark=convertView.findViewById(R.id.tvRemark);
            holder.tvName=convertView.findViewById(R.id.tv_name);
            holder.tvParameter=convertView.findViewById(R.id.tv_parameter);
            holder.tvNum=convertView.findViewById(R.id.tv_num);
            holder.ivProduct=convertView.findViewById(R.id.iv_product);
            holder.llName=convertView.findViewById(R.id.ll_name);
            holder.llRemark=convertView.findViewById(R.id.ll_remarks);
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }
         hashMapOptioin = getItem(position);
        //拿到备注
        if(hashMapOptioin!=null&&hashMapOptioin.size()>0){
            OrderCenterBean.DataPayCenterItemsListOption remarkMap=hashMapOptioin.get("remark");
            if(remarkMap!=null&&!TextUtils.isEmpty(remarkMap.getName())){
                holder.llRemark.setVisibility(View.VISIBLE);
                holder.tvRemark.setVisibility(View.VISIBLE);
                holder.tvRemark.setText("备注:\t"+remarkMap.getName());
            }else {
                holder.llRemark.setVisibility(View.GONE);
                holder.tvRemark.setVisibility(View.GONE);
            }
        }else {
            holder.llRemark.setVisibility(View.GONE);
            holder.tvRemark.setVisibility(View.GONE);
        }

        // Keys come in HashMap order, so the order of parameters on screen is not fixed. Each new
        // piece is prepended: color→Red and then lock→A gives "lock:A;color:Red;".
        for (Iterator iter = hashMapOptioin.keySet().iterator(); iter.hasNext(); ) {
            key = (String) iter.next();
            shopCartDataItemsOption = hashMapOptioin.get(key);
            if (key.equals("aboutSize")) {
                holder.tv_door_size.setText(shopCartDataItemsOption.getSize() + "×" + shopCartDataItemsOption.getNum());
                holder.tv_door_price.setText("¥" + shopCartDataItemsOption.getPrice());
                holder.tvName.setText(""+shopCartDataItemsOption.getName());
                Glide.with(context).load(productImg).into(holder.ivProduct);
                if(!TextUtils.isEmpty(shopCartDataItemsOption.getName())){
                    holder.llName.setVisibility(View.VISIBLE);
                }
                else {
                    holder.llName.setVisibility(View.GONE);
                }
            }else if(key.equals("remark")){
                //备注已在上面处理
            }else {
                singleDail = key + ":" + shopCartDataItemsOption.getName();
                values = singleDail + ";" + values;

            }
        }
        holder.tv_list_num.setText((position+1) + "");

        if (!TextUtils.isEmpty(values)) {
            // Splitting drops the trailing empty piece, and each piece keeps only the text after
            // its first colon, plus three spaces. "lock:A;color:Red;" gives [A   , Red   ]. Its
            // toString "[A   , Red   ]" loses the brackets and all commas, including any inside
            // names, to read "A    Red   ".
            List<String> list  = Arrays.asList(values.split(";"));
            int length=list.size();
            List<String> data = new ArrayList<>();
            if(list.size()>0){
                for (int i = 0; i <length ; i++) {
                    data.add(list.get(i).substring(list.get(i).indexOf(":")).substring(1)+"   ");
                }
                holder.tvParameter.setText(StringUtils.strip(data.toString(),"[]").replace(",", ""));
            }
            else {
                holder.tvParameter.setText("无");
            }
            // Cleared here because the field outlives this call; otherwise the next row would
            // inherit these parameters.
            values="";

        }else {
            holder.tvParameter.setText("无");
        }
        return convertView;
    }
    /**
     * Caches the row's views, found once at inflation and kept in the row's tag.
     */
    class ViewHolder{
        TextView tv_list_num,//规格编号
                tv_door_size,//规格尺寸*数量
                tv_door_price,//价格
                tvRemark,//备注
                tvParameter,//参数
                tvNum,//数量
                tvName;//门型名称
        ImageView ivProduct;//产品图片
        LinearLayout llRemark;//备注的ll
        RelativeLayout llName;//门型名称的ll
    }

}
