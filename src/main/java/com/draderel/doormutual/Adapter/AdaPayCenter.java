/*
 * Shows one payment-center row per DataPayCenter entry: merchant logo, merchant name, order number
 * and an amount to pay. The amount is totalPrice minus allPrice when totalPrice is larger,
 * otherwise allPrice itself, formatted to two decimals.
 */
package com.draderel.doormutual.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.draderel.doormutual.JavaBean.DataPayCenter;
import com.draderel.doormutual.R;

import java.text.DecimalFormat;
import java.util.List;

public class AdaPayCenter extends BaseAdapter {

    Context context;
    LayoutInflater mInflater;
    /**
     * Held by reference; getCount and getView read it directly, so it must be non-null.
     */
    List<DataPayCenter> dataPayCenters;


    public AdaPayCenter(Context context, List<DataPayCenter> dataPayCenters) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.dataPayCenters = dataPayCenters;
    }

    @Override
    public int getCount() {
        return dataPayCenters.size();
    }

    @Override
    public DataPayCenter getItem(int position) {
        return dataPayCenters.get(position);
    }

    @Override
    public long getItemId ( int position){
        return 0;
    }

    @Override
    public View getView ( int position, View convertView, ViewGroup parent){
        ViewHolder holder ;

        // Inflated once per row; recycled rows reuse the holder from their tag.
        if (convertView == null) {

            convertView = mInflater.inflate(R.layout.item_paycenter, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both price strings must parse as numbers; null or non-numeric values throw. Example:
        // total "120", all "100" shows "¥\t20.00"; total "80", all "100" shows "¥\t100.00"; equal
        // values take the else branch and show allPrice.
        if (Double.valueOf(dataPayCenters.get(position).getTotalPrice())> Double.valueOf(dataPayCenters.get(position).getAllPrice())){
            holder.tvPayMoney.setText("¥\t"+new DecimalFormat("#0.00").format(Double.valueOf(dataPayCenters.get(position).getTotalPrice())-Double.valueOf(dataPayCenters.get(position).getAllPrice())));
        }else {
            holder.tvPayMoney.setText("¥\t" + new DecimalFormat("#0.00").format(Double.valueOf(dataPayCenters.get(position).getAllPrice())));
        }
        holder.tvDoorname.setText(dataPayCenters.get(position).getBusiness());
        holder.tvOrdersn.setText("订单编号："+dataPayCenters.get(position).getOrdersn());
        // The logo string is handed to Fresco as the image URI.
        holder.imgProductPay.setImageURI(getItem(position).getLogo());
        return convertView;
    }

    /**
     * Child views are looked up once per inflated row.
     */
    public final class ViewHolder {
        private SimpleDraweeView imgProductPay;
        private TextView tvPayMoney;
        private TextView tvDoorname;
        private TextView tvOrdersn;

        public ViewHolder(View convertView) {
            imgProductPay = (SimpleDraweeView) convertView.findViewById(R.id.img_product_pay) ;
            tvPayMoney =  convertView.findViewById(R.id.tv_pay_money) ;
            tvDoorname =  convertView.findViewById(R.id.tv_doorname) ;
            tvOrdersn = convertView.findViewById(R.id.tv_ordersn);
        }
    }
}
