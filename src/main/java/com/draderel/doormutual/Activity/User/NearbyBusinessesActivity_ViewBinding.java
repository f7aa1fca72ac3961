/*
 * Assigns five view fields of a NearbyBusinessesActivity from views under a root view and nulls
 * them on unbind. Butterknife's required lookups throw when an id is missing or its view is of
 * another type, and calling unbind a second time throws because target is already null. The
 * one-argument constructor searches the window's decor view, so it must follow setContentView.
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

public class NearbyBusinessesActivity_ViewBinding implements Unbinder {
    private NearbyBusinessesActivity target;

    public NearbyBusinessesActivity_ViewBinding(NearbyBusinessesActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NearbyBusinessesActivity_ViewBinding(NearbyBusinessesActivity target, View source) {
        this.target = target;

        target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
        target.edSearch = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'edSearch'", EditText.class);
        target.rcState = Utils.findRequiredViewAsType(source, R.id.rc_state, "field 'rcState'", RecyclerView.class);
        // rc must be a PullToRefreshRecyclerView, and rcState a plain RecyclerView, or binding
        // fails.
        target.rc = Utils.findRequiredViewAsType(source, R.id.rc, "field 'rc'", PullToRefreshRecyclerView.class);
        target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    }

    @Override
    public void unbind() {
        NearbyBusinessesActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlBack = null;
        target.edSearch = null;
        target.rcState = null;
        target.rc = null;
        target.tv_state = null;
    }
}
