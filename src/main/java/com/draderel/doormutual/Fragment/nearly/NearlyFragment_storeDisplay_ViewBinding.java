/*
 * Assigns the store-display fragment's image list field from the inflated layout by id. The lookup
 * fails if the id is missing or has the wrong view type. unbind nulls the field and throws if
 * called a second time.
 */
package com.draderel.doormutual.Fragment.nearly;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draderel.doormutual.R;

public class NearlyFragment_storeDisplay_ViewBinding implements Unbinder {
  private NearlyFragment_storeDisplay target;

  public NearlyFragment_storeDisplay_ViewBinding(NearlyFragment_storeDisplay target, View source) {
    this.target = target;

    target.rcImg = Utils.findRequiredViewAsType(source, R.id.rc_img, "field 'rcImg'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NearlyFragment_storeDisplay target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcImg = null;
  }
}
