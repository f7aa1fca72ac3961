/*
 * Connects the nineteen view fields of a LotterySettingActivity to views under a root view and
 * releases them on unbind, with Butterknife's required lookups throwing when an id is absent or
 * its view has the wrong type. Eight label fields and eight prize inputs come in numbered pairs,
 * the nth label read from tv_left_n and the nth input from tv_right_n, so field names and ids
 * differ. Unbinding twice throws.
 */
package com.draderel.doormutual.Activity.User;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draderel.doormutual.R;

public class LotterySettingActivity_ViewBinding implements Unbinder {
    private LotterySettingActivity target;

    /**
     * Looks up views under the activity window's decor view, which holds them only after the
     * layout has been set, so it must follow setContentView.
     */
    public LotterySettingActivity_ViewBinding(LotterySettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LotterySettingActivity_ViewBinding(LotterySettingActivity target, View source) {
        this.target = target;

        target.tv_name_one = Utils.findRequiredViewAsType(source, R.id.tv_left_1, "field 'tv_name_one'", TextView.class);
        target.tv_name_two = Utils.findRequiredViewAsType(source, R.id.tv_left_2, "field 'tv_name_two'", TextView.class);
        target.tv_name_three = Utils.findRequiredViewAsType(source, R.id.tv_left_3, "field 'tv_name_three'", TextView.class);
        target.tv_name_four = Utils.findRequiredViewAsType(source, R.id.tv_left_4, "field 'tv_name_four'", TextView.class);
        target.tv_name_five = Utils.findRequiredViewAsType(source, R.id.tv_left_5, "field 'tv_name_five'", TextView.class);
        target.tv_name_six = Utils.findRequiredViewAsType(source, R.id.tv_left_6, "field 'tv_name_six'", TextView.class);
        target.tv_name_seven = Utils.findRequiredViewAsType(source, R.id.tv_left_7, "field 'tv_name_seven'", TextView.class);
        target.tv_name_eight = Utils.findRequiredViewAsType(source, R.id.tv_left_8, "field 'tv_name_eight'", TextView.class);
        // Despite the tv_ prefix in their ids, the views at tv_right_1 to tv_right_8 must be
        // EditText instances; a plain TextView there makes this lookup throw.
        target.ed_prize_one = Utils.findRequiredViewAsType(source, R.id.tv_right_1, "field 'ed_prize_one'", EditText.class);
        target.ed_prize_two = Utils.findRequiredViewAsType(source, R.id.tv_right_2, "field 'ed_prize_two'", EditText.class);
        target.ed_prize_three = Utils.findRequiredViewAsType(source, R.id.tv_right_3, "field 'ed_prize_three'", EditText.class);
        target.ed_prize_four = Utils.findRequiredViewAsType(source, R.id.tv_right_4, "field 'ed_prize_four'", EditText.class);
        target.ed_prize_five = Utils.findRequiredViewAsType(source, R.id.tv_right_5, "field 'ed_prize_five'", EditText.class);
        target.ed_prize_six = Utils.findRequiredViewAsType(source, R.id.tv_right_6, "field 'ed_prize_six'", EditText.class);
        target.ed_prize_seven = Utils.findRequiredViewAsType(source, R.id.tv_right_7, "field 'ed_prize_seven'", EditText.class);
        target.ed_prize_eight = Utils.findRequiredViewAsType(source, R.id.tv_right_8, "field 'ed_prize_eight'", EditText.class);
        // These three lookups are not part of the numbered pairs; rl_back is bound here as a
        // RelativeLayout.
        target.tvReSize = Utils.findRequiredViewAsType(source, R.id.tv_reSize, "field 'tvReSize'", TextView.class);
        target.tvChange = Utils.findRequiredViewAsType(source, R.id.tv_change, "field 'tvChange'", TextView.class);
        target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // Clearing this.target before nulling the fields lets the null check reject a second call
        // with IllegalStateException.
        LotterySettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_name_one = null;
        target.tv_name_two = null;
        target.tv_name_three = null;
        target.tv_name_four = null;
        target.tv_name_five = null;
        target.tv_name_six = null;
        target.tv_name_seven = null;
        target.tv_name_eight = null;
        target.ed_prize_one = null;
        target.ed_prize_two = null;
        target.ed_prize_three = null;
        target.ed_prize_four = null;
        target.ed_prize_five = null;
        target.ed_prize_six = null;
        target.ed_prize_seven = null;
        target.ed_prize_eight = null;
        target.tvReSize = null;
        target.tvChange = null;
        target.rl_back = null;
    }
}
