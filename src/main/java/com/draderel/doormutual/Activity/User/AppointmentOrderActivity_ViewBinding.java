/*
 * Finds the five views AppointmentOrderActivity uses (back button, order list, status tab, status
 * grid and search box) and assigns them to its fields; unbind sets them back to null. The
 * one-argument constructor searches the activity's window decor view, while the other searches any
 * root it is given. A missing view or one of the wrong type makes findRequiredViewAsType throw,
 * naming the field in the error.
 */
package com.draderel.doormutual.Activity.User;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draderel.doormutual.R;
import com.draderel.doormutual.view.pulltorefresh.PullToRefreshRecyclerView;

public class AppointmentOrderActivity_ViewBinding implements Unbinder {

    private AppointmentOrderActivity target;

    public AppointmentOrderActivity_ViewBinding(AppointmentOrderActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AppointmentOrderActivity_ViewBinding(AppointmentOrderActivity target, View source) {
        this.target = target;

        target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
        target.rc = Utils.findRequiredViewAsType(source, R.id.rc, "field 'rc'", PullToRefreshRecyclerView.class);
        target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
        // The quoted name is the field the error names, so it must match the field assigned on
        // this line.
        target.rcState = Utils.findRequiredViewAsType(source, R.id.rc_state, "field 'rcState'", RecyclerView.class);

        target.ed_search = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'ed_search'", EditText.class);


    }

    @Override
    public void unbind() {
        AppointmentOrderActivity target = this.target;
        // Only the first unbind succeeds; target is null afterwards, so another call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlBack = null;
        target.rc = null;
        target.tv_state = null;
        target.rcState = null;

        target.ed_search = null;

    }
}
