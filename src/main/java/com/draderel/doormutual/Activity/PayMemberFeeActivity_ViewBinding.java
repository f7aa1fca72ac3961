/*
 * Connects PayMemberFeeActivity's two check icons to its fields and its three clickable views to
 * payMemberFee, chooseZfb and chooseWx, and undoes this in unbind. The one-argument constructor
 * searches the activity window's decor view. Each click goes through DebouncingOnClickListener,
 * which ignores a second click that arrives before the first has been handled.
 */
package com.draderel.doormutual.Activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draderel.doormutual.R;

public class PayMemberFeeActivity_ViewBinding implements Unbinder {
  private PayMemberFeeActivity target;

  private View payMemberView;

  private View zfbLayoutView;

  private View wxLayoutView;

  public PayMemberFeeActivity_ViewBinding(PayMemberFeeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PayMemberFeeActivity_ViewBinding(final PayMemberFeeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not an ImageView; the
    // quoted text names the field in that error.
    target.mCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'mCheck'", ImageView.class);
    target.mWxRaise = Utils.findRequiredViewAsType(source, R.id.iv_wx_raise, "field 'mWxRaise'", ImageView.class);
    // The three views are kept in fields so unbind can later detach their listeners.
    view = Utils.findRequiredView(source, R.id.btn_pay_member, "method 'payMemberFee'");
    payMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payMemberFee();
      }
    });
    view = Utils.findRequiredView(source, R.id.zfb_layout, "method 'chooseZfb'");
    zfbLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseZfb();
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_layout, "method 'chooseWx'");
    wxLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseWx();
      }
    });
  }

  @Override
  public void unbind() {
    PayMemberFeeActivity target = this.target;
    // target is nulled on the first call, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCheck = null;
    target.mWxRaise = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    payMemberView.setOnClickListener(null);
    payMemberView = null;
    zfbLayoutView.setOnClickListener(null);
    zfbLayoutView = null;
    wxLayoutView.setOnClickListener(null);
    wxLayoutView = null;
  }
}
