/*
 * Binds InfomationListActivity's single mAcademy field to the rv_academy view, which must exist
 * and be a PullToRefreshRecyclerView, searching the decor view when no root is given. unbind nulls
 * the field, and a second call throws IllegalStateException.
 */
package com.draderel.doormutual.Activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draderel.doormutual.R;
import com.draderel.doormutual.view.pulltorefresh.PullToRefreshRecyclerView;

public class InfomationListActivity_ViewBinding implements Unbinder {
    private InfomationListActivity target;

    public InfomationListActivity_ViewBinding(InfomationListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public InfomationListActivity_ViewBinding(InfomationListActivity target, View source) {
        this.target = target;

        target.mAcademy = Utils.findRequiredViewAsType(source, R.id.rv_academy, "field 'mAcademy'", PullToRefreshRecyclerView.class);
    }

    @Override
    public void unbind() {
        InfomationListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAcademy = null;
    }
}
