/*
 * Attaches the pullRc view of a coupon fragment from a given root view and detaches it on unbind.
 * findRequiredViewAsType fails when the id is absent or the view has another type, and a second
 * unbind throws because target was already cleared.
 */
package com.draderel.doormutual.Fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draderel.doormutual.R;
import com.draderel.doormutual.view.pulltorefresh.PullToRefreshRecyclerView;

public class ServiceCentreFragment_Coupon_ViewBinding implements Unbinder {
  private ServiceCentreFragment_Coupon target;

  public ServiceCentreFragment_Coupon_ViewBinding(ServiceCentreFragment_Coupon target,
      View source) {
    this.target = target;

    target.pullRc = Utils.findRequiredViewAsType(source, R.id.pullRc, "field 'pullRc'", PullToRefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    ServiceCentreFragment_Coupon target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullRc = null;
  }
}
