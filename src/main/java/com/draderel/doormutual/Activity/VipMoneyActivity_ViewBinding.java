/*
 * Fills and clears the ButterKnife-bound mMoneyTag field of VipMoneyActivity. The single-argument
 * constructor uses the window's decor view as the search root; unbind nulls the field and the
 * target so that the activity is not retained.
 */
package com.draderel.doormutual.Activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draderel.doormutual.R;

public class VipMoneyActivity_ViewBinding implements Unbinder {
  private VipMoneyActivity target;

  public VipMoneyActivity_ViewBinding(VipMoneyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VipMoneyActivity_ViewBinding(VipMoneyActivity target, View source) {
    this.target = target;

    // Throws if the layout lacks tv_money_tag or the view is not a TextView.
    target.mMoneyTag = Utils.findRequiredViewAsType(source, R.id.tv_money_tag, "field 'mMoneyTag'", TextView.class);
  }

  @Override
  public void unbind() {
    VipMoneyActivity target = this.target;
    // A second unbind call fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMoneyTag = null;
  }
}
