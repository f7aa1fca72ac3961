/*
 * Finds the back button and the pull-to-refresh list that AfterSaleManagementOtherActivity uses
 * and assigns them to its fields, then clears them in unbind. The one-argument constructor
 * searches the activity's window decor view; the other searches the given root, and a missing or
 * wrongly typed view raises an error naming the field.
 */
package com.draderel.doormutual.Activity.User;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draderel.doormutual.R;
import com.draderel.doormutual.view.pulltorefresh.PullToRefreshRecyclerView;

public class AfterSaleManagementOtherActivity_ViewBinding implements Unbinder {


    private AfterSaleManagementOtherActivity target;

    public AfterSaleManagementOtherActivity_ViewBinding(AfterSaleManagementOtherActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AfterSaleManagementOtherActivity_ViewBinding(AfterSaleManagementOtherActivity target, View source) {
        this.target = target;

        target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
        target.rc = Utils.findRequiredViewAsType(source, R.id.rc, "field 'rc'", PullToRefreshRecyclerView.class);
    }

    @Override
    public void unbind() {
        AfterSaleManagementOtherActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlBack = null;
        target.rc = null;
    }
}
