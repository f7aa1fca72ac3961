/*
 * Shows a withdrawal summary for an amount handed in as a string: the full amount, the part after
 * a 1% fee, the fee itself, and the time the page was built. start passes the amount as the
 * "money" extra, and initViews reads it back. Every way of leaving (the back key, the back bar or
 * the finish button) returns RESULT_OK to the caller.
 */
package com.draderel.doormutual.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draderel.doormutual.R;
import com.draderel.doormutual.Utils.Arith;
import com.draderel.doormutual.Utils.TimeUtils;

/**
 * 提现详情页面
 */

public class TxDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code that start passes to startActivityForResult.
     */
    public static int TX_FINAL;
    private ImageView imgLeft;
    private TextView actionBarTitle;
    private TextView actionBarDtText;
    private RelativeLayout rlBack;
    private TextView tvTxMoney, tvDzMoney, tvTxServiceMoney, tvTxTime;
    private Button btnOver;
    private String money;

    public static void start(Activity activity, String money) {
        Intent intent = new Intent(activity, TxDetailsActivity.class);
        intent.putExtra("money", money);
        activity.startActivityForResult(intent, TX_FINAL);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCreatActivity(R.layout.activity_tx_details_layout);
    }

    @Override
    protected void initViews() {
        super.initViews();
        money = getIntent().getStringExtra("money");
        rlBack = findViewById(R.id.rl_back);
        imgLeft = findViewById(R.id.imgLeft);
        actionBarTitle = findViewById(R.id.action_bar_title);

        actionBarDtText = findViewById(R.id.action_bar_dt_text);
        tvTxMoney = findViewById(R.id.tvTxMoney);
        tvDzMoney = findViewById(R.id.tvDzMoney);
        tvTxServiceMoney = findViewById(R.id.tvTxServiceMoney);
        tvTxTime = findViewById(R.id.tvTxTime);
        btnOver = findViewById(R.id.btnOver);
        // The amount is shown as given; a missing extra gives null, and string concatenation then
        // shows "¥null".
        tvTxMoney.setText("¥" + money);
        // The arrival and fee lines send the same string to Arith.mul with 0.99 and 0.01, factors
        // that add up to one; with plain multiplication "100" splits into 99 and 1.
        tvDzMoney.setText("¥" + Arith.mul(money, "0.99"));
        tvTxServiceMoney.setText("¥" + Arith.mul(money, "0.01"));

        // The time is the moment the page is set up, not a value passed in by the caller.
        tvTxTime.setText(TimeUtils.getCurrentDateTime());
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        rlBack.setOnClickListener(this);
        btnOver.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The back key gives the same RESULT_OK as the buttons and returns true, so the
            // default back handling does not also run.
            case KeyEvent.KEYCODE_BACK:
                setResult(Activity.RESULT_OK);
                finish();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The finish button and the back bar share one branch.
            case R.id.btnOver:
            case R.id.rl_back:
                setResult(Activity.RESULT_OK);
                finish();
                break;
            default:
        }
    }
}
