/*
 * Feeds coupon rows to a list view. Each row gets a left background and a unit label chosen by the
 * coupon's classify code, then the business name, reduce amount, state text and a start-end range,
 * plus a fixed right-side image. Holders are cached as row tags so recycled rows reuse their
 * looked-up views, and the list is held as given, so its current size is what the view sees.
 */
package com.draderel.doormutual.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draderel.doormutual.JavaBean.CouponBean;
import com.draderel.doormutual.R;

import java.util.ArrayList;

public class CouponAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<CouponBean.ValidBean> CpList;
    private LayoutInflater inflater;

    public CouponAdapter(Context context, ArrayList<CouponBean.ValidBean> couponL) {
        this.context = context;
        this.CpList = couponL;
        inflater=LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        Log.d("SQY", "getCount: CpList.size()"+CpList.size());
        return CpList.size();
    }

    @Override
    public Object getItem(int position) {
        return CpList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.d("SQY", "viewGroup: "+parent.getId()+parent.getChildCount());
        ViewHolder viewHolder;
        // Only a new row is inflated and given a holder; a recycled one already carries its holder
        // as tag.
        if(convertView==null){
            convertView=inflater.inflate(R.layout.item_coupon_layout,null);
            viewHolder=new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder= (ViewHolder) convertView.getTag();
        }

        // Each classify code sets background and unit: code 3 shows 折 while 1, 2 and 4 show 元. Any
        // other code leaves whatever background and unit the view last had, since nothing resets
        // them; getClassify() must be non-null because equals is called on it.
        if (CpList.get(position).getClassify().equals("1")){
            viewHolder.cpLL.setBackgroundResource(R.mipmap.btn_left_minus_n);
            viewHolder.yuanTV.setText("元");
        }
        if (CpList.get(position).getClassify().equals("2")){
            viewHolder.cpLL.setBackgroundResource(R.mipmap.btn_left_cash_n);
            viewHolder.yuanTV.setText("元");
        }
        if (CpList.get(position).getClassify().equals("3")){
            viewHolder.cpLL.setBackgroundResource(R.mipmap.btn_left_sale_n);
            viewHolder.yuanTV.setText("折");
        }
        if (CpList.get(position).getClassify().equals("4")){
            viewHolder.cpLL.setBackgroundResource(R.mipmap.btn_left_gift_n);
            viewHolder.yuanTV.setText("元");
        }
        viewHolder.cpText.setText(CpList.get(position).getBusiness());
        viewHolder.priceTV.setText(CpList.get(position).getReduce());
        viewHolder.detailTV.setText(CpList.get(position).getState());
        // Start and end are joined as they come with a single hyphen and no date formatting.
        viewHolder.dateTV.setText(CpList.get(position).getStarttime()+"-"+CpList.get(position).getEndtime());
        viewHolder.cpImage.setBackgroundResource(R.mipmap.btn_right_use_n);

        return convertView;
    }
    /**
     * Caches the row's seven child views; created only when a row is inflated.
     */
    class ViewHolder{
        private TextView cpText;
        private LinearLayout cpLL;
        private TextView priceTV;
        private TextView detailTV;
        private TextView dateTV;
        private ImageView cpImage;
        private TextView yuanTV;
        public ViewHolder(View view){
            cpLL=view.findViewById(R.id.coupon_ll);
            cpText=view.findViewById(R.id.shop_coupon_title);
            priceTV=view.findViewById(R.id.coupon_price_tv);
            detailTV=view.findViewById(R.id.coupon_use_condition);
            dateTV=view.findViewById(R.id.coupon_use_date);
            cpImage=view.findViewById(R.id.imageButton);
            yuanTV=view.findViewById(R.id.yuan);
        }

    }
}
