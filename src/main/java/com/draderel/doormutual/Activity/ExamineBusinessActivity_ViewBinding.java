/*
 * Butter Knife view binding for ExamineBusinessActivity. The constructor finds 29 views by id
 * inside a source view and stores each one in the matching activity field. By default the source
 * is the activity's window decor view. unbind nulls those same fields and detaches from the
 * activity, and it may be called only once.
 */
package com.draderel.doormutual.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draderel.doormutual.R;

public class ExamineBusinessActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private ExamineBusinessActivity target;

  public ExamineBusinessActivity_ViewBinding(ExamineBusinessActivity target) {
    // Binds against the activity's window decor view, so the content layout must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ExamineBusinessActivity_ViewBinding(ExamineBusinessActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent from source or the view is not the
    // declared class, so every listed id must exist in the layout.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvKeep = Utils.findRequiredViewAsType(source, R.id.tv_keep, "field 'tvKeep'", TextView.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.ed_mobile = Utils.findRequiredViewAsType(source, R.id.ed_mobile, "field 'ed_mobile'", EditText.class);
    target.ed_name = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'ed_name'", EditText.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.ivMobile = Utils.findRequiredViewAsType(source, R.id.iv_mobile, "field 'ivMobile'", ImageView.class);
    target.ed_store_name = Utils.findRequiredViewAsType(source, R.id.ed_store_name, "field 'ed_store_name'", EditText.class);
    target.ed_address = Utils.findRequiredViewAsType(source, R.id.ed_address, "field 'ed_address'", EditText.class);
    target.ed_store_type = Utils.findRequiredViewAsType(source, R.id.ed_store_type, "field 'ed_store_type'", EditText.class);
    target.ed_brand = Utils.findRequiredViewAsType(source, R.id.ed_brand, "field 'ed_brand'", EditText.class);
    target.ivLicense = Utils.findRequiredViewAsType(source, R.id.iv_license, "field 'ivLicense'", ImageView.class);
    target.tv_store_address = Utils.findRequiredViewAsType(source, R.id.tv_store_address, "field 'tv_store_address'", TextView.class);
    target.rl_store_address = Utils.findRequiredViewAsType(source, R.id.rl_store_address, "field 'rl_store_address'", RelativeLayout.class);
    target.ll_btn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'll_btn'", LinearLayout.class);
    target.tv_refuse = Utils.findRequiredViewAsType(source, R.id.tv_refuse, "field 'tv_refuse'", TextView.class);
    target.tv_agree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tv_agree'", TextView.class);
    target.ll_result = Utils.findRequiredViewAsType(source, R.id.ll_result, "field 'll_result'", LinearLayout.class);
    target.tv_result_state = Utils.findRequiredViewAsType(source, R.id.tv_result_state, "field 'tv_result_state'", TextView.class);
    target.tv_result_time = Utils.findRequiredViewAsType(source, R.id.tv_result_time, "field 'tv_result_time'", TextView.class);
    target.rl_root = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rl_root'", RelativeLayout.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    // These two RecyclerView fields are bound to rc_sdv_license and rc_sdp_poster; these ids do
    // not follow the field names.
    target.mBackPic = Utils.findRequiredViewAsType(source, R.id.rc_sdv_license, "field 'mBackPic'", RecyclerView.class);
    target.mPosterPic = Utils.findRequiredViewAsType(source, R.id.rc_sdp_poster, "field 'mPosterPic'", RecyclerView.class);
    target.iv_front = Utils.findRequiredViewAsType(source, R.id.iv_front, "field 'iv_front'", ImageView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.iv_sign = Utils.findRequiredViewAsType(source, R.id.iv_sign, "field 'iv_sign'", ImageView.class);
    target.rl_logo = Utils.findRequiredViewAsType(source, R.id.rl_logo, "field 'rl_logo'", RelativeLayout.class);
    target.rl_bill = Utils.findRequiredViewAsType(source, R.id.rl_bill, "field 'rl_bill'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ExamineBusinessActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so the binding drops its own reference to the activity.
    this.target = null;

    // Releases every view bound in the constructor, the same 29 fields, so the activity keeps no
    // views after unbind.
    target.rlBack = null;
    target.tvKeep = null;
    target.iv1 = null;
    target.ed_mobile = null;
    target.ed_name = null;
    target.tvSex = null;
    target.ivMobile = null;
    target.ed_store_name = null;
    target.ed_address = null;
    target.ed_store_type = null;
    target.ed_brand = null;
    target.ivLicense = null;
    target.tv_store_address = null;
    target.rl_store_address = null;
    target.ll_btn = null;
    target.tv_refuse = null;
    target.tv_agree = null;
    target.ll_result = null;
    target.tv_result_state = null;
    target.tv_result_time = null;
    target.rl_root = null;
    target.tv_state = null;
    target.mBackPic = null;
    target.mPosterPic = null;
    target.iv_front = null;
    target.iv_back = null;
    target.iv_sign = null;
    target.rl_logo = null;
    target.rl_bill = null;
  }
}
