/*
 * Connects AppointActivity's four annotated view fields to views under a root. The one-argument
 * constructor uses the activity window's decor view, and each lookup fails with the quoted field
 * name when a view is missing or has the wrong type. unbind nulls those fields and the stored
 * target.
 */
package com.draderel.doormutual.Activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draderel.doormutual.R;

public class AppointActivity_ViewBinding implements Unbinder {
  private AppointActivity target;

  public AppointActivity_ViewBinding(AppointActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AppointActivity_ViewBinding(AppointActivity target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.llUserInfo = Utils.findRequiredViewAsType(source, R.id.ll_userInfo, "field 'llUserInfo'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AppointActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.llUserInfo = null;
  }
}
