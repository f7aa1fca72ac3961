/*
 * Binds the cart content frame and the back image of OrderDetail02Activity by id and clears both
 * on unbind.
 */
package com.draderel.doormutual.Activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draderel.doormutual.R;

public class OrderDetail02Activity_ViewBinding implements Unbinder {
  private OrderDetail02Activity target;

  public OrderDetail02Activity_ViewBinding(OrderDetail02Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderDetail02Activity_ViewBinding(OrderDetail02Activity target, View source) {
    this.target = target;

    target.fl_cart_content = Utils.findRequiredViewAsType(source, R.id.fl_cart_content, "field 'fl_cart_content'", FrameLayout.class);
    // rlBack is bound to the iv_back id as an ImageView, so that layout view must be an ImageView
    // or the lookup throws.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'rlBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    OrderDetail02Activity target = this.target;
    // A second unbind throws because the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_cart_content = null;
    target.rlBack = null;
  }
}
