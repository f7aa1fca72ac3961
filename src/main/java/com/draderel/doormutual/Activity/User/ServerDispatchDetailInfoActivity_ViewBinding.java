/*
 * Links ServerDispatchDetailInfoActivity's rlBack, tvIntroduce and rl fields to their layout
 * views, searched under the window's decor view when only the activity is given. unbind clears its
 * own target first and then nulls each field, so calling it twice throws IllegalStateException.
 */
package com.draderel.doormutual.Activity.User;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draderel.doormutual.R;

public class ServerDispatchDetailInfoActivity_ViewBinding implements Unbinder {
  private ServerDispatchDetailInfoActivity target;

  public ServerDispatchDetailInfoActivity_ViewBinding(ServerDispatchDetailInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ServerDispatchDetailInfoActivity_ViewBinding(ServerDispatchDetailInfoActivity target,
      View source) {
    this.target = target;

    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tvIntroduce'", TextView.class);
    // rl is handed to PopUpdataHead in onCreate, which runs after this binding, so the popup
    // always receives the bound view.
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ServerDispatchDetailInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvIntroduce = null;
    target.rl = null;
  }
}
