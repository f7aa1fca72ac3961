/*
 * ButterKnife binding that ButterKnife.bind creates for the fragment. The constructor looks up the
 * two views and assigns them to the fragment's fields, and unbind sets them back to null.
 */
package com.draderel.doormutual.Fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draderel.doormutual.R;

public class LivePlaybackFragment_ViewBinding implements Unbinder {
  private LivePlaybackFragment target;

  public LivePlaybackFragment_ViewBinding(LivePlaybackFragment target, View source) {
    this.target = target;

    target.rc = Utils.findRequiredViewAsType(source, R.id.rc, "field 'rc'", RecyclerView.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    LivePlaybackFragment target = this.target;
    // A second unbind finds target null and throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rc = null;
    target.rlEmpty = null;
  }
}
