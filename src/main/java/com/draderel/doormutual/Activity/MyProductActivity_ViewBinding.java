/*
 * Binds the back icon, the product list and the submit button of a MyProductActivity by resource
 * id, and nulls them on unbind. Either constructor may be used: one searches the window decor
 * view, the other a supplied root. A missing id or a wrong view type makes binding throw. Unbind
 * works once.
 */
package com.draderel.doormutual.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draderel.doormutual.R;

public class MyProductActivity_ViewBinding implements Unbinder {
  private MyProductActivity target;

  public MyProductActivity_ViewBinding(MyProductActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyProductActivity_ViewBinding(MyProductActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.rlProduct = Utils.findRequiredViewAsType(source, R.id.rl_product, "field 'rlProduct'", RecyclerView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    MyProductActivity target = this.target;
    // A second unbind throws, because the target was already nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.rlProduct = null;
    target.btnSubmit = null;
  }
}
