/*
 * Links each view field of EditOrderStateActivity to its view in the layout by id, and clears
 * those fields again on unbind. The single-argument constructor searches the activity's decor
 * view. unbind may run once; a second call throws.
 */
package com.draderel.doormutual.Activity.User;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draderel.doormutual.R;

import org.angmarch.views.NiceSpinner;

public class EditOrderStateActivity_ViewBinding implements Unbinder {
  private EditOrderStateActivity target;

  public EditOrderStateActivity_ViewBinding(EditOrderStateActivity target) {
    // Uses the window's decor view as the root, so lookups cover all content the activity has set.
    // setContentView must therefore run before binding.
    this(target, target.getWindow().getDecorView());
  }

  public EditOrderStateActivity_ViewBinding(EditOrderStateActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type fails here, naming the field
    // in the message.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvOrderSn = Utils.findRequiredViewAsType(source, R.id.tv_orderSn, "field 'tvOrderSn'", TextView.class);
    target.niceSp = Utils.findRequiredViewAsType(source, R.id.niceSp, "field 'niceSp'", NiceSpinner.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.edTime = Utils.findRequiredViewAsType(source, R.id.ed_time, "field 'edTime'", EditText.class);
    target.ivTimeState = Utils.findRequiredViewAsType(source, R.id.iv_time_state, "field 'ivTimeState'", ImageView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
    target.rc = Utils.findRequiredViewAsType(source, R.id.rc, "field 'rc'", RecyclerView.class);
    target.edInfo = Utils.findRequiredViewAsType(source, R.id.ed_info, "field 'edInfo'", EditText.class);
  }

  @Override
  public void unbind() {
    EditOrderStateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the exception above.
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.rlBack = null;
    target.ivLogo = null;
    target.tvName = null;
    target.tvOrderSn = null;
    target.niceSp = null;
    target.tvState = null;
    target.edTime = null;
    target.ivTimeState = null;
    target.tvAdd = null;
    target.rc = null;
    target.edInfo = null;
  }
}
