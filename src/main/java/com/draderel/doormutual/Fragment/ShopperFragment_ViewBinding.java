/*
 * Links ShopperFragment's annotated fields to views found under the given root, and routes clicks
 * on nearby_search to doSearch. The constructor must run after the layout is inflated. unbind
 * clears everything, and a second call throws because target is already null.
 */
package com.draderel.doormutual.Fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draderel.doormutual.R;
import com.draderel.doormutual.view.pulltorefresh.PullToRefreshRecyclerView;

public class ShopperFragment_ViewBinding implements Unbinder {
  private ShopperFragment target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View nearbySearch;

  public ShopperFragment_ViewBinding(final ShopperFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted field name when the id is missing or the view
    // has another type.
    target.mLocation = Utils.findRequiredViewAsType(source, R.id.home_address_tv, "field 'mLocation'", TextView.class);
    target.mPopAnchor = Utils.findRequiredView(source, R.id.title, "field 'mPopAnchor'");
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.home_search_edit, "field 'mSearchView'", EditText.class);
    target.mPrrv = Utils.findRequiredViewAsType(source, R.id.rv_shopper_list, "field 'mPrrv'", PullToRefreshRecyclerView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.home_title_more, "field 'ivMore'", ImageView.class);
    target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qrCode, "field 'ivQrCode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.nearby_search, "method 'doSearch'");
    nearbySearch = view;
    // The debouncing listener drops rapid repeat clicks, so one burst of taps runs a single
    // search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doSearch();
      }
    });
  }

  @Override
  public void unbind() {
    ShopperFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the null check above.
    this.target = null;

    target.mLocation = null;
    target.mPopAnchor = null;
    target.mSearchView = null;
    target.mPrrv = null;
    target.ivMore = null;
    target.ivQrCode = null;

    nearbySearch.setOnClickListener(null);
    nearbySearch = null;
  }
}
