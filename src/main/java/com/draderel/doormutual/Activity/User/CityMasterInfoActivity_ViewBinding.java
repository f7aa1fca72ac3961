/*
 * Looks up each view that CityMasterInfoActivity declares with @BindView and assigns it to the
 * matching field, then clears the same fields on unbind. The one-argument constructor searches the
 * activity window's decor view, and the two-argument one searches any given root. The stored
 * target records whether bindings are live, so unbind can succeed only once.
 */
package com.draderel.doormutual.Activity.User;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draderel.doormutual.R;
import com.draderel.doormutual.view.pulltorefresh.PullToRefreshRecyclerView;

public class CityMasterInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live; unbind sets it to null and relies on that to refuse a
   * second call.
   */
  private CityMasterInfoActivity target;

  public CityMasterInfoActivity_ViewBinding(CityMasterInfoActivity target) {
    // Uses the whole window's decor view as the search root, so the content view must already be
    // set, as onCreate does before calling ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public CityMasterInfoActivity_ViewBinding(CityMasterInfoActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the layout or the
    // view has another type. A layout change that drops or retypes one of these views therefore
    // fails as soon as the screen opens.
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
    target.tvMonthMoney = Utils.findRequiredViewAsType(source, R.id.tv_month_money, "field 'tvMonthMoney'", TextView.class);
    target.tvAllMoney = Utils.findRequiredViewAsType(source, R.id.tv_all_money, "field 'tvAllMoney'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvBalanceResidue = Utils.findRequiredViewAsType(source, R.id.tv_balance_residue, "field 'tvBalanceResidue'", TextView.class);
    target.tvTimeStatus = Utils.findRequiredViewAsType(source, R.id.tv_time_status, "field 'tvTimeStatus'", TextView.class);
    target.rlMonthMoney = Utils.findRequiredViewAsType(source, R.id.rl_month_money, "field 'rlMonthMoney'", RelativeLayout.class);
    target.rlAllMoney = Utils.findRequiredViewAsType(source, R.id.rl_all_money, "field 'rlAllMoney'", RelativeLayout.class);
    target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll2, "field 'll2'", LinearLayout.class);
    target.tvRefuse = Utils.findRequiredViewAsType(source, R.id.tv_refuse, "field 'tvRefuse'", TextView.class);
    target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tvAgree'", TextView.class);
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.tv_integral_name2 = Utils.findRequiredViewAsType(source, R.id.tv_integral_name2, "field 'tv_integral_name2'", TextView.class);
    target.tv_integral2 = Utils.findRequiredViewAsType(source, R.id.tv_integral2, "field 'tv_integral2'", TextView.class);
    target.tv_proportion2 = Utils.findRequiredViewAsType(source, R.id.tv_proportion2, "field 'tv_proportion2'", TextView.class);
    target.rl_integral_name = Utils.findRequiredViewAsType(source, R.id.rl_integral_name, "field 'rl_integral_name'", RelativeLayout.class);
    target.rl_integral = Utils.findRequiredViewAsType(source, R.id.rl_integral, "field 'rl_integral'", RelativeLayout.class);
    target.rl_proportion = Utils.findRequiredViewAsType(source, R.id.rl_proportion, "field 'rl_proportion'", RelativeLayout.class);
    target.iv_mobile = Utils.findRequiredViewAsType(source, R.id.iv_mobile, "field 'iv_mobile'", ImageView.class);
    target.rlAddress = Utils.findRequiredViewAsType(source, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
    // The declared type must match the field type in the activity; these two are used by initData
    // for the adapter and the bottom-of-scroll listener.
    target.rcBind = Utils.findRequiredViewAsType(source, R.id.rc_bind, "field 'rcBind'", PullToRefreshRecyclerView.class);
    target.nestView = Utils.findRequiredViewAsType(source, R.id.nestView, "field 'nestView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    CityMasterInfoActivity target = this.target;
    // Guards against a double unbind: a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity drops its view references; code that touches these
    // fields after unbind gets null.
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
    target.tvMonthMoney = null;
    target.tvAllMoney = null;
    target.tvMoney = null;
    target.tvBalance = null;
    target.tvBalanceResidue = null;
    target.tvTimeStatus = null;
    target.rlMonthMoney = null;
    target.rlAllMoney = null;
    target.ll2 = null;
    target.tvRefuse = null;
    target.tvAgree = null;
    target.rl_back = null;
    target.tv_integral_name2 = null;
    target.tv_integral2 = null;
    target.tv_proportion2 = null;
    target.rl_integral_name = null;
    target.rl_integral = null;
    target.rl_proportion = null;
    target.iv_mobile = null;
    target.rlAddress = null;
    target.rcBind = null;
    target.nestView = null;
  }
}
