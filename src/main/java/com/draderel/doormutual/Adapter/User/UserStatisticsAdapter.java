/*
 * Binds ServerSummaryBean totals to item_user_statistics rows. The price is shown with two
 * decimals, and each count is written as text.
 */
package com.draderel.doormutual.Adapter.User;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draderel.doormutual.JavaBean.User.ServerSummaryBean;
import com.draderel.doormutual.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class UserStatisticsAdapter extends BaseQuickAdapter<ServerSummaryBean, BaseViewHolder> {

    public UserStatisticsAdapter(List<ServerSummaryBean> data) {
        super(R.layout.item_user_statistics,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServerSummaryBean item) {
        // "0.00" forces two fraction digits and at least one integer digit, so 5 becomes "5.00"
        // and 0.5 becomes "0.50".
        DecimalFormat df = new DecimalFormat("0.00");
        BigDecimal record =new BigDecimal(item.getPrice());
        helper.setText(R.id.tv_allPrice,df.format(record));
        // Concatenating turns each count into a String, so setText gets text to show.
        helper.setText(R.id.tv_unPayNum,""+item.getOtders_num_w());
        helper.setText(R.id.tv_orderNum,""+item.getOtders_num_y());
        helper.setText(R.id.tv_appointmentNum,""+item.getM_num());
        helper.setText(R.id.tv_addCityNum,""+item.getZ_d());
        helper.setText(R.id.tv_addServerNum,""+item.getZ_f());
    }
}
