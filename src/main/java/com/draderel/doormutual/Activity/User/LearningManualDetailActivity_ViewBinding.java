/*
 * Binds the views of LearningManualDetailActivity's layout to its fields and clears them again.
 * The one-argument constructor searches under the activity window's decor view, and the
 * two-argument constructor looks up each id under the given root and stores the result on the
 * target. unbind drops the target reference and nulls every bound field, and a second call throws.
 */
package com.draderel.doormutual.Activity.User;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shuyu.gsyvideoplayer.video.GSYSampleADVideoPlayer;
import com.draderel.doormutual.R;

public class LearningManualDetailActivity_ViewBinding implements Unbinder {
    private LearningManualDetailActivity target;

    /**
     * Uses the decor view as the search root, so setContentView must already have run or the
     * required lookups below will fail.
     */
    public LearningManualDetailActivity_ViewBinding(LearningManualDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LearningManualDetailActivity_ViewBinding(LearningManualDetailActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is absent under source or the view is not of the
        // given class; the quoted field name is used in that error message.
        target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.detailPlayer = Utils.findRequiredViewAsType(source, R.id.detail_player, "field 'detailPlayer'", GSYSampleADVideoPlayer.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
        target.rcDetail = Utils.findRequiredViewAsType(source, R.id.rc_detail, "field 'rcDetail'", RecyclerView.class);
        target.nsView = Utils.findRequiredViewAsType(source, R.id.nsView, "field 'nsView'", NestedScrollView.class);
        target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tvIntroduce'", TextView.class);
        target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
        // viewIntroduce and viewDetail are bound as plain View, so no type check is made for them.
        target.viewIntroduce = Utils.findRequiredView(source, R.id.view_introduce, "field 'viewIntroduce'");
        target.viewDetail = Utils.findRequiredView(source, R.id.view_detail, "field 'viewDetail'");
        target.llInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'llInfo'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        LearningManualDetailActivity target = this.target;
        // A null target means unbind already ran on this binding.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields makes any repeated call fail at the check above
        // instead of touching the activity again.
        this.target = null;
        target.rlBack = null;
        target.tvTitle = null;
        target.detailPlayer = null;
        target.tvName = null;
        target.tvTime = null;
        target.tvInfo = null;
        target.rcDetail = null;
        target.nsView = null;
        target.tvIntroduce = null;
        target.tvDetail = null;
        target.viewIntroduce = null;
        target.viewDetail = null;
        target.llInfo = null;
    }
}
