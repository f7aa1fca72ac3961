/*
 * Fills CouponControlActivity's view fields by finding each id under a root view and casting it to
 * the field's type, and sets them back to null on unbind. The one-argument constructor uses the
 * window's decor view as that root.
 */
package com.draderel.doormutual.Activity.User;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draderel.doormutual.R;
import com.draderel.doormutual.view.pulltorefresh.PullToRefreshRecyclerView;

public class CouponControlActivity_ViewBinding implements Unbinder {
  private CouponControlActivity target;

  public CouponControlActivity_ViewBinding(CouponControlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CouponControlActivity_ViewBinding(CouponControlActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has a different type; the
    // quoted field name is used in that error message.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvAddCoupon = Utils.findRequiredViewAsType(source, R.id.tv_add_coupon, "field 'tvAddCoupon'", TextView.class);
    target.tvAddCash = Utils.findRequiredViewAsType(source, R.id.tv_add_cash, "field 'tvAddCash'", TextView.class);
    target.tvAddDiscount = Utils.findRequiredViewAsType(source, R.id.tv_add_discount, "field 'tvAddDiscount'", TextView.class);
    target.tvAddGift = Utils.findRequiredViewAsType(source, R.id.tv_add_gift, "field 'tvAddGift'", TextView.class);
    target.rc = Utils.findRequiredViewAsType(source, R.id.rc, "field 'rc'", PullToRefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    CouponControlActivity target = this.target;
    // target is set to null before the fields are cleared, so a second unbind call throws instead
    // of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvAddCoupon = null;
    target.tvAddCash = null;
    target.tvAddDiscount = null;
    target.tvAddGift = null;
    target.rc = null;
  }
}
