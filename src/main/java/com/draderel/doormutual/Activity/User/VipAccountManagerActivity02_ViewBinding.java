/*
 * Sets the six view fields of VipAccountManagerActivity02, in the shape of a ButterKnife-generated
 * binder. The constructor looks up each view by id in a root view and casts it to the field's
 * type. unbind clears the same fields again, and it can run only once.
 */
package com.draderel.doormutual.Activity.User;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draderel.doormutual.R;

/**
 * Fills the activity's six bound fields (back, header, three tabs, pager) from its layout.
 */
public class VipAccountManagerActivity02_ViewBinding implements Unbinder {

    private VipAccountManagerActivity02 target;

    public VipAccountManagerActivity02_ViewBinding(VipAccountManagerActivity02 target) {
        // The window's decor view is the root, so the whole window is searched by id.
        this(target, target.getWindow().getDecorView());
    }

    public VipAccountManagerActivity02_ViewBinding(VipAccountManagerActivity02 target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has the wrong type; the
        // quoted string names the field in that error.
        target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvCityMaster = Utils.findRequiredViewAsType(source, R.id.tv_cityMaster, "field 'tvCityMaster'", TextView.class);
        target.tvServerWorker = Utils.findRequiredViewAsType(source, R.id.tv_serverWorker, "field 'tvServerWorker'", TextView.class);
        target.tvNormalUser = Utils.findRequiredViewAsType(source, R.id.tv_normalUser, "field 'tvNormalUser'", TextView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager2, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        VipAccountManagerActivity02 target = this.target;
        // A second unbind call throws, because target has already been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropped before the fields are cleared; the local copy is used for the rest of the
        // method.
        this.target = null;

        target.rlBack = null;
        target.tvPhone = null;
        target.tvCityMaster = null;
        target.tvServerWorker = null;
        target.tvNormalUser = null;
        target.mViewPager = null;
    }
}
