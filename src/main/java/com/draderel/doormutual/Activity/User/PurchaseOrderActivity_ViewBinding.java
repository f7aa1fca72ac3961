/*
 * Binds PurchaseOrderActivity's back button, search icon, search field and pull-to-refresh list to
 * views in its layout, and clears them on unbind, which may run only once. A missing id or
 * mismatched view type throws during construction.
 */
package com.draderel.doormutual.Activity.User;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draderel.doormutual.R;
import com.draderel.doormutual.view.pulltorefresh.PullToRefreshRecyclerView;

public class PurchaseOrderActivity_ViewBinding implements Unbinder {
    private PurchaseOrderActivity target;

    public PurchaseOrderActivity_ViewBinding(PurchaseOrderActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PurchaseOrderActivity_ViewBinding(PurchaseOrderActivity target, View source) {
        this.target = target;

        target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
        target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
        target.edSearch = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'edSearch'", EditText.class);
        // The rc field is looked up under the id rl, so the layout must give the pull-to-refresh
        // list that id and that type.
        target.rc = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rc'", PullToRefreshRecyclerView.class);
    }

    @Override
    public void unbind() {
        PurchaseOrderActivity target = this.target;
        // A second unbind throws because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlBack = null;
        target.ivSearch = null;
        target.edSearch = null;
        target.rc = null;
    }
}
