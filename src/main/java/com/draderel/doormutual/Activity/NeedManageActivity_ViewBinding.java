/*
 * Binds the three views of NeedManageActivity into its fields by id and clears them again on
 * unbind.
 */
package com.draderel.doormutual.Activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draderel.doormutual.R;
import com.draderel.doormutual.view.pulltorefresh.PullToRefreshRecyclerView;

public class NeedManageActivity_ViewBinding implements Unbinder {
  private NeedManageActivity target;

  public NeedManageActivity_ViewBinding(NeedManageActivity target) {
    // With no source view given, the window's decor view is searched, so the layout must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public NeedManageActivity_ViewBinding(NeedManageActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, when the id is absent or the view has another
    // type.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.pullRc = Utils.findRequiredViewAsType(source, R.id.pullRc, "field 'pullRc'", PullToRefreshRecyclerView.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    NeedManageActivity target = this.target;
    // A second unbind throws because the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.pullRc = null;
    target.rlEmpty = null;
  }
}
