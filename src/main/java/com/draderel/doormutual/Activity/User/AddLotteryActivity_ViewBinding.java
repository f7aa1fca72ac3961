/*
 * Butter Knife binder for AddLotteryActivity. The constructor looks up each annotated view by id
 * under a root view and assigns it to the activity's matching field; unbind sets those fields back
 * to null. The one-argument constructor uses the window's decor view as the root, so the content
 * view must already be set. unbind may run only once.
 */
package com.draderel.doormutual.Activity.User;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draderel.doormutual.R;

public class AddLotteryActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind, which clears it and then uses null to detect a second call.
     */
    private AddLotteryActivity target;

    /**
     * Delegates to the two-argument form with the decor view, so lookups search the whole window
     * hierarchy.
     */
    public AddLotteryActivity_ViewBinding(AddLotteryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * findRequiredViewAsType throws if an id is absent under source or the view has a different
     * class, naming the field in the message. The layout and the field types must therefore match.
     */
    public AddLotteryActivity_ViewBinding(AddLotteryActivity target, View source) {
        this.target = target;

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_conditional = Utils.findRequiredViewAsType(source, R.id.tv_conditional, "field 'tv_conditional'", TextView.class);
        target.ed_conditional = Utils.findRequiredViewAsType(source, R.id.ed_conditional, "field 'ed_conditional'", EditText.class);
        target.rl_gift = Utils.findRequiredViewAsType(source, R.id.rl_gift, "field 'rl_gift'", RelativeLayout.class);
        target.ed_coupon = Utils.findRequiredViewAsType(source, R.id.ed_coupon, "field 'ed_coupon'", EditText.class);
        target.tv_coupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tv_coupon'", TextView.class);
        target.iv_limit_1 = Utils.findRequiredViewAsType(source, R.id.iv_limit_1, "field 'iv_limit_1'", ImageView.class);
        target.ed_limit = Utils.findRequiredViewAsType(source, R.id.ed_limit, "field 'ed_limit'", EditText.class);
        target.iv_limit_2 = Utils.findRequiredViewAsType(source, R.id.iv_limit_2, "field 'iv_limit_2'", ImageView.class);
        target.iv_limit_3 = Utils.findRequiredViewAsType(source, R.id.iv_limit_3, "field 'iv_limit_3'", ImageView.class);
        target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        AddLotteryActivity target = this.target;
        // Calling unbind a second time throws IllegalStateException instead of silently nulling
        // the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.tv_conditional = null;
        target.ed_conditional = null;
        target.rl_gift = null;
        target.ed_coupon = null;
        target.tv_coupon = null;
        target.iv_limit_1 = null;
        target.ed_limit = null;
        target.iv_limit_2 = null;
        target.iv_limit_3 = null;
        target.rl_back = null;
    }
}
