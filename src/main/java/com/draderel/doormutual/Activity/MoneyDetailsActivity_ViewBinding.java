/*
 * Connects MoneyDetailsActivity's annotated view fields to views looked up by id, and clears them
 * again on unbind. The constructor must run before the activity reads any of those fields.
 */
package com.draderel.doormutual.Activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draderel.doormutual.R;

public class MoneyDetailsActivity_ViewBinding implements Unbinder {
  private MoneyDetailsActivity target;

  public MoneyDetailsActivity_ViewBinding(MoneyDetailsActivity target) {
    // With no source view given, lookups search the activity's whole window through its decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  public MoneyDetailsActivity_ViewBinding(MoneyDetailsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the requested type,
    // and the quoted field name appears in that error.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.tv_left = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tv_left'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
  }

  @Override
  public void unbind() {
    MoneyDetailsActivity target = this.target;
    // A second unbind call fails here because the first call nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.mViewPager = null;
    target.tv_left = null;
    target.tvRight = null;
    target.tvCenter = null;
  }
}
