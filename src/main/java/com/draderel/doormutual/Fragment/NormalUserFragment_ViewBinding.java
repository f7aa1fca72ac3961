/*
 * Connects NormalUserFragment to its layout: the constructor looks up the required R.id.rc view in
 * source and assigns it to the rc field. unbind clears that field and throws if it has already
 * been called.
 */
package com.draderel.doormutual.Fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draderel.doormutual.R;
import com.draderel.doormutual.view.pulltorefresh.PullToRefreshRecyclerView;

public class NormalUserFragment_ViewBinding implements Unbinder {
  private NormalUserFragment target;

  public NormalUserFragment_ViewBinding(NormalUserFragment target, View source) {
    this.target = target;

    target.rc = Utils.findRequiredViewAsType(source, R.id.rc, "field 'rc'", PullToRefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    NormalUserFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rc = null;
  }
}
