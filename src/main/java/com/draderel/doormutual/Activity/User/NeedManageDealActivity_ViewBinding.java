/*
 * Butter Knife binding for NeedManageDealActivity: it assigns each annotated view field by looking
 * up its id in a source view. The lookup fails if a view is missing or has the wrong type. unbind
 * then nulls those fields, and it may be called only once.
 */
package com.draderel.doormutual.Activity.User;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draderel.doormutual.R;
import com.draderel.doormutual.Utils.MyEditText;

public class NeedManageDealActivity_ViewBinding implements Unbinder {
  private NeedManageDealActivity target;

  /**
   * Uses the activity's decor view as the root, so every id is searched for in the whole window
   * content.
   */
  public NeedManageDealActivity_ViewBinding(NeedManageDealActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup goes through findRequiredViewAsType, so a missing id or a wrong view class stops
   * binding with an exception that names the field.
   */
  public NeedManageDealActivity_ViewBinding(NeedManageDealActivity target, View source) {
    this.target = target;

    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.rcImg = Utils.findRequiredViewAsType(source, R.id.rc_img, "field 'rcImg'", RecyclerView.class);
    target.tvCommit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvServer = Utils.findRequiredViewAsType(source, R.id.tv_server, "field 'tvServer'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.edIntro = Utils.findRequiredViewAsType(source, R.id.ed_intro, "field 'edIntro'", MyEditText.class);
    target.ivNote = Utils.findRequiredViewAsType(source, R.id.iv_note, "field 'ivNote'", ImageView.class);
    target.ed = Utils.findRequiredViewAsType(source, R.id.ed, "field 'ed'", EditText.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
  }

  /**
   * A second call finds target already null and throws, which keeps bindings from being cleared
   * twice.
   */
  @Override
  public void unbind() {
    NeedManageDealActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer holds the
    // activity after unbinding.
    this.target = null;

    target.rlBack = null;
    target.rcImg = null;
    target.tvCommit = null;
    target.tvPhone = null;
    target.tvName = null;
    target.tvMobile = null;
    target.tvCity = null;
    target.tvAddress = null;
    target.tvServer = null;
    target.tvTime = null;
    target.edIntro = null;
    target.ivNote = null;
    target.ed = null;
    target.tvState = null;
  }
}
