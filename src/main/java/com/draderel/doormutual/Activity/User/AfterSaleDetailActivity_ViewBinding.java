/*
 * Butter Knife binder for AfterSaleDetailActivity. The constructor resolves each bound view id
 * under a root view and stores it in the activity's matching field; unbind sets all of them back
 * to null. With the one-argument form the root is the window's decor view, so it is valid only
 * after setContentView. A binder can be unbound only once, after which target is null.
 */
package com.draderel.doormutual.Activity.User;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draderel.doormutual.R;

public class AfterSaleDetailActivity_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; null marks the binding as released.
     */
    private AfterSaleDetailActivity target;

    public AfterSaleDetailActivity_ViewBinding(AfterSaleDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws if its id is missing under source or the view is not of the given class,
     * with the field name in the message. The layout and the field declarations must therefore
     * stay in step.
     */
    public AfterSaleDetailActivity_ViewBinding(AfterSaleDetailActivity target, View source) {
        this.target = target;

        // Some field names differ from their ids, such as rlBack for rl_back and rcImg for rc_img;
        // the lookup uses the id.
        target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
        target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
        target.tvReSubmit = Utils.findRequiredViewAsType(source, R.id.tv_reSubmit, "field 'tvReSubmit'", TextView.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        target.rlEdit = Utils.findRequiredViewAsType(source, R.id.rl_edit, "field 'rlEdit'", RelativeLayout.class);
        target.rl_edit_2 = Utils.findRequiredViewAsType(source, R.id.rl_edit_2, "field 'rl_edit_2'", RelativeLayout.class);
        target.ed_1 = Utils.findRequiredViewAsType(source, R.id.ed_1, "field 'ed_1'", EditText.class);
        target.ll_userInfo = Utils.findRequiredViewAsType(source, R.id.ll_userInfo, "field 'll_userInfo'", LinearLayout.class);
        target.ll_productInfo = Utils.findRequiredViewAsType(source, R.id.ll_productInfo, "field 'll_productInfo'", LinearLayout.class);
        target.tv_edit_2 = Utils.findRequiredViewAsType(source, R.id.tv_edit_2, "field 'tv_edit_2'", TextView.class);
        target.tv_cancel_2 = Utils.findRequiredViewAsType(source, R.id.tv_cancel_2, "field 'tv_cancel_2'", TextView.class);
        target.rcImg = Utils.findRequiredViewAsType(source, R.id.rc_img, "field 'rcImg'", RecyclerView.class);
        target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        AfterSaleDetailActivity target = this.target;
        // A second unbind throws IllegalStateException instead of repeating the clearing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlBack = null;
        target.tvEdit = null;
        target.tvReSubmit = null;
        target.tvCancel = null;
        target.rlEdit = null;
        target.rl_edit_2 = null;
        target.ed_1 = null;
        target.ll_userInfo = null;
        target.ll_productInfo = null;
        target.tv_edit_2 = null;
        target.tv_cancel_2 = null;
        target.rcImg = null;
        target.rl = null;
    }
}
