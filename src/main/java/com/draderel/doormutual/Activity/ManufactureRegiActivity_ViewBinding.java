/*
 * Binds each @BindView field of ManufactureRegiActivity to the view with the matching id and
 * clears those fields again on unbind. The one-argument constructor uses the activity window's
 * decor view as the lookup root and hands off to the two-argument one, which does the lookups.
 * Each lookup goes through findRequiredViewAsType, so a missing id or a wrong view type fails at
 * bind time and not on first use.
 */
package com.draderel.doormutual.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draderel.doormutual.R;
import com.draderel.doormutual.Widget.wheelview.WheelView;

public class ManufactureRegiActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null marks the bindings as already cleared.
   */
  private ManufactureRegiActivity target;

  public ManufactureRegiActivity_ViewBinding(ManufactureRegiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every field is assigned here, so the activity can use them right after binding; the class
   * passed to each lookup matches the field's declared type, so phoneET is looked up as a
   * TextView.
   */
  public ManufactureRegiActivity_ViewBinding(ManufactureRegiActivity target, View source) {
    this.target = target;

    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.proviceWV = Utils.findRequiredViewAsType(source, R.id.provice_wv, "field 'proviceWV'", WheelView.class);
    target.cityWV = Utils.findRequiredViewAsType(source, R.id.city_wv, "field 'cityWV'", WheelView.class);
    target.areaWV = Utils.findRequiredViewAsType(source, R.id.area_wv, "field 'areaWV'", WheelView.class);
    target.wheelRL = Utils.findRequiredViewAsType(source, R.id.wheel_rl, "field 'wheelRL'", RelativeLayout.class);
    target.wheelButtonRL = Utils.findRequiredViewAsType(source, R.id.wheel_button_rl, "field 'wheelButtonRL'", RelativeLayout.class);
    target.sureBtn = Utils.findRequiredViewAsType(source, R.id.sure_btn, "field 'sureBtn'", Button.class);
    target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.cancel_btn, "field 'cancelBtn'", Button.class);
    target.rlAccount = Utils.findRequiredViewAsType(source, R.id.rl_account, "field 'rlAccount'", RelativeLayout.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.ivLicense = Utils.findRequiredViewAsType(source, R.id.iv_license, "field 'ivLicense'", ImageView.class);
    target.nameET = Utils.findRequiredViewAsType(source, R.id.et_cs_name, "field 'nameET'", EditText.class);
    target.phoneET = Utils.findRequiredViewAsType(source, R.id.et_cs_phone, "field 'phoneET'", TextView.class);
    target.companyNameEt = Utils.findRequiredViewAsType(source, R.id.et_companyName, "field 'companyNameEt'", EditText.class);
    target.productNameEt = Utils.findRequiredViewAsType(source, R.id.et_productName, "field 'productNameEt'", EditText.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_productName, "field 'tvProductName'", TextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.et_cs_hobby = Utils.findRequiredViewAsType(source, R.id.et_cs_hobby, "field 'et_cs_hobby'", EditText.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    ManufactureRegiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddress = null;
    target.proviceWV = null;
    target.cityWV = null;
    target.areaWV = null;
    target.wheelRL = null;
    target.wheelButtonRL = null;
    target.sureBtn = null;
    target.cancelBtn = null;
    target.rlAccount = null;
    target.rlRoot = null;
    target.ivLicense = null;
    target.nameET = null;
    target.phoneET = null;
    target.companyNameEt = null;
    target.productNameEt = null;
    target.tvProductName = null;
    target.btnSubmit = null;
    target.et_cs_hobby = null;
    target.ivBack = null;
  }
}
