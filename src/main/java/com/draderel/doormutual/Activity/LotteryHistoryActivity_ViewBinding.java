/*
 * Connects the four @BindView fields of LotteryHistoryActivity to views found by id, and clears
 * them again in unbind. The one-argument constructor searches from the window's decor view. Each
 * lookup throws if the id is missing or the view has a different type, and the quoted field name
 * is used in that error. unbind may run only once, because a second call finds target null and
 * throws IllegalStateException.
 */
package com.draderel.doormutual.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draderel.doormutual.R;

public class LotteryHistoryActivity_ViewBinding implements Unbinder {
    private LotteryHistoryActivity target;

    public LotteryHistoryActivity_ViewBinding(LotteryHistoryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LotteryHistoryActivity_ViewBinding(LotteryHistoryActivity target, View source) {
        this.target = target;

        target.clNoTickets = Utils.findRequiredViewAsType(source, R.id.cl, "field 'clNoTickets'", ConstraintLayout.class);
        target.rlTickets = Utils.findRequiredViewAsType(source, R.id.rl_tickets, "field 'rlTickets'", RecyclerView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    }

    @Override
    public void unbind() {
        LotteryHistoryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.clNoTickets = null;
        target.rlTickets = null;
        target.ivBack = null;
        target.tvBack = null;
    }
}
