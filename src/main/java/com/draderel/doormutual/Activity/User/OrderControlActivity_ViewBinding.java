/*
 * Binds the order screen's five views by id: back button, order list, state label, state grid and
 * search box. Construction fails at once if any of them is missing or has the wrong type. The
 * one-argument constructor looks the views up in the window's decor view. unbind clears the same
 * five fields so the activity no longer holds them, and it may run only once.
 */
package com.draderel.doormutual.Activity.User;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draderel.doormutual.R;
import com.draderel.doormutual.view.pulltorefresh.PullToRefreshRecyclerView;

public class OrderControlActivity_ViewBinding implements Unbinder {
  private OrderControlActivity target;

  public OrderControlActivity_ViewBinding(OrderControlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderControlActivity_ViewBinding(OrderControlActivity target, View source) {
    this.target = target;

    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.rc = Utils.findRequiredViewAsType(source, R.id.rc, "field 'rc'", PullToRefreshRecyclerView.class);
    target.tv_payState = Utils.findRequiredViewAsType(source, R.id.tv_payState, "field 'tv_payState'", TextView.class);
    target.rcState = Utils.findRequiredViewAsType(source, R.id.rc_state, "field 'rcState'", RecyclerView.class);
    target.ed_search = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'ed_search'", EditText.class);
  }

  @Override
  public void unbind() {
    OrderControlActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_back = null;
    target.rc = null;
    target.tv_payState = null;
    target.rcState = null;
    target.ed_search = null;
  }
}
