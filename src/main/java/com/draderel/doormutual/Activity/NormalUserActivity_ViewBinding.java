/*
 * Binds the eleven views of NormalUserActivity into its fields by id and clears them again on
 * unbind.
 */
package com.draderel.doormutual.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draderel.doormutual.R;
import com.draderel.doormutual.view.pulltorefresh.PullToRefreshRecyclerView;

public class NormalUserActivity_ViewBinding implements Unbinder {
  private NormalUserActivity target;

  public NormalUserActivity_ViewBinding(NormalUserActivity target) {
    // With no source given, the window's decor view is searched, so setContentView must run before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public NormalUserActivity_ViewBinding(NormalUserActivity target, View source) {
    this.target = target;

    // Each lookup throws, with the quoted field name in its message, when the id is missing or the
    // view has another type, so every id here must exist in the layout.
    target.ivUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'ivUser'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.tvInviteName = Utils.findRequiredViewAsType(source, R.id.tv_inviteName, "field 'tvInviteName'", TextView.class);
    // tvMobile2 has its own id, separate from tvMobile; the activity fills it with the invite
    // extra.
    target.tvMobile2 = Utils.findRequiredViewAsType(source, R.id.tv_mobile2, "field 'tvMobile2'", TextView.class);
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_orderPrice, "field 'tvOrderPrice'", TextView.class);
    target.tvRegisterTime = Utils.findRequiredViewAsType(source, R.id.tv_registerTime, "field 'tvRegisterTime'", TextView.class);
    target.pullRc = Utils.findRequiredViewAsType(source, R.id.pullRc, "field 'pullRc'", PullToRefreshRecyclerView.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.llState = Utils.findRequiredViewAsType(source, R.id.ll_state, "field 'llState'", LinearLayout.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    NormalUserActivity target = this.target;
    // Unbinding twice throws because the first call nulls the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled so the activity no longer refers to the views after unbinding.
    target.ivUser = null;
    target.tvName = null;
    target.tvMobile = null;
    target.tvInviteName = null;
    target.tvMobile2 = null;
    target.tvOrderPrice = null;
    target.tvRegisterTime = null;
    target.pullRc = null;
    target.rlBack = null;
    target.llState = null;
    target.rlEmpty = null;
  }
}
