/*
 * Binds the views of a ShopDetailActivity to its fields and clears them again. Each constructor
 * looks up every id in a root view, the window's decor view by default, checks that the view has
 * the expected type and assigns it to the matching field. unbind sets every one of those fields
 * back to null and may run only once per binding.
 */
package com.draderel.doormutual.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.draderel.doormutual.R;

/**
 * Holds the activity it filled so unbind can clear the same instance later.
 */
public class ShopDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the binding as already
   * cleared.
   */
  private ShopDetailActivity target;

  /**
   * Uses the whole window as the search root, so every view id below must exist somewhere in the
   * activity's layout.
   */
  public ShopDetailActivity_ViewBinding(ShopDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Field names and ids do not always match, as with mLogo bound to iv_logo, viewPager bound to
   * nearly_viewPager and ed_search1 bound to home_search_edit. The string passed with each lookup
   * names the field in the error raised when a required view is missing.
   */
  public ShopDetailActivity_ViewBinding(ShopDetailActivity target, View source) {
    this.target = target;

    target.iv_searches = Utils.findRequiredViewAsType(source, R.id.iv_searches, "field 'iv_searches'", ImageView.class);
    target.mLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mLogo'", SimpleDraweeView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
    target.mBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'mBrand'", TextView.class);
    target.mFocus = Utils.findRequiredViewAsType(source, R.id.tv_focus, "field 'mFocus'", TextView.class);
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.rl_back1 = Utils.findRequiredViewAsType(source, R.id.rl_back1, "field 'rl_back1'", RelativeLayout.class);
    target.cl = Utils.findRequiredViewAsType(source, R.id.cl, "field 'cl'", ConstraintLayout.class);
    target.rlPhone = Utils.findRequiredViewAsType(source, R.id.rl_phone, "field 'rlPhone'", RelativeLayout.class);
    target.iv_collect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'iv_collect'", ImageView.class);
    target.rl_name = Utils.findRequiredViewAsType(source, R.id.rl_name, "field 'rl_name'", RelativeLayout.class);
    target.iv_next_more = Utils.findRequiredViewAsType(source, R.id.iv_next_more, "field 'iv_next_more'", ImageView.class);
    target.rl_all = Utils.findRequiredViewAsType(source, R.id.rl_all, "field 'rl_all'", ConstraintLayout.class);
    target.tv_all = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tv_all'", TextView.class);
    // Plain View fields are looked up without a type check or cast.
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", ImageView.class);
    target.rl_discount = Utils.findRequiredViewAsType(source, R.id.rl_discount, "field 'rl_discount'", RelativeLayout.class);
    target.tv_discount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tv_discount'", TextView.class);
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.rl_show = Utils.findRequiredViewAsType(source, R.id.rl_show, "field 'rl_show'", RelativeLayout.class);
    target.tv_show = Utils.findRequiredViewAsType(source, R.id.tv_show, "field 'tv_show'", TextView.class);
    target.view3 = Utils.findRequiredView(source, R.id.view3, "field 'view3'");
    target.rl_classly = Utils.findRequiredViewAsType(source, R.id.rl_classly, "field 'rl_classly'", ConstraintLayout.class);
    target.tv_classly = Utils.findRequiredViewAsType(source, R.id.tv_classly, "field 'tv_classly'", TextView.class);
    target.view4 = Utils.findRequiredView(source, R.id.view4, "field 'view4'");
    target.iv_classly = Utils.findRequiredViewAsType(source, R.id.iv_classly, "field 'iv_classly'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.nearly_viewPager, "field 'viewPager'", ViewPager.class);
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.cdLayout = Utils.findRequiredViewAsType(source, R.id.cdLayout, "field 'cdLayout'", CoordinatorLayout.class);
    target.ed_search = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'ed_search'", EditText.class);
    target.ed_search1 = Utils.findRequiredViewAsType(source, R.id.home_search_edit, "field 'ed_search1'", EditText.class);
    target.tv_Logo_num = Utils.findRequiredViewAsType(source, R.id.tv_Logo_num, "field 'tv_Logo_num'", TextView.class);
  }

  @Override
  public void unbind() {
    ShopDetailActivity target = this.target;
    // A second call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference first, then clears each field so the activity no longer
    // holds its views.
    this.target = null;

    target.iv_searches = null;
    target.mLogo = null;
    target.mName = null;
    target.mBrand = null;
    target.mFocus = null;
    target.rl_back = null;
    target.rl_back1 = null;
    target.cl = null;
    target.rlPhone = null;
    target.iv_collect = null;
    target.rl_name = null;
    target.iv_next_more = null;
    target.rl_all = null;
    target.tv_all = null;
    target.view1 = null;
    target.iv_search = null;
    target.rl_discount = null;
    target.tv_discount = null;
    target.view2 = null;
    target.rl_show = null;
    target.tv_show = null;
    target.view3 = null;
    target.rl_classly = null;
    target.tv_classly = null;
    target.view4 = null;
    target.iv_classly = null;
    target.viewPager = null;
    target.rl_title = null;
    target.appbar = null;
    target.cdLayout = null;
    target.ed_search = null;
    target.ed_search1 = null;
    target.tv_Logo_num = null;
  }
}
