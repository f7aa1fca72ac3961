/*
 * Connects the five annotated fields of CityBossDispatchActivity to their views by resource id.
 * Binding fails at once if a view is missing or of another class. unbind sets the fields to null
 * and rejects a second call.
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

public class CityBossDispatchActivity_ViewBinding implements Unbinder {
  private CityBossDispatchActivity target;

  public CityBossDispatchActivity_ViewBinding(CityBossDispatchActivity target) {
    // Searches the window's decor view, so this constructor has to run after the content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public CityBossDispatchActivity_ViewBinding(CityBossDispatchActivity target, View source) {
    this.target = target;

    // Each message names the activity's field, so an error reports rlBack even though the id is
    // rl_back.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.rc = Utils.findRequiredViewAsType(source, R.id.rc, "field 'rc'", PullToRefreshRecyclerView.class);
    target.ed_search = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'ed_search'", EditText.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    // rcState is looked up as a plain RecyclerView, while rc must be the pull-to-refresh wrapper
    // class.
    target.rcState = Utils.findRequiredViewAsType(source, R.id.rc_state, "field 'rcState'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CityBossDispatchActivity target = this.target;
    // Throws if unbind is called a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.rc = null;
    target.ed_search = null;
    target.tv_state = null;
    target.rcState = null;
  }
}
