/*
 * Binds each annotated view field of ServiceCenterActivity to its view in the layout and later
 * clears those fields again. The constructors look up every id in the given root view and assign
 * the cast result to the matching field; the one-argument form uses the activity window's decor
 * view as that root. findRequiredViewAsType throws if an id is absent or the view has a different
 * type. unbind nulls every field and detaches the target, and a second call throws
 * IllegalStateException.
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

import com.google.android.material.appbar.AppBarLayout;
import com.draderel.doormutual.R;

public class ServiceCenterActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a repeated unbind is detected.
   */
  private ServiceCenterActivity target;

  public ServiceCenterActivity_ViewBinding(ServiceCenterActivity target) {
    // The decor view holds the whole window content, so this form only finds the views after
    // setContentView, which ServiceCenterActivity calls before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public ServiceCenterActivity_ViewBinding(ServiceCenterActivity target, View source) {
    this.target = target;

    // Each quoted string names the field in the error message raised when that lookup fails.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.rlAll = Utils.findRequiredViewAsType(source, R.id.rl_all, "field 'rlAll'", ConstraintLayout.class);
    target.rlDiscount = Utils.findRequiredViewAsType(source, R.id.rl_discount, "field 'rlDiscount'", RelativeLayout.class);
    target.rlShow = Utils.findRequiredViewAsType(source, R.id.rl_show, "field 'rlShow'", RelativeLayout.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
    target.tvShow = Utils.findRequiredViewAsType(source, R.id.tv_show, "field 'tvShow'", TextView.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    target.rlEdit = Utils.findRequiredViewAsType(source, R.id.rl_edit, "field 'rlEdit'", RelativeLayout.class);
    target.ed_search = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'ed_search'", EditText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.cdLayout = Utils.findRequiredViewAsType(source, R.id.cdLayout, "field 'cdLayout'", CoordinatorLayout.class);
    // tvServerName and tvFocusNum bind to ids tv1 and tv2, so renaming either a field or an id
    // must keep this pairing.
    target.tvServerName = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tvServerName'", TextView.class);
    target.tvFocusNum = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tvFocusNum'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.ivServer = Utils.findRequiredViewAsType(source, R.id.iv_server, "field 'ivServer'", ImageView.class);
    target.ivFollow = Utils.findRequiredViewAsType(source, R.id.iv_follow, "field 'ivFollow'", ImageView.class);
    target.rl_tel = Utils.findRequiredViewAsType(source, R.id.rl_tel, "field 'rl_tel'", RelativeLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvAppointment = Utils.findRequiredViewAsType(source, R.id.tv_appointment, "field 'tvAppointment'", TextView.class);
  }

  @Override
  public void unbind() {
    ServiceCenterActivity target = this.target;
    // Copying target to a local first lets this.target be cleared before the fields are nulled
    // through the copy.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.viewPager = null;
    target.rlAll = null;
    target.rlDiscount = null;
    target.rlShow = null;
    target.tvAll = null;
    target.tvDiscount = null;
    target.tvShow = null;
    target.appbar = null;
    target.rlSearch = null;
    target.rlEdit = null;
    target.ed_search = null;
    target.tvTitle = null;
    target.cdLayout = null;
    target.tvServerName = null;
    target.tvFocusNum = null;
    target.tvMobile = null;
    target.ivServer = null;
    target.ivFollow = null;
    target.rl_tel = null;
    target.tvAddress = null;
    target.tvAppointment = null;
  }
}
