/*
 * Links ServerDispatchDetailInfo02Activity's rlBack and tvIntroduce fields to the rl_back and
 * tv_introduce views, searched under the window's decor view when only the activity is given, and
 * unbind sets both fields back to null.
 */
package com.draderel.doormutual.Activity.User;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draderel.doormutual.R;

public class ServerDispatchDetailInfo02Activity_ViewBinding implements Unbinder {
  private ServerDispatchDetailInfo02Activity target;

  public ServerDispatchDetailInfo02Activity_ViewBinding(ServerDispatchDetailInfo02Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ServerDispatchDetailInfo02Activity_ViewBinding(ServerDispatchDetailInfo02Activity target,
      View source) {
    this.target = target;

    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tvIntroduce'", TextView.class);
  }

  @Override
  public void unbind() {
    ServerDispatchDetailInfo02Activity target = this.target;
    // The target is cleared before the fields are nulled, so a second unbind throws
    // IllegalStateException instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvIntroduce = null;
  }
}
