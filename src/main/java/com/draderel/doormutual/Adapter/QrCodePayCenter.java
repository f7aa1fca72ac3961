/*
 * A ListView adapter showing pay-center entries, each with order number, business name and total
 * price. Rows reuse recycled views, and each view carries its ViewHolder as a tag so lookups
 * happen only when a view is first inflated.
 */
package com.draderel.doormutual.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draderel.doormutual.JavaBean.DataPayCenter;
import com.draderel.doormutual.R;

import java.text.DecimalFormat;
import java.util.List;

public class QrCodePayCenter extends BaseAdapter {

    LayoutInflater mInflater;
    List<DataPayCenter> dataPayCenters;
    Context context;

    public QrCodePayCenter(Context context, List<DataPayCenter> dataPayCenters) {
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
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new view is inflated only when none is recycled; a recycled one already has its holder
        // in the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_qr_code_pay, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // "#0.00" forces two decimals and at least one integer digit: 12.5 becomes "12.50" and
        // 0.456 becomes "0.46".
        DecimalFormat format = new DecimalFormat("#0.00");
        String value = format.format(Double.valueOf(dataPayCenters.get(position).getAllPrice()));
        // A tab separates the yuan sign from the amount.
        holder.tvPayMoney.setText("¥\t" + value);

        holder.tvDoorname.setText(dataPayCenters.get(position).getBusiness());
        holder.tvOrdersn.setText(dataPayCenters.get(position).getOrdersn());


        return convertView;

    }


    public final class ViewHolder {
        private TextView tvOrdersn,
                tvDoorname,
                tvPayMoney;

        public ViewHolder(View view) {
            tvOrdersn = view.findViewById(R.id.tv_ordersn);
            tvDoorname = view.findViewById(R.id.tv_doorname);
            tvPayMoney = view.findViewById(R.id.tv_pay_money);
        }
    }
}
