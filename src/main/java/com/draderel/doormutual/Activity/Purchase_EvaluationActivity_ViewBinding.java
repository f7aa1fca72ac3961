/*
 * Connects the two view fields of Purchase_EvaluationActivity to views in its layout and clears
 * them again on unbind; the target field is non-null only between construction and the first
 * unbind.
 */
package com.draderel.doormutual.Activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draderel.doormutual.R;
import com.draderel.doormutual.view.pulltorefresh.PullToRefreshRecyclerView;

public class Purchase_EvaluationActivity_ViewBinding implements Unbinder {
  private Purchase_EvaluationActivity target;

  public Purchase_EvaluationActivity_ViewBinding(Purchase_EvaluationActivity target) {
    // With no root given, the window's decor view is searched, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public Purchase_EvaluationActivity_ViewBinding(Purchase_EvaluationActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.pullRc = Utils.findRequiredViewAsType(source, R.id.pullRc, "field 'pullRc'", PullToRefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    Purchase_EvaluationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.pullRc = null;
  }
}
