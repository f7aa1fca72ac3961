/*
 * Attaches the rcImg list of a store display fragment from a root view and clears it on unbind. A
 * missing or mistyped rc_img view makes binding fail, and calling unbind twice throws because
 * target is already null.
 */
package com.draderel.doormutual.Fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draderel.doormutual.R;

public class ServiceCentreFragment_storeDisplay_ViewBinding implements Unbinder {
  private ServiceCentreFragment_storeDisplay target;

  public ServiceCentreFragment_storeDisplay_ViewBinding(
      ServiceCentreFragment_storeDisplay target, View source) {
    this.target = target;

    target.rcImg = Utils.findRequiredViewAsType(source, R.id.rc_img, "field 'rcImg'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ServiceCentreFragment_storeDisplay target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcImg = null;
  }
}
