/*
 * Wires MapActivity's three service TextViews and a debounced click on the service panel that
 * calls clickLayout; unbind clears all of them and the listener.
 */
package com.draderel.doormutual.Activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draderel.doormutual.R;

public class MapActivity_ViewBinding implements Unbinder {
  private MapActivity target;

  private View layoutServicePointView;

  /**
   * Uses the window's decor view as the root to search for views.
   */
  public MapActivity_ViewBinding(MapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MapActivity_ViewBinding(final MapActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the view is missing or has the wrong type; the description
    // string names the field in that error.
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.service_address, "field 'mAddress'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.service_name, "field 'mName'", TextView.class);
    target.mDistance = Utils.findRequiredViewAsType(source, R.id.service_distance, "field 'mDistance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_service_point, "method 'clickLayout'");
    layoutServicePointView = view;
    // The debouncing listener ignores repeated taps that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLayout();
      }
    });
  }

  @Override
  public void unbind() {
    MapActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddress = null;
    target.mName = null;
    target.mDistance = null;

    layoutServicePointView.setOnClickListener(null);
    layoutServicePointView = null;
  }
}
