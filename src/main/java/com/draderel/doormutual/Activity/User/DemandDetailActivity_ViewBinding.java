/*
 * Binds thirteen views of DemandDetailActivity by id onto its fields, searching under a root view,
 * and sets all thirteen back to null on unbind.
 */
package com.draderel.doormutual.Activity.User;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draderel.doormutual.R;

public class DemandDetailActivity_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can reach the activity; once unbind runs it is null, which marks the bindings
     * as cleared.
     */
    private DemandDetailActivity target;

    @UiThread
    public DemandDetailActivity_ViewBinding(DemandDetailActivity target) {
        // Searches from the window's decor view, so it only works once setContentView has
        // installed the layout, as onCreate does before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DemandDetailActivity_ViewBinding(DemandDetailActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not of the given class, and the
        // quoted field text appears in that error; a failure leaves the later fields unassigned.
        target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
        target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvServerName = Utils.findRequiredViewAsType(source, R.id.tv_serverName, "field 'tvServerName'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.ed_intro = Utils.findRequiredViewAsType(source, R.id.ed_intro, "field 'ed_intro'", EditText.class);
        target.tv_edit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tv_edit'", TextView.class);
        target.rc_img = Utils.findRequiredViewAsType(source, R.id.rc_img, "field 'rc_img'", RecyclerView.class);
        target.tv_finish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tv_finish'", TextView.class);
        target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
        target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DemandDetailActivity target = this.target;
        // A second unbind throws here instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping each reference lets the views be freed while the activity object is still
        // reachable.
        target.rlBack = null;
        target.tvName = null;
        target.tvMobile = null;
        target.tvCity = null;
        target.tvAddress = null;
        target.tvServerName = null;
        target.tvTime = null;
        target.ed_intro = null;
        target.tv_edit = null;
        target.rc_img = null;
        target.tv_finish = null;
        target.ll = null;
        target.tv_state = null;
    }
}
