/*
 * Binds StoreActivity's six view fields to views found by id, and clears them again. The
 * one-argument constructor searches the window's decor view, and the two-argument form searches
 * any given view. unbind nulls each field and may be called only once.
 */
package com.draderel.doormutual.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Widget.WrapContentHeightViewPager;

public class StoreActivity_ViewBinding implements Unbinder {
  private StoreActivity target;

  public StoreActivity_ViewBinding(StoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StoreActivity_ViewBinding(StoreActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type; the quoted
    // field name is used in that error message.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mViewPager'", WrapContentHeightViewPager.class);
    target.mTab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTab'", TabLayout.class);
    target.rlRight = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
    target.shopNameTV = Utils.findRequiredViewAsType(source, R.id.tv_shopname, "field 'shopNameTV'", TextView.class);
    target.shopBGSDV = Utils.findRequiredViewAsType(source, R.id.img_shop_bg, "field 'shopBGSDV'", ImageView.class);
    target.shopIconSDV = Utils.findRequiredViewAsType(source, R.id.img_shop, "field 'shopIconSDV'", ImageView.class);
  }

  @Override
  public void unbind() {
    StoreActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call fails fast.
    this.target = null;

    target.mViewPager = null;
    target.mTab = null;
    target.rlRight = null;
    target.shopNameTV = null;
    target.shopBGSDV = null;
    target.shopIconSDV = null;
  }
}
