/*
 * Binds and releases the four order TextViews of MyNormalUserAdapter.ViewHolder. The constructor
 * fills each field from the row view through Utils.findRequiredViewAsType, whose description
 * string names the field in its error if the view is absent; unbind sets the same fields back to
 * null.
 */
package com.draderel.doormutual.Adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draderel.doormutual.R;

public class MyNormalUserAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyNormalUserAdapter.ViewHolder target;

  public MyNormalUserAdapter$ViewHolder_ViewBinding(MyNormalUserAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvOrderSn = Utils.findRequiredViewAsType(source, R.id.tv_orderSn, "field 'tvOrderSn'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_payTime, "field 'tvPayTime'", TextView.class);
  }

  @Override
  public void unbind() {
    MyNormalUserAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderSn = null;
    target.tvName = null;
    target.tvPrice = null;
    target.tvPayTime = null;
  }
}
