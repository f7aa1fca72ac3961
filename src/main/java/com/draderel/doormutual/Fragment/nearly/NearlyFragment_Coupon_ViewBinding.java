/*
 * Fills the three view fields of the coupon fragment by looking up their ids in the inflated
 * layout. A missing id or a wrong view type fails at that point. unbind nulls the fields and can
 * run only once.
 */
package com.draderel.doormutual.Fragment.nearly;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draderel.doormutual.R;
import com.draderel.doormutual.view.pulltorefresh.PullToRefreshRecyclerView;

public class NearlyFragment_Coupon_ViewBinding implements Unbinder {
  private NearlyFragment_Coupon target;

  public NearlyFragment_Coupon_ViewBinding(NearlyFragment_Coupon target, View source) {
    this.target = target;

    target.pullRc = Utils.findRequiredViewAsType(source, R.id.pullRc, "field 'pullRc'", PullToRefreshRecyclerView.class);
    target.rl_recy = Utils.findRequiredViewAsType(source, R.id.rl_recy, "field 'rl_recy'", RelativeLayout.class);
    target.ll_notice = Utils.findRequiredViewAsType(source, R.id.ll_notice, "field 'll_notice'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NearlyFragment_Coupon target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullRc = null;
    target.rl_recy = null;
    target.ll_notice = null;
  }
}
