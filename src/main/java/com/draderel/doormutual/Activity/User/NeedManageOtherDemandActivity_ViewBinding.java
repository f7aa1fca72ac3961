/*
 * Binds the activity's three views by id when constructed, failing at once if a required view is
 * missing or has the wrong type. The one-argument constructor looks the views up in the window's
 * decor view. unbind clears the same three fields and throws if the bindings were already cleared.
 */
package com.draderel.doormutual.Activity.User;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draderel.doormutual.R;
import com.draderel.doormutual.view.SlideRecyclerView;

public class NeedManageOtherDemandActivity_ViewBinding implements Unbinder {
  private NeedManageOtherDemandActivity target;

  public NeedManageOtherDemandActivity_ViewBinding(NeedManageOtherDemandActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NeedManageOtherDemandActivity_ViewBinding(NeedManageOtherDemandActivity target,
      View source) {
    this.target = target;

    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.pullRc = Utils.findRequiredViewAsType(source, R.id.pullRc01, "field 'pullRc'", SlideRecyclerView.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    NeedManageOtherDemandActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.pullRc = null;
    target.rlEmpty = null;
  }
}
