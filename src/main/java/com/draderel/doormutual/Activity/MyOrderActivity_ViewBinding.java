/*
 * Binds four views of a MyOrderActivity to its fields by resource id and clears them again on
 * unbind. The one-argument constructor searches the activity's window decor view; the two-argument
 * one searches any given root. Unbinding nulls the target reference first, so it works once and a
 * second call throws.
 */
package com.draderel.doormutual.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draderel.doormutual.R;

public class MyOrderActivity_ViewBinding implements Unbinder {
  private MyOrderActivity target;

  public MyOrderActivity_ViewBinding(MyOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyOrderActivity_ViewBinding(MyOrderActivity target, View source) {
    this.target = target;

    // ivBack is looked up as a TextView. findRequiredViewAsType throws if the id is absent from
    // the root or the view has another type, so the layout must match these classes.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", TextView.class);
    target.iv_searches = Utils.findRequiredViewAsType(source, R.id.iv_searches, "field 'iv_searches'", ImageView.class);
    target.home_search_edit = Utils.findRequiredViewAsType(source, R.id.home_search_edit, "field 'home_search_edit'", EditText.class);
    target.iv_backFirstPage = Utils.findRequiredViewAsType(source, R.id.iv_backFirstPage, "field 'iv_backFirstPage'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyOrderActivity target = this.target;
    // The target is read into a local and the field is nulled before the views are cleared, so a
    // repeated unbind fails fast instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.iv_searches = null;
    target.home_search_edit = null;
    target.iv_backFirstPage = null;
  }
}
