/*
 * Butter Knife binding that fills OrderDispatchDetailActivity's five @BindView fields by looking
 * up their ids under a root view, and nulls them again on unbind. The one-argument constructor
 * uses the window's decor view as that root.
 */
package com.draderel.doormutual.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draderel.doormutual.R;

public class OrderDispatchDetailActivity_ViewBinding implements Unbinder {
  private OrderDispatchDetailActivity target;

  public OrderDispatchDetailActivity_ViewBinding(OrderDispatchDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderDispatchDetailActivity_ViewBinding(OrderDispatchDetailActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing or has another view
    // type.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.rcPut = Utils.findRequiredViewAsType(source, R.id.rc_put, "field 'rcPut'", RecyclerView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.edIntroduce = Utils.findRequiredViewAsType(source, R.id.ed_introduce, "field 'edIntroduce'", EditText.class);
  }

  @Override
  public void unbind() {
    OrderDispatchDetailActivity target = this.target;
    // A second unbind call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.rl = null;
    target.rcPut = null;
    target.tvSubmit = null;
    target.edIntroduce = null;
  }
}
