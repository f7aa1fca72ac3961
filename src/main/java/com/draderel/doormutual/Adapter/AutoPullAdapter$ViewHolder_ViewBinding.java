/*
 * ButterKnife's view binding for AutoPullAdapter.ViewHolder fills its tv field from the row view
 * and clears it again on unbind.
 */
package com.draderel.doormutual.Adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draderel.doormutual.R;

public class AutoPullAdapter$ViewHolder_ViewBinding implements Unbinder {
    private AutoPullAdapter.ViewHolder target;

    public AutoPullAdapter$ViewHolder_ViewBinding(AutoPullAdapter.ViewHolder target, View source) {
        this.target = target;

        // ButterKnife throws if the source view has no R.id.tv or that view is not a TextView.
        target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    }

    @Override
    public void unbind() {
        AutoPullAdapter.ViewHolder target = this.target;
        // Calling unbind a second time throws, because target is cleared to null below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv = null;
    }
}
