/*
 * Finds the four views AfterSaleManagementActivity needs and assigns them to its fields, then
 * clears those fields again in unbind. The one-argument constructor searches the activity's whole
 * window decor view, while the two-argument one searches any root it is given.
 * Utils.findRequiredViewAsType fails when an id is missing or its view has the wrong type, and the
 * quoted field name goes into that error.
 */
package com.draderel.doormutual.Activity.User;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draderel.doormutual.R;

public class AfterSaleManagementActivity_ViewBinding implements Unbinder {


    private AfterSaleManagementActivity target;

    public AfterSaleManagementActivity_ViewBinding(AfterSaleManagementActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AfterSaleManagementActivity_ViewBinding(AfterSaleManagementActivity target, View source) {
        this.target = target;

        target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
        target.tvState01 = Utils.findRequiredViewAsType(source, R.id.tv_state_01, "field 'tvState01'", TextView.class);
        target.tvState02 = Utils.findRequiredViewAsType(source, R.id.tv_state_02, "field 'tvState02'", TextView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager2, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        AfterSaleManagementActivity target = this.target;
        // unbind may run once only: the first call nulls target, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The local copy keeps the activity reachable so its fields can still be cleared after the
        // binding drops its own reference.
        this.target = null;

        target.rlBack = null;
        target.tvState01 = null;
        target.tvState02 = null;
        target.mViewPager = null;
    }
}
