/*
 * Binds the activity's view fields to the views with matching ids and clears them again on unbind.
 * After one unbind, a second call throws.
 */
package com.draderel.doormutual.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draderel.doormutual.R;
import com.draderel.doormutual.view.SlideRecyclerView;

public class MyTicketsActivity_ViewBinding implements Unbinder {
  private MyTicketsActivity target;

  /**
   * Uses the window's decor view as the search root, so it must run after setContentView has put
   * the layout in place.
   */
  public MyTicketsActivity_ViewBinding(MyTicketsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyTicketsActivity_ViewBinding(MyTicketsActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when a view is missing or of another
    // type.
    target.mRcTickets = Utils.findRequiredViewAsType(source, R.id.rc_tickets, "field 'mRcTickets'", SlideRecyclerView.class);
    target.ticketsInfo = Utils.findRequiredViewAsType(source, R.id.tv_ticketsInfo, "field 'ticketsInfo'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyTicketsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a second call hits the null check above.
    this.target = null;

    target.mRcTickets = null;
    target.ticketsInfo = null;
    target.ivBack = null;
    target.tvBack = null;
    target.llMain = null;
  }
}
