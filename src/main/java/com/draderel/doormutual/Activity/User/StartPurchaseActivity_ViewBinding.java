/*
 * Binds the list (rc_1) and the search box (ed_search) of a StartPurchaseActivity by their ids,
 * and unbind releases them.
 */
package com.draderel.doormutual.Activity.User;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draderel.doormutual.R;

public class StartPurchaseActivity_ViewBinding implements Unbinder {
  private StartPurchaseActivity target;

  public StartPurchaseActivity_ViewBinding(StartPurchaseActivity target) {
    // With no view given, the whole window's decor view is used as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  public StartPurchaseActivity_ViewBinding(StartPurchaseActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or has another view type,
    // so a layout change shows up as soon as the activity binds.
    target.lv1 = Utils.findRequiredViewAsType(source, R.id.rc_1, "field 'lv1'", RecyclerView.class);
    target.ed_search = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'ed_search'", EditText.class);
  }

  @Override
  public void unbind() {
    StartPurchaseActivity target = this.target;
    // A second unbind throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv1 = null;
    target.ed_search = null;
  }
}
