/*
 * Connects OrderInfoActivity's annotated fields to views in its layout and later releases them.
 * Construction looks up each id under a root view and assigns the typed view straight into the
 * activity's fields; unbind nulls the same fields and can run only once. The activity's layout
 * must contain every listed id with a matching view type, or construction throws before any field
 * can be used.
 */
package com.draderel.doormutual.Activity.User;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draderel.doormutual.R;

public class OrderInfoActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; null afterwards marks the bindings as cleared.
     */
    private OrderInfoActivity target;

    /**
     * Uses the window's decor view as the root, so the search covers the whole activity content;
     * the content view must be set before this runs.
     */
    public OrderInfoActivity_ViewBinding(OrderInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup finds the view by id under source and casts it to the given class. A missing id
     * or a wrong type throws IllegalStateException, and the quoted field description names the
     * field in that message. Each lookup is independent, so their order has no effect.
     */
    public OrderInfoActivity_ViewBinding(OrderInfoActivity target, View source) {
        this.target = target;

        target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
        target.tvBusinessName = Utils.findRequiredViewAsType(source, R.id.tv_business_name, "field 'tvBusinessName'", TextView.class);
        target.tvBusinessGenre = Utils.findRequiredViewAsType(source, R.id.tv_business_genre, "field 'tvBusinessGenre'", TextView.class);
        target.tvBusinessCity = Utils.findRequiredViewAsType(source, R.id.tv_business_city, "field 'tvBusinessCity'", TextView.class);
        target.tvServerName = Utils.findRequiredViewAsType(source, R.id.tv_server_name, "field 'tvServerName'", TextView.class);
        target.tvServerNum = Utils.findRequiredViewAsType(source, R.id.tv_server_num, "field 'tvServerNum'", TextView.class);
        target.tvServerMobile = Utils.findRequiredViewAsType(source, R.id.tv_server_mobile, "field 'tvServerMobile'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
        target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
        target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
        target.tvOrderState = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'tvOrderState'", TextView.class);
        target.tvOrderState02 = Utils.findRequiredViewAsType(source, R.id.tv_order_state_02, "field 'tvOrderState02'", TextView.class);
        target.tvState03 = Utils.findRequiredViewAsType(source, R.id.tv_state_03, "field 'tvState03'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
        target.tvUserAddress = Utils.findRequiredViewAsType(source, R.id.tv_user_address, "field 'tvUserAddress'", TextView.class);
        // The goods list; the activity attaches its layout manager and adapter only after the
        // order reply arrives.
        target.rc = Utils.findRequiredViewAsType(source, R.id.rc, "field 'rc'", RecyclerView.class);
        target.tvOrderSn = Utils.findRequiredViewAsType(source, R.id.tv_orderSn, "field 'tvOrderSn'", TextView.class);
        target.tvCreatTime = Utils.findRequiredViewAsType(source, R.id.tv_creatTime, "field 'tvCreatTime'", TextView.class);
        target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_payType, "field 'tvPayType'", TextView.class);
        target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_orderNum, "field 'tvOrderNum'", TextView.class);
        target.tvZInstallationFee = Utils.findRequiredViewAsType(source, R.id.tv_z_installation_fee, "field 'tvZInstallationFee'", TextView.class);
        target.tvZLogisticsFee = Utils.findRequiredViewAsType(source, R.id.tv_z_logistics_fee, "field 'tvZLogisticsFee'", TextView.class);
        target.tvZConcessional = Utils.findRequiredViewAsType(source, R.id.tv_z_concessional, "field 'tvZConcessional'", TextView.class);
        target.tvZPrice = Utils.findRequiredViewAsType(source, R.id.tv_z_price, "field 'tvZPrice'", TextView.class);
        // The tappable order block whose click opens the edit screen.
        target.cl = Utils.findRequiredViewAsType(source, R.id.cl, "field 'cl'", ConstraintLayout.class);
        target.tv_liuyan = Utils.findRequiredViewAsType(source, R.id.tv_liuyan, "field 'tv_liuyan'", TextView.class);
        target.right_my = Utils.findRequiredViewAsType(source, R.id.right_my, "field 'right_my'", ImageView.class);
        target.tv_reminder = Utils.findRequiredViewAsType(source, R.id.tv_reminder, "field 'tv_reminder'", TextView.class);
        target.tv_putOrder = Utils.findRequiredViewAsType(source, R.id.tv_putOrder, "field 'tv_putOrder'", TextView.class);
        // Bound last even though the activity declares it earlier; lookup order has no effect on
        // the result.
        target.tv_z_insurance_fee = Utils.findRequiredViewAsType(source, R.id.tv_z_insurance_fee, "field 'tv_z_insurance_fee'", TextView.class);
    }

    @Override
    public void unbind() {
        OrderInfoActivity target = this.target;
        // A second unbind is treated as a usage error and is not ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlBack = null;
        target.tvBusinessName = null;
        target.tvBusinessGenre = null;
        target.tvBusinessCity = null;
        target.tvServerName = null;
        target.tvServerNum = null;
        target.tvServerMobile = null;
        target.tvAddress = null;
        target.ivLogo = null;
        target.rlTitle = null;
        target.tv1 = null;
        target.tv2 = null;
        target.tv3 = null;
        target.tvOrderState = null;
        target.tvOrderState02 = null;
        target.tvState03 = null;
        target.tvTime = null;
        target.tvName = null;
        target.tvMobile = null;
        target.tvUserAddress = null;
        target.rc = null;
        target.tvOrderSn = null;
        target.tvCreatTime = null;
        target.tvPayType = null;
        target.tvOrderNum = null;
        target.tvZInstallationFee = null;
        target.tvZLogisticsFee = null;
        target.tvZConcessional = null;
        target.tvZPrice = null;
        target.cl = null;
        target.tv_liuyan = null;
        target.right_my = null;
        target.tv_reminder = null;
        target.tv_putOrder = null;
        target.tv_z_insurance_fee = null;
    }
}
