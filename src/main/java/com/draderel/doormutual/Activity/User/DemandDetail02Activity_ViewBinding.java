/*
 * Assigns DemandDetail02Activity's ten view fields by finding each id under a root view and
 * casting it to the declared type, and sets them all back to null on unbind. The one-argument
 * constructor uses the window's decor view as the root, so it can only be used after the
 * activity's content view has been set.
 */
package com.draderel.doormutual.Activity.User;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draderel.doormutual.R;

public class DemandDetail02Activity_ViewBinding implements Unbinder {
  private DemandDetail02Activity target;

  public DemandDetail02Activity_ViewBinding(DemandDetail02Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DemandDetail02Activity_ViewBinding(DemandDetail02Activity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view is not the expected
    // type, so the layout must contain all ten ids.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvServerName = Utils.findRequiredViewAsType(source, R.id.tv_serverName, "field 'tvServerName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // ed_intro is bound as an EditText and rc_img as a RecyclerView; a layout that uses other
    // widget types for these ids would make the lookup throw.
    target.ed_intro = Utils.findRequiredViewAsType(source, R.id.ed_intro, "field 'ed_intro'", EditText.class);
    target.rc_img = Utils.findRequiredViewAsType(source, R.id.rc_img, "field 'rc_img'", RecyclerView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
  }

  @Override
  public void unbind() {
    DemandDetail02Activity target = this.target;
    // unbind works once per instance: target becomes null on the first call, and any later call
    // throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field releases the activity's references to its views; code that touches
    // these fields after unbind will find null.
    target.rlBack = null;
    target.tvName = null;
    target.tvMobile = null;
    target.tvCity = null;
    target.tvAddress = null;
    target.tvServerName = null;
    target.tvTime = null;
    target.ed_intro = null;
    target.rc_img = null;
    target.tv_state = null;
  }
}
