/*
 * Wires the views of the shopper registration layout onto LocalShopperRegiActivity's fields and
 * hooks its submit button to doSubmit. The constructor looks up each id under a root view, by
 * default the window's decor view. It fails with an exception naming the field when an id is
 * missing or has the wrong view type. unbind reverses this: it clears every field it set, detaches
 * the submit listener and drops its own target reference, so it may run only once per binding.
 */
package com.draderel.doormutual.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.draderel.doormutual.R;

public class LocalShopperRegiActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private LocalShopperRegiActivity target;

  /**
   * Kept only so unbind can remove the click listener from the submit button.
   */
  private View btnLsSubmit;

  public LocalShopperRegiActivity_ViewBinding(LocalShopperRegiActivity target) {
    // The decor view is the root of the whole window, so any id in the activity's content layout
    // can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  public LocalShopperRegiActivity_ViewBinding(final LocalShopperRegiActivity target,
      View source) {
    this.target = target;

    target.mName = Utils.findRequiredViewAsType(source, R.id.et_ls_name, "field 'mName'", EditText.class);
    target.mAddr = Utils.findRequiredViewAsType(source, R.id.et_ls_addr, "field 'mAddr'", EditText.class);
    target.mBrand = Utils.findRequiredViewAsType(source, R.id.et_ls_brand, "field 'mBrand'", EditText.class);
    target.mCate = Utils.findRequiredViewAsType(source, R.id.et_ls_cate, "field 'mCate'", EditText.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.et_ls_phone, "field 'mPhone'", EditText.class);
    target.mShopName = Utils.findRequiredViewAsType(source, R.id.et_ls_shop_name, "field 'mShopName'", EditText.class);
    target.mTVMap = Utils.findRequiredViewAsType(source, R.id.tv_map, "field 'mTVMap'", TextView.class);
    target.rl_front = Utils.findRequiredViewAsType(source, R.id.rl_front, "field 'rl_front'", RelativeLayout.class);
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.rl_license = Utils.findRequiredViewAsType(source, R.id.rl_license, "field 'rl_license'", RelativeLayout.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.ll_ls_root, "field 'mRoot'", RelativeLayout.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.ll_map = Utils.findRequiredViewAsType(source, R.id.ll_map, "field 'll_map'", LinearLayout.class);
    target.tvChooseServer = Utils.findRequiredViewAsType(source, R.id.tv_chooseServer, "field 'tvChooseServer'", TextView.class);
    target.iv_front = Utils.findRequiredViewAsType(source, R.id.iv_front, "field 'iv_front'", SimpleDraweeView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", SimpleDraweeView.class);
    target.iv_license = Utils.findRequiredViewAsType(source, R.id.iv_license, "field 'iv_license'", SimpleDraweeView.class);
    target.et_license_name = Utils.findRequiredViewAsType(source, R.id.et_license_name, "field 'et_license_name'", EditText.class);
    // Looked up as a plain View because only its click is used; the description string names
    // doSubmit in the error raised if the id is missing.
    View view = Utils.findRequiredView(source, R.id.btn_ls_submit, "method 'doSubmit'");
    btnLsSubmit = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap calls
    // doSubmit once instead of submitting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doSubmit();
      }
    });
  }

  @Override
  public void unbind() {
    LocalShopperRegiActivity target = this.target;
    // Clearing target before the fields makes any later unbind call throw here instead of nulling
    // the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mAddr = null;
    target.mBrand = null;
    target.mCate = null;
    target.mPhone = null;
    target.mShopName = null;
    target.mTVMap = null;
    target.rl_front = null;
    target.rl_back = null;
    target.rl_license = null;
    target.mRoot = null;
    target.tvBack = null;
    target.ll_map = null;
    target.tvChooseServer = null;
    target.iv_front = null;
    target.iv_back = null;
    target.iv_license = null;
    target.et_license_name = null;

    // Removing the listener releases the anonymous class's reference to the activity, along with
    // the view reference dropped below.
    btnLsSubmit.setOnClickListener(null);
    btnLsSubmit = null;
  }
}
