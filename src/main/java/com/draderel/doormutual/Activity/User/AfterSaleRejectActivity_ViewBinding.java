/*
 * Finds the back and submit views AfterSaleRejectActivity uses and assigns them to its fields,
 * then nulls them in unbind. The one-argument constructor searches the activity's window decor
 * view, the other any given root; a missing or wrongly typed view raises an error that names the
 * field.
 */
package com.draderel.doormutual.Activity.User;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draderel.doormutual.R;

public class AfterSaleRejectActivity_ViewBinding implements Unbinder {


    private AfterSaleRejectActivity target;

    public AfterSaleRejectActivity_ViewBinding(AfterSaleRejectActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AfterSaleRejectActivity_ViewBinding(AfterSaleRejectActivity target, View source) {
        this.target = target;

        target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
        target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    }

    @Override
    public void unbind() {
        AfterSaleRejectActivity target = this.target;
        // unbind works once only: after target is nulled, another call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlBack = null;
        target.tvSubmit = null;
    }
}
