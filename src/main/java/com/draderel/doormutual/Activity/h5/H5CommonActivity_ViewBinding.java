/*
 * Binds the H5CommonActivity back icon and title text to views looked up by id under a root view,
 * and sets both fields to null again in unbind. The one-argument constructor uses the window's
 * decor view as that root. Each lookup is required and typed, so a missing or wrongly typed view
 * fails when binding.
 */
package com.draderel.doormutual.Activity.h5;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draderel.doormutual.R;

public class H5CommonActivity_ViewBinding implements Unbinder {
    private H5CommonActivity target;

    public H5CommonActivity_ViewBinding(H5CommonActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public H5CommonActivity_ViewBinding(H5CommonActivity target, View source) {
        this.target = target;

        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    }

    @Override
    public void unbind() {
        H5CommonActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tv_title = null;
    }
}
