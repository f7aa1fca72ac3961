/*
 * Binds ten view fields of a LotteryControlActivity to views looked up by id under one root view,
 * and nulls them again on unbind. Each lookup uses Butterknife's findRequiredViewAsType, so a
 * missing id or a view of another type throws at bind time, with the quoted field description in
 * the message. A second unbind call finds target already null and throws.
 */
package com.draderel.doormutual.Activity.User;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draderel.doormutual.R;
import com.draderel.doormutual.view.pulltorefresh.PullToRefreshRecyclerView;

public class LotteryControlActivity_ViewBinding implements Unbinder {
    private LotteryControlActivity target;

    /**
     * Uses the window's decor view as the root, so the activity's content view must already be set
     * when this runs, or every lookup fails.
     */
    public LotteryControlActivity_ViewBinding(LotteryControlActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The root view may be any view that contains all ten ids; the lookups run in the order listed
     * and stop at the first failure.
     */
    public LotteryControlActivity_ViewBinding(LotteryControlActivity target, View source) {
        this.target = target;

        target.rc = Utils.findRequiredViewAsType(source, R.id.rc, "field 'rc'", PullToRefreshRecyclerView.class);
        target.tv_lottery_level = Utils.findRequiredViewAsType(source, R.id.tv_lottery_level, "field 'tv_lottery_level'", TextView.class);
        target.tvLotteryControl = Utils.findRequiredViewAsType(source, R.id.tv_lotteryControl, "field 'tvLotteryControl'", TextView.class);
        target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
        target.rcLevel = Utils.findRequiredViewAsType(source, R.id.rc_level, "field 'rcLevel'", RecyclerView.class);
        target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
        target.rcState = Utils.findRequiredViewAsType(source, R.id.rc_state, "field 'rcState'", RecyclerView.class);
        target.tv_operation = Utils.findRequiredViewAsType(source, R.id.tv_operation, "field 'tv_operation'", TextView.class);
        target.ed_search = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'ed_search'", EditText.class);
        target.iv_level_state = Utils.findRequiredViewAsType(source, R.id.iv_level_state, "field 'iv_level_state'", ImageView.class);
    }

    @Override
    public void unbind() {
        // target is copied to a local and the field cleared first, so the binding forgets the
        // activity even as its fields are nulled, and a repeated unbind is caught by the null
        // check.
        LotteryControlActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rc = null;
        target.tv_lottery_level = null;
        target.tvLotteryControl = null;
        target.rlBack = null;
        target.rcLevel = null;
        target.rlEmpty = null;
        target.rcState = null;
        target.tv_operation = null;
        target.ed_search = null;
        target.iv_level_state = null;
    }
}
