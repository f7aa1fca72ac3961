/*
 * Links ServerPrizeActivity's view fields to its layout: two RecyclerViews (rc_title and rc), the
 * add row and its label, the swipe-refresh container and the back button. With only the activity
 * given, views are searched under the window's decor view. unbind clears its own target before
 * nulling the six fields, so a second call throws IllegalStateException.
 */
package com.draderel.doormutual.Activity.User;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draderel.doormutual.R;

public class ServerPrizeActivity_ViewBinding implements Unbinder {
  private ServerPrizeActivity target;

  public ServerPrizeActivity_ViewBinding(ServerPrizeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ServerPrizeActivity_ViewBinding(ServerPrizeActivity target, View source) {
    this.target = target;

    target.rc_title = Utils.findRequiredViewAsType(source, R.id.rc_title, "field 'rc_title'", RecyclerView.class);
    // rl_add is fetched as a LinearLayout, so the layout must declare that id with a LinearLayout
    // or a subclass of it.
    target.rlAdd = Utils.findRequiredViewAsType(source, R.id.rl_add, "field 'rlAdd'", LinearLayout.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
    target.rc = Utils.findRequiredViewAsType(source, R.id.rc, "field 'rc'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_rl, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ServerPrizeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rc_title = null;
    target.rlAdd = null;
    target.tvAdd = null;
    target.rc = null;
    target.swipeLayout = null;
    target.rl_back = null;
  }
}
