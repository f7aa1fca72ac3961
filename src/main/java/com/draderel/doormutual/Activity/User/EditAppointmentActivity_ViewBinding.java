/*
 * Binds 47 views of EditAppointmentActivity's layout to that activity's fields by id and declared
 * class, and sets all 47 back to null on unbind. The one-argument constructor searches the
 * window's decor view, and the two-argument one searches any given root. Lookups run in the listed
 * order; the first failing one throws and leaves later fields unassigned. unbind may run once,
 * because it drops the target reference first and a repeat call throws.
 */
package com.draderel.doormutual.Activity.User;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.iielse.switchbutton.SwitchView;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Widget.NestedListView;

public class EditAppointmentActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it both as the object to clear and as the
   * already-cleared flag.
   */
  private EditAppointmentActivity target;

  @UiThread
  public EditAppointmentActivity_ViewBinding(EditAppointmentActivity target) {
    // The decor view covers the whole window, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditAppointmentActivity_ViewBinding(EditAppointmentActivity target, View source) {
    this.target = target;

    // Each field gets the view whose id matches, and that view must be an instance of the listed
    // class; for example the view with id rl must be a RelativeLayout or a subclass.
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.ll_configure = Utils.findRequiredViewAsType(source, R.id.ll_configure, "field 'll_configure'", LinearLayout.class);
    target.tv_putImg = Utils.findRequiredViewAsType(source, R.id.tv_putImg, "field 'tv_putImg'", TextView.class);
    target.iv_product = Utils.findRequiredViewAsType(source, R.id.iv_product, "field 'iv_product'", ImageView.class);
    // rl_imgput is bound as a FrameLayout, unlike the RelativeLayout fields around it, so the view
    // with that id must be a FrameLayout or a subclass.
    target.rl_imgput = Utils.findRequiredViewAsType(source, R.id.rl_imgput, "field 'rl_imgput'", FrameLayout.class);
    target.tv_addConfigure = Utils.findRequiredViewAsType(source, R.id.tv_addConfigure, "field 'tv_addConfigure'", TextView.class);
    target.tv_type01 = Utils.findRequiredViewAsType(source, R.id.tv_type01, "field 'tv_type01'", TextView.class);
    target.tv_type02 = Utils.findRequiredViewAsType(source, R.id.tv_type02, "field 'tv_type02'", TextView.class);
    // tv_type01 to tv_type03 are plain TextView lookups, assigned in order like all the others.
    target.tv_type03 = Utils.findRequiredViewAsType(source, R.id.tv_type03, "field 'tv_type03'", TextView.class);
    target.rl_selectType = Utils.findRequiredViewAsType(source, R.id.rl_selectType, "field 'rl_selectType'", RelativeLayout.class);
    target.tv_selectCancel = Utils.findRequiredViewAsType(source, R.id.tv_selectCancel, "field 'tv_selectCancel'", TextView.class);
    // The id ed_selectTYpe is matched exactly as spelled, mixed case included; renaming it only in
    // the layout breaks this lookup.
    target.ed_selectTYpe = Utils.findRequiredViewAsType(source, R.id.ed_selectTYpe, "field 'ed_selectTYpe'", EditText.class);
    target.rl_type = Utils.findRequiredViewAsType(source, R.id.rl_type, "field 'rl_type'", RelativeLayout.class);
    target.ll_limit = Utils.findRequiredViewAsType(source, R.id.ll_limit, "field 'll_limit'", LinearLayout.class);
    target.tv_price_type = Utils.findRequiredViewAsType(source, R.id.tv_price_type, "field 'tv_price_type'", TextView.class);
    target.tv_logistics_fee_type = Utils.findRequiredViewAsType(source, R.id.tv_logistics_fee_type, "field 'tv_logistics_fee_type'", TextView.class);
    target.tv_installation_fee_type = Utils.findRequiredViewAsType(source, R.id.tv_installation_fee_type, "field 'tv_installation_fee_type'", TextView.class);
    target.tv_commit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tv_commit'", TextView.class);
    // These ten consecutive lookups all require EditText views.
    target.ed_productName = Utils.findRequiredViewAsType(source, R.id.ed_productName, "field 'ed_productName'", EditText.class);
    target.ed_price = Utils.findRequiredViewAsType(source, R.id.ed_price, "field 'ed_price'", EditText.class);
    target.ed_logistics_fee = Utils.findRequiredViewAsType(source, R.id.ed_logistics_fee, "field 'ed_logistics_fee'", EditText.class);
    target.ed_installation_fee = Utils.findRequiredViewAsType(source, R.id.ed_installation_fee, "field 'ed_installation_fee'", EditText.class);
    target.ed_limit_range = Utils.findRequiredViewAsType(source, R.id.ed_limit_range, "field 'ed_limit_range'", EditText.class);
    target.ed_limit_exceed = Utils.findRequiredViewAsType(source, R.id.ed_limit_exceed, "field 'ed_limit_exceed'", EditText.class);
    target.ed_high = Utils.findRequiredViewAsType(source, R.id.ed_high, "field 'ed_high'", EditText.class);
    target.ed_wide = Utils.findRequiredViewAsType(source, R.id.ed_wide, "field 'ed_wide'", EditText.class);
    target.ed_long = Utils.findRequiredViewAsType(source, R.id.ed_long, "field 'ed_long'", EditText.class);
    target.ed_num = Utils.findRequiredViewAsType(source, R.id.ed_num, "field 'ed_num'", EditText.class);
    target.tv_reduce = Utils.findRequiredViewAsType(source, R.id.tv_reduce, "field 'tv_reduce'", TextView.class);
    target.tv_add = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tv_add'", TextView.class);
    target.rc_product = Utils.findRequiredViewAsType(source, R.id.rc_product, "field 'rc_product'", RecyclerView.class);
    target.tv_putOrder = Utils.findRequiredViewAsType(source, R.id.tv_putOrder, "field 'tv_putOrder'", TextView.class);
    // switch_deposit needs the switchbutton library's SwitchView and lv_configure the app's
    // NestedListView, so the layout views with these ids must be of those types.
    target.switch_deposit = Utils.findRequiredViewAsType(source, R.id.switch_deposit, "field 'switch_deposit'", SwitchView.class);
    target.ed_concessional = Utils.findRequiredViewAsType(source, R.id.ed_concessional, "field 'ed_concessional'", EditText.class);
    target.lv_configure = Utils.findRequiredViewAsType(source, R.id.lv_configure, "field 'lv_configure'", NestedListView.class);
    // From here on some ids fill differently spelled fields: tv_num_s fills tvNumS and
    // installation_fee_s fills installationFeeS. The quoted string names the field, not the id.
    target.tvNumS = Utils.findRequiredViewAsType(source, R.id.tv_num_s, "field 'tvNumS'", TextView.class);
    target.installationFeeS = Utils.findRequiredViewAsType(source, R.id.installation_fee_s, "field 'installationFeeS'", TextView.class);
    target.logisticsFeeS = Utils.findRequiredViewAsType(source, R.id.logistics_fee_s, "field 'logisticsFeeS'", TextView.class);
    target.priceS = Utils.findRequiredViewAsType(source, R.id.price_s, "field 'priceS'", TextView.class);
    // Here R.id.tv_edit resolves in this activity's layout and fills tvEdit; DemandDetailActivity
    // binds the same id name to its own tv_edit field.
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    target.iv_putImg = Utils.findRequiredViewAsType(source, R.id.iv_putImg, "field 'iv_putImg'", ImageView.class);
    // tv_limit_type01 and tv_limit_type02 are the last two lookups, so a missing view anywhere
    // earlier leaves them unset.
    target.tv_limit_type01 = Utils.findRequiredViewAsType(source, R.id.tv_limit_type01, "field 'tv_limit_type01'", TextView.class);
    target.tv_limit_type02 = Utils.findRequiredViewAsType(source, R.id.tv_limit_type02, "field 'tv_limit_type02'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditAppointmentActivity target = this.target;
    // Throws on a second call, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is nulled here in the same order; a field added there must
    // be added here too, or its view reference outlives unbind.
    target.rl = null;
    target.rl_back = null;
    target.tv_name = null;
    target.tv_mobile = null;
    target.tv_address = null;
    target.ll_configure = null;
    target.tv_putImg = null;
    target.iv_product = null;
    target.rl_imgput = null;
    target.tv_addConfigure = null;
    target.tv_type01 = null;
    target.tv_type02 = null;
    target.tv_type03 = null;
    target.rl_selectType = null;
    target.tv_selectCancel = null;
    target.ed_selectTYpe = null;
    target.rl_type = null;
    target.ll_limit = null;
    target.tv_price_type = null;
    target.tv_logistics_fee_type = null;
    target.tv_installation_fee_type = null;
    target.tv_commit = null;
    target.ed_productName = null;
    target.ed_price = null;
    target.ed_logistics_fee = null;
    target.ed_installation_fee = null;
    target.ed_limit_range = null;
    target.ed_limit_exceed = null;
    target.ed_high = null;
    target.ed_wide = null;
    target.ed_long = null;
    target.ed_num = null;
    target.tv_reduce = null;
    target.tv_add = null;
    target.rc_product = null;
    target.tv_putOrder = null;
    // switch_deposit and lv_configure are released the same way as the platform views.
    target.switch_deposit = null;
    target.ed_concessional = null;
    target.lv_configure = null;
    target.tvNumS = null;
    target.installationFeeS = null;
    target.logisticsFeeS = null;
    target.priceS = null;
    target.tvEdit = null;
    target.iv_putImg = null;
    target.tv_limit_type01 = null;
    // Last of the 47; after this the activity holds no view references from this binding.
    target.tv_limit_type02 = null;
  }
}
