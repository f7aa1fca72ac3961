/*
 * Connects each @BindView field of ServerWorkInfoActivity to its view and disconnects them again.
 * The one-argument constructor searches the activity's decor view, and the two-argument one
 * searches any given root. Each field is filled by looking up its id and casting the view to the
 * declared type. unbind nulls the same fields and can be used only once.
 */
package com.draderel.doormutual.Activity.User;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draderel.doormutual.R;

public class ServerWorkInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while the views are bound. unbind clears it, and that is how a second unbind call is
   * detected.
   */
  private ServerWorkInfoActivity target;

  public ServerWorkInfoActivity_ViewBinding(ServerWorkInfoActivity target) {
    // The decor view is the window's root, so it contains the content layout the activity has
    // already inflated.
    this(target, target.getWindow().getDecorView());
  }

  public ServerWorkInfoActivity_ViewBinding(ServerWorkInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if an id is absent or its view is not of the given class. The
    // quoted field name appears in that error, which points straight to the mismatched layout
    // entry.
    target.rlBtn = Utils.findRequiredViewAsType(source, R.id.rl_btn, "field 'rlBtn'", LinearLayout.class);
    target.ivUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'ivUser'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvServer = Utils.findRequiredViewAsType(source, R.id.tv_server, "field 'tvServer'", TextView.class);
    target.tvFocus = Utils.findRequiredViewAsType(source, R.id.tv_focus, "field 'tvFocus'", TextView.class);
    target.tvQualifications = Utils.findRequiredViewAsType(source, R.id.tv_Qualifications, "field 'tvQualifications'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvBalanceResidue = Utils.findRequiredViewAsType(source, R.id.tv_balance_residue, "field 'tvBalanceResidue'", TextView.class);
    target.tvTimeStatus = Utils.findRequiredViewAsType(source, R.id.tv_time_status, "field 'tvTimeStatus'", TextView.class);
    target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll2, "field 'll2'", LinearLayout.class);
    target.tvRefuse = Utils.findRequiredViewAsType(source, R.id.tv_refuse, "field 'tvRefuse'", TextView.class);
    target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tvAgree'", TextView.class);
    target.ivUserCard_z = Utils.findRequiredViewAsType(source, R.id.iv_userCard_z, "field 'ivUserCard_z'", ImageView.class);
    target.ivUserCard_f = Utils.findRequiredViewAsType(source, R.id.iv_userCard_f, "field 'ivUserCard_f'", ImageView.class);
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.iv_mobile = Utils.findRequiredViewAsType(source, R.id.iv_mobile, "field 'iv_mobile'", ImageView.class);
    target.tv_times = Utils.findRequiredViewAsType(source, R.id.tv_times, "field 'tv_times'", TextView.class);
    target.rl_server_times = Utils.findRequiredViewAsType(source, R.id.rl_server_times, "field 'rl_server_times'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ServerWorkInfoActivity target = this.target;
    // A second call throws instead of silently nulling fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view reference drops the activity's hold on the view tree. After this, the
    // bound fields must not be used until they are bound again.
    target.rlBtn = null;
    target.ivUser = null;
    target.tvName = null;
    target.tvSex = null;
    target.tvMobile = null;
    target.tvAddress = null;
    target.tvServer = null;
    target.tvFocus = null;
    target.tvQualifications = null;
    target.tvTime = null;
    target.tvMoney = null;
    target.tvBalance = null;
    target.tvBalanceResidue = null;
    target.tvTimeStatus = null;
    target.ll2 = null;
    target.tvRefuse = null;
    target.tvAgree = null;
    target.ivUserCard_z = null;
    target.ivUserCard_f = null;
    target.rl_back = null;
    target.iv_mobile = null;
    target.tv_times = null;
    target.rl_server_times = null;
  }
}
