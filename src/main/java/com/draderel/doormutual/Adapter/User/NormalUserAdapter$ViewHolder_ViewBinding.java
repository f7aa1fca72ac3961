/*
 * Fills the five TextView fields of NormalUserAdapter.ViewHolder from an inflated item_normal_user
 * row, looking each one up by id. ButterKnife.bind in that holder uses this class. unbind releases
 * the holder by nulling every field.
 */
package com.draderel.doormutual.Adapter.User;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draderel.doormutual.R;

public class NormalUserAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NormalUserAdapter.ViewHolder target;

  @UiThread
  public NormalUserAdapter$ViewHolder_ViewBinding(NormalUserAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the field if the id is missing
    // from the row or the view is not a TextView.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.tvName2 = Utils.findRequiredViewAsType(source, R.id.tv_name2, "field 'tvName2'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NormalUserAdapter.ViewHolder target = this.target;
    // A second unbind call fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvMobile = null;
    target.tvName2 = null;
    target.tvPrice = null;
    target.tvState = null;
  }
}
