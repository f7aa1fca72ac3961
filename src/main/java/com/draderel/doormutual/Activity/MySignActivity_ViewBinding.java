/*
 * Binds the two buttons, the signature pad and the back text of a MySignActivity by resource id,
 * and nulls them on unbind. The one-argument constructor searches the activity's decor view; the
 * other searches a supplied root. Binding throws if an id is absent or a view has another type.
 * Unbind may run once.
 */
package com.draderel.doormutual.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draderel.doormutual.R;
import com.draderel.doormutual.view.SignatureView;

public class MySignActivity_ViewBinding implements Unbinder {
  private MySignActivity target;

  public MySignActivity_ViewBinding(MySignActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MySignActivity_ViewBinding(MySignActivity target, View source) {
    this.target = target;

    target.bt_close = Utils.findRequiredViewAsType(source, R.id.bt_close, "field 'bt_close'", Button.class);
    target.bt_sure = Utils.findRequiredViewAsType(source, R.id.bt_sure, "field 'bt_sure'", Button.class);
    target.sv_my_sign = Utils.findRequiredViewAsType(source, R.id.sv_my_sign, "field 'sv_my_sign'", SignatureView.class);
    target.tv_back = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tv_back'", TextView.class);
  }

  @Override
  public void unbind() {
    MySignActivity target = this.target;
    // Throws on a second call, because the first call nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bt_close = null;
    target.bt_sure = null;
    target.sv_my_sign = null;
    target.tv_back = null;
  }
}
