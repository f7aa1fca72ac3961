/*
 * Wires TheBalanceOfMyActivity's view fields and click handling through ButterKnife. The
 * constructor looks up each view under a root view, stores it on the activity, and routes the
 * three clickable views to the activity's onViewClicked. unbind reverses all of it. The binding
 * keeps the target and the clickable views between the two calls, so unbind must come after
 * construction and only once.
 */
package com.draderel.doormutual.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draderel.doormutual.R;

public class TheBalanceOfMyActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null here marks the binding as already released.
   */
  private TheBalanceOfMyActivity target;

  /**
   * Kept only so unbind can remove the listener set on it; the same holds for the two views below.
   */
  private View rlBackView;

  private View actionBarDtTextView;

  private View vipMoneyMoneyEnchashView;

  public TheBalanceOfMyActivity_ViewBinding(TheBalanceOfMyActivity target) {
    // Uses the window's decor view as the search root, so every id below must be somewhere in the
    // activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  public TheBalanceOfMyActivity_ViewBinding(final TheBalanceOfMyActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type, naming the
    // field in the message, so a layout change fails here rather than later.
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.imgLeft, "field 'imgLeft'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    // Debouncing drops a repeat tap that arrives before the first is handled; all three clickable
    // views share onViewClicked, which tells them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.actionBarTitle = Utils.findRequiredViewAsType(source, R.id.action_bar_title, "field 'actionBarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.action_bar_dt_text, "field 'actionBarDtText' and method 'onViewClicked'");
    target.actionBarDtText = Utils.castView(view, R.id.action_bar_dt_text, "field 'actionBarDtText'", TextView.class);
    actionBarDtTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vipMoneyMoney = Utils.findRequiredViewAsType(source, R.id.vip_money_money, "field 'vipMoneyMoney'", TextView.class);
    target.tvMoneyTag = Utils.findRequiredViewAsType(source, R.id.tv_money_tag, "field 'tvMoneyTag'", TextView.class);
    target.vipMoneyDetail = Utils.findRequiredViewAsType(source, R.id.vip_money_detail, "field 'vipMoneyDetail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.vip_money_money_enchash, "field 'vipMoneyMoneyEnchash' and method 'onViewClicked'");
    target.vipMoneyMoneyEnchash = Utils.castView(view, R.id.vip_money_money_enchash, "field 'vipMoneyMoneyEnchash'", TextView.class);
    vipMoneyMoneyEnchashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TheBalanceOfMyActivity target = this.target;
    // A second unbind fails loudly instead of touching views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLeft = null;
    target.rlBack = null;
    target.actionBarTitle = null;
    target.actionBarDtText = null;
    target.vipMoneyMoney = null;
    target.tvMoneyTag = null;
    target.vipMoneyDetail = null;
    target.vipMoneyMoneyEnchash = null;

    // Listeners are removed so the views no longer hold the anonymous listeners that reference the
    // activity.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    actionBarDtTextView.setOnClickListener(null);
    actionBarDtTextView = null;
    vipMoneyMoneyEnchashView.setOnClickListener(null);
    vipMoneyMoneyEnchashView = null;
  }
}
