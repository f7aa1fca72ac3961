/*
 * Connects BanlanceDetailActivity to its layout views. The constructor looks up each of the twenty
 * views by resource id and stores it in the matching field of the activity, and unbind sets them
 * all back to null. The one-argument constructor searches the window's decor view, so it has to
 * run after the activity's content view is set.
 */
package com.draderel.doormutual.Activity.User;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draderel.doormutual.R;

public class BanlanceDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It becomes null once unbind has run, which is how a second unbind is
   * detected.
   */
  private BanlanceDetailActivity target;

  public BanlanceDetailActivity_ViewBinding(BanlanceDetailActivity target) {
    // Uses the whole window as the search root, so any view in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public BanlanceDetailActivity_ViewBinding(BanlanceDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field if the id is missing from the
    // layout or the view is not of the expected class. A layout change that drops or retypes one
    // of these views therefore fails here, at bind time, not later on first use.
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_type2 = Utils.findRequiredViewAsType(source, R.id.tv_type2, "field 'tv_type2'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_price_arrive = Utils.findRequiredViewAsType(source, R.id.tv_price_arrive, "field 'tv_price_arrive'", TextView.class);
    target.tv_cost = Utils.findRequiredViewAsType(source, R.id.tv_cost, "field 'tv_cost'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", TextView.class);
    target.tv_orderSn = Utils.findRequiredViewAsType(source, R.id.tv_orderSn, "field 'tv_orderSn'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_type_name = Utils.findRequiredViewAsType(source, R.id.tv_type_name, "field 'tv_type_name'", TextView.class);
    target.rl_type = Utils.findRequiredViewAsType(source, R.id.rl_type, "field 'rl_type'", RelativeLayout.class);
    target.rl_time = Utils.findRequiredViewAsType(source, R.id.rl_time, "field 'rl_time'", RelativeLayout.class);
    target.rl_price = Utils.findRequiredViewAsType(source, R.id.rl_price, "field 'rl_price'", RelativeLayout.class);
    target.rl_account = Utils.findRequiredViewAsType(source, R.id.rl_account, "field 'rl_account'", RelativeLayout.class);
    target.rl_name = Utils.findRequiredViewAsType(source, R.id.rl_name, "field 'rl_name'", RelativeLayout.class);
    target.rl_mobile = Utils.findRequiredViewAsType(source, R.id.rl_mobile, "field 'rl_mobile'", RelativeLayout.class);
    target.rl_orderSn = Utils.findRequiredViewAsType(source, R.id.rl_orderSn, "field 'rl_orderSn'", RelativeLayout.class);
    target.rl_address = Utils.findRequiredViewAsType(source, R.id.rl_address, "field 'rl_address'", RelativeLayout.class);
    // rl_back is bound here like the others. The activity registers its click listener only after
    // this constructor has run.
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    BanlanceDetailActivity target = this.target;
    // A second call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields marks the binding as used, so the check above fires
    // on any later call.
    this.target = null;

    // Nulling the fields drops the activity's references to the views. Any use of them after
    // unbind hits null.
    target.tv_type = null;
    target.tv_price = null;
    target.tv_type2 = null;
    target.tv_time = null;
    target.tv_price_arrive = null;
    target.tv_cost = null;
    target.tv_name = null;
    target.tv_mobile = null;
    target.tv_orderSn = null;
    target.tv_address = null;
    target.tv_type_name = null;
    target.rl_type = null;
    target.rl_time = null;
    target.rl_price = null;
    target.rl_account = null;
    target.rl_name = null;
    target.rl_mobile = null;
    target.rl_orderSn = null;
    target.rl_address = null;
    target.rl_back = null;
  }
}
