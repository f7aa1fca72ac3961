/*
 * Shows a screen with a back button and a submit button; both taps only call finish, so submitting
 * sends nothing and just closes the activity.
 */
package com.draderel.doormutual.Activity.User;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draderel.doormutual.Activity.BaseActivity;
import com.draderel.doormutual.R;

public class AfterSaleRejectActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aftersale_reject);
        ButterKnife.bind(this);

        rlBack.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both ids end in the same finish call; taps on any other view are ignored.
        switch (v.getId()) {

            case R.id.rl_back:
                finish();
                break;

            case R.id.tv_submit:
                finish();
                break;
        }
    }
}
