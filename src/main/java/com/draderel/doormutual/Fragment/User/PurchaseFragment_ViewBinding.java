/*
 * Connects PurchaseFragment's @BindView fields to the views in its inflated layout and later
 * clears them. The constructor, reached through ButterKnife.bind, looks up each view by id in the
 * source view and assigns it to the fragment's package-private field, which is why this class sits
 * in the fragment's package. unbind drops the target reference and nulls every field the
 * constructor filled, so the fragment no longer holds the old views.
 */
package com.draderel.doormutual.Fragment.User;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draderel.doormutual.R;
import com.draderel.doormutual.view.pulltorefresh.PullToRefreshRecyclerView;

public class PurchaseFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled. It becomes null after unbind, which marks the binding as
     * cleared.
     */
    private PurchaseFragment target;

    public PurchaseFragment_ViewBinding(PurchaseFragment target, View source) {
        this.target = target;

        // A required lookup throws when the id is missing from source or the view has another
        // type, and the quoted field name is used in that error message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.pullRc = Utils.findRequiredViewAsType(source, R.id.pullRc, "field 'pullRc'", PullToRefreshRecyclerView.class);
        target.tv_evaluation = Utils.findRequiredViewAsType(source, R.id.tv_evaluation, "field 'tv_evaluation'", TextView.class);
        target.ivUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'ivUser'", ImageView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tvClassName'", TextView.class);
        target.tvGoodsNum = Utils.findRequiredViewAsType(source, R.id.tv_goods_num, "field 'tvGoodsNum'", TextView.class);
        target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
        target.tvFrozenPaymentMoney = Utils.findRequiredViewAsType(source, R.id.tv_frozen_payment_money, "field 'tvFrozenPaymentMoney'", TextView.class);
        target.tvFrozenRate = Utils.findRequiredViewAsType(source, R.id.tv_frozen_rate, "field 'tvFrozenRate'", TextView.class);
        target.tvOkSales = Utils.findRequiredViewAsType(source, R.id.tv_ok_sales, "field 'tvOkSales'", TextView.class);
        target.tvNoSales = Utils.findRequiredViewAsType(source, R.id.tv_no_sales, "field 'tvNoSales'", TextView.class);
        target.ll_userInfo = Utils.findRequiredViewAsType(source, R.id.ll_userInfo, "field 'll_userInfo'", LinearLayout.class);
        target.iv_open = Utils.findRequiredViewAsType(source, R.id.iv_open, "field 'iv_open'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
        target.tv_priceDetail = Utils.findRequiredViewAsType(source, R.id.tv_priceDetail, "field 'tv_priceDetail'", TextView.class);
        target.tv_policyDetail = Utils.findRequiredViewAsType(source, R.id.tv_policyDetail, "field 'tv_policyDetail'", TextView.class);
    }

    /**
     * Call it at most once: the target is taken and cleared first, and then its view fields are
     * set to null.
     */
    @Override
    public void unbind() {
        PurchaseFragment target = this.target;
        // A second call finds the target already null and throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the fragment's references to the old view tree; any later
        // read of them returns null.
        target.tvTitle = null;
        target.pullRc = null;
        target.tv_evaluation = null;
        target.ivUser = null;
        target.tvPrice = null;
        target.tvClassName = null;
        target.tvGoodsNum = null;
        target.tvOrderNum = null;
        target.tvFrozenPaymentMoney = null;
        target.tvFrozenRate = null;
        target.tvOkSales = null;
        target.tvNoSales = null;
        target.ll_userInfo = null;
        target.iv_open = null;
        target.tvName = null;
        target.tvAddress = null;
        target.tvMobile = null;
        target.tv1 = null;
        target.tv_priceDetail = null;
        target.tv_policyDetail = null;
    }
}
