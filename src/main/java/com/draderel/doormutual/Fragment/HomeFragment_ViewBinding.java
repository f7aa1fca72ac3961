/*
 * Binds the views of a HomeFragment layout to the fragment's fields and later releases them,
 * following ButterKnife's Unbinder pattern. The constructor finds each view in source by id and
 * assigns it to the matching field. unbind clears those fields and the stored target. A binding is
 * made once the layout exists and can be unbound only once.
 */
package com.draderel.doormutual.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draderel.doormutual.R;
import com.draderel.doormutual.Widget.MGridView;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Kept only until unbind; null marks the binding as cleared.
   */
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when an id is absent from source or the
    // view has another type. The quoted field name goes into that message.
    target.swipe_rl = Utils.findRequiredViewAsType(source, R.id.swipe_rl, "field 'swipe_rl'", SwipeRefreshLayout.class);
    target.mProjMore = Utils.findRequiredViewAsType(source, R.id.proj_more, "field 'mProjMore'", TextView.class);
    target.mGridPRoj = Utils.findRequiredViewAsType(source, R.id.gridview_proj, "field 'mGridPRoj'", MGridView.class);
    target.mRoomMakeMore = Utils.findRequiredViewAsType(source, R.id.room_make_more, "field 'mRoomMakeMore'", TextView.class);
    target.mGridRoom = Utils.findRequiredViewAsType(source, R.id.gridview_room, "field 'mGridRoom'", MGridView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rlTitle'", RelativeLayout.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.home_search_edit, "field 'mSearchView'", TextView.class);
    target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qrCode, "field 'ivQrCode'", ImageView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.home_title_more, "field 'ivMore'", ImageView.class);
    target.tvMoreNews = Utils.findRequiredViewAsType(source, R.id.tv_moreNews, "field 'tvMoreNews'", TextView.class);
    target.rl_regi_apply_state = Utils.findRequiredViewAsType(source, R.id.rl_regi_apply_state, "field 'rl_regi_apply_state'", RelativeLayout.class);
    target.rl_regi_next = Utils.findRequiredViewAsType(source, R.id.rl_regi_next, "field 'rl_regi_next'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipe_rl = null;
    target.mProjMore = null;
    target.mGridPRoj = null;
    target.mRoomMakeMore = null;
    target.mGridRoom = null;
    target.rlTitle = null;
    target.mSearchView = null;
    target.ivQrCode = null;
    target.ivMore = null;
    target.tvMoreNews = null;
    target.rl_regi_apply_state = null;
    target.rl_regi_next = null;
  }
}
