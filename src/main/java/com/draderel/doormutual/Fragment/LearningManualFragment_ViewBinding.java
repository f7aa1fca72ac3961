/*
 * Binds the fragment's view fields to the views of an inflated layout and clears them again. The
 * constructor looks up each id in the source view and stores the typed view in the matching
 * fragment field. unbind nulls the same fields and drops the fragment reference, so it can succeed
 * only once.
 */
package com.draderel.doormutual.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draderel.doormutual.R;

public class LearningManualFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are bound. unbind sets it to null, and that is how a second unbind is
     * detected.
     */
    private LearningManualFragment target;

    public LearningManualFragment_ViewBinding(LearningManualFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field when an id is missing or the
        // view has another type. The layout must therefore hold all sixteen ids with these types.
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
        target.rcOrderCenter = Utils.findRequiredViewAsType(source, R.id.rc_orderCenter, "field 'rcOrderCenter'", RecyclerView.class);
        target.rlOrderCenter = Utils.findRequiredViewAsType(source, R.id.rl_orderCenter, "field 'rlOrderCenter'", RelativeLayout.class);
        target.rlVipControl = Utils.findRequiredViewAsType(source, R.id.rl_vipControl, "field 'rlVipControl'", RelativeLayout.class);
        target.rlTools = Utils.findRequiredViewAsType(source, R.id.rl_tools, "field 'rlTools'", RelativeLayout.class);
        target.rlShopKeeper = Utils.findRequiredViewAsType(source, R.id.rl_shopKeeper, "field 'rlShopKeeper'", RelativeLayout.class);
        target.rlWorkServer = Utils.findRequiredViewAsType(source, R.id.rl_workServer, "field 'rlWorkServer'", RelativeLayout.class);
        target.rlOther = Utils.findRequiredViewAsType(source, R.id.rl_other, "field 'rlOther'", RelativeLayout.class);
        target.rcShopKeeper = Utils.findRequiredViewAsType(source, R.id.rc_shopKeeper, "field 'rcShopKeeper'", RecyclerView.class);
        target.rcWorkServer = Utils.findRequiredViewAsType(source, R.id.rc_workServer, "field 'rcWorkServer'", RecyclerView.class);
        target.rcVipControl = Utils.findRequiredViewAsType(source, R.id.rc_vipControl, "field 'rcVipControl'", RecyclerView.class);
        target.rcTools = Utils.findRequiredViewAsType(source, R.id.rc_tools, "field 'rcTools'", RecyclerView.class);
        target.rcOther = Utils.findRequiredViewAsType(source, R.id.rc_other, "field 'rcOther'", RecyclerView.class);
        target.rcSearch = Utils.findRequiredViewAsType(source, R.id.rc_search, "field 'rcSearch'", RecyclerView.class);
        target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
        target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        LearningManualFragment target = this.target;
        // A second unbind throws here, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the views. The fragment reads these fields without null
        // checks, so its view code must not run after unbind.
        target.ivLogo = null;
        target.rcOrderCenter = null;
        target.rlOrderCenter = null;
        target.rlVipControl = null;
        target.rlTools = null;
        target.rlShopKeeper = null;
        target.rlWorkServer = null;
        target.rlOther = null;
        target.rcShopKeeper = null;
        target.rcWorkServer = null;
        target.rcVipControl = null;
        target.rcTools = null;
        target.rcOther = null;
        target.rcSearch = null;
        target.rlSearch = null;
        target.rlEmpty = null;
    }
}
