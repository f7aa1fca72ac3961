/*
 * Looks up the three views that AfterSaleFragment marks with @BindView inside the given root view
 * and assigns them to its fields; findRequiredViewAsType fails when an id is missing or has
 * another view type. unbind nulls those fields and the target, so a second call throws
 * IllegalStateException.
 */
package com.draderel.doormutual.Fragment.User;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draderel.doormutual.R;
import com.draderel.doormutual.view.pulltorefresh.PullToRefreshRecyclerView;

public class AfterSaleFragment_ViewBinding implements Unbinder {
  private AfterSaleFragment target;

  /**
   * Called through ButterKnife.bind(this, rootView) in AfterSaleFragment.onCreateView, so the
   * fields are set before initDatas uses them.
   */
  public AfterSaleFragment_ViewBinding(AfterSaleFragment target, View source) {
    this.target = target;

    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.rc = Utils.findRequiredViewAsType(source, R.id.rc, "field 'rc'", PullToRefreshRecyclerView.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AfterSaleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvType = null;
    target.rc = null;
    target.rlEmpty = null;
  }
}
