/*
 * Binds the fifteen annotated view fields of NearlyDetailsActivity to views found by id under a
 * root view, and sets them back to null in unbind. The one-argument constructor takes the activity
 * window's decor view as root, so the layout has to be set before binding, as onCreate does by
 * calling setContentView first.
 */
package com.draderel.doormutual.Activity.nearly;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.draderel.doormutual.R;

public class NearlyDetailsActivity_ViewBinding implements Unbinder {
    private NearlyDetailsActivity target;

    public NearlyDetailsActivity_ViewBinding(NearlyDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup is required and typed. A missing id or a view of another class throws while
     * binding, and the message names the field.
     */
    public NearlyDetailsActivity_ViewBinding(NearlyDetailsActivity target, View source) {
        this.target = target;

        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.mLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mLogo'", SimpleDraweeView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
        target.mCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'mCollect'", TextView.class);
        target.mCollectNum = Utils.findRequiredViewAsType(source, R.id.tv_collect_num, "field 'mCollectNum'", TextView.class);
        target.mBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'mBrand'", TextView.class);
        target.mFocus = Utils.findRequiredViewAsType(source, R.id.tv_focus, "field 'mFocus'", TextView.class);
        target.rl_location = Utils.findRequiredViewAsType(source, R.id.rl_location, "field 'rl_location'", RelativeLayout.class);
        target.mLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mLocation'", TextView.class);
        target.rl_phone = Utils.findRequiredViewAsType(source, R.id.rl_phone, "field 'rl_phone'", RelativeLayout.class);
        target.mPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mPhone'", TextView.class);
        target.rl_license = Utils.findRequiredViewAsType(source, R.id.rl_license, "field 'rl_license'", RelativeLayout.class);
        target.mLicense = Utils.findRequiredViewAsType(source, R.id.tv_license, "field 'mLicense'", TextView.class);
        target.ll_look_product = Utils.findRequiredViewAsType(source, R.id.ll_look_product, "field 'll_look_product'", LinearLayout.class);
        target.tv_Logo_num = Utils.findRequiredViewAsType(source, R.id.tv_Logo_num, "field 'tv_Logo_num'", TextView.class);
    }

    @Override
    public void unbind() {
        // Unbinding works only once. The target reference is dropped first, so a second call
        // throws IllegalStateException instead of clearing again.
        NearlyDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the activity's view fields are null and must not be used until they are
        // bound again.
        target.iv_back = null;
        target.mLogo = null;
        target.mName = null;
        target.mCollect = null;
        target.mCollectNum = null;
        target.mBrand = null;
        target.mFocus = null;
        target.rl_location = null;
        target.mLocation = null;
        target.rl_phone = null;
        target.mPhone = null;
        target.rl_license = null;
        target.mLicense = null;
        target.ll_look_product = null;
        target.tv_Logo_num = null;
    }
}
