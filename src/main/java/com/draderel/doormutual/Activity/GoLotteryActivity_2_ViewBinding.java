/*
 * ButterKnife-style binder that fills GoLotteryActivity_2's eight @BindView fields by looking up
 * each view id under a root view and casting it to the field's type. unbind clears the same
 * fields, and a second call throws.
 */
package com.draderel.doormutual.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draderel.doormutual.R;
import com.draderel.doormutual.Widget.AutoPollRecyclerView;

public class GoLotteryActivity_2_ViewBinding implements Unbinder {
    private GoLotteryActivity_2 target;

    /**
     * With no root given, the activity's decor view is searched, so the layout must already be
     * set.
     */
    public GoLotteryActivity_2_ViewBinding(GoLotteryActivity_2 target) {
        this(target, target.getWindow().getDecorView());
    }

    public GoLotteryActivity_2_ViewBinding(GoLotteryActivity_2 target, View source) {
        this.target = target;

        // Each lookup fails at bind time, with a message naming the field, if the id is absent or
        // the view has the wrong type.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvMyTickets = Utils.findRequiredViewAsType(source, R.id.tv_myTickets, "field 'tvMyTickets'", TextView.class);
        target.mAutoPullRc = Utils.findRequiredViewAsType(source, R.id.rc_allLottery, "field 'mAutoPullRc'", AutoPollRecyclerView.class);
        target.tvLotteryHistory = Utils.findRequiredViewAsType(source, R.id.tv_lotteryHistory, "field 'tvLotteryHistory'", TextView.class);
        target.tvMyTicketsNum = Utils.findRequiredViewAsType(source, R.id.tv_MyTicketsNum, "field 'tvMyTicketsNum'", TextView.class);
        target.rcMyLotteryNote = Utils.findRequiredViewAsType(source, R.id.rc_myLotteryNote, "field 'rcMyLotteryNote'", RecyclerView.class);
        target.tvIsLottery = Utils.findRequiredViewAsType(source, R.id.tv_isLottery, "field 'tvIsLottery'", TextView.class);
        target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    }

    @Override
    public void unbind() {
        GoLotteryActivity_2 target = this.target;
        // Clearing the target first makes any repeat call hit this exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvMyTickets = null;
        target.mAutoPullRc = null;
        target.tvLotteryHistory = null;
        target.tvMyTicketsNum = null;
        target.rcMyLotteryNote = null;
        target.tvIsLottery = null;
        target.tvBack = null;
    }
}
