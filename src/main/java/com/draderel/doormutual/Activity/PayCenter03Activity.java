package com.draderel.doormutual.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draderel.doormutual.Configure;
import com.draderel.doormutual.R;
import com.yolanda.nohttp.rest.Request;

/**
 * Pays the local-store membership fee for a 1-, 3- or 5-year plan, by Alipay or WeChat, through
 * the member-fee payment of PayMemberFeeActivity (order/memberInfoPay/{type}), which here also
 * carries the chosen plan ("year", "price") and "state".
 * Extras: "style01Price", "style02Price", "style03Price" (prices of the 1-, 3- and 5-year plans;
 * a null price hides its plan) and "state" ("1" an approved applicant paying, "2" a member
 * paying or renewing); RenewalPayCenterActivity adds "due_date" and "time_state".
 */
public class PayCenter03Activity extends PayMemberFeeActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * The latest fee screen, closed by the WeChat result and QR screens when the payment flow ends.
     */
    public static PayCenter03Activity instance;

    private static final String[] YEARS = {"1", "3", "5"};
    private final String[] prices = new String[3];
    private RadioButton[] styles;
    private String state;
    private String year;
    private String price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    protected void initCreatActivity(int layoutID) {
        // The member-fee views (zfb_layout, wx_layout, iv_check, iv_wx_raise, btn_pay_member) sit in
        // this screen's layout together with the plans.
        super.initCreatActivity(R.layout.activity_pay_center03);
    }

    @Override
    protected void initViews() {
        super.initViews();
        prices[0] = getIntent().getStringExtra("style01Price");
        prices[1] = getIntent().getStringExtra("style02Price");
        prices[2] = getIntent().getStringExtra("style03Price");
        state = getIntent().getStringExtra("state");
        RadioGroup rg_style = (RadioGroup) findViewById(R.id.rg_style);
        styles = new RadioButton[]{(RadioButton) findViewById(R.id.rb_style01),
                (RadioButton) findViewById(R.id.rb_style02), (RadioButton) findViewById(R.id.rb_style03)};
        int first = -1;
        for (int i = 0; i < styles.length; i++) {
            if (prices[i] == null) {
                styles[i].setVisibility(View.GONE);
            } else {
                styles[i].setText(YEARS[i] + "年  ¥" + prices[i]);
                if (first < 0) {
                    first = i;
                }
            }
        }
        rg_style.setOnCheckedChangeListener(this);
        if (first >= 0) {
            styles[first].setChecked(true);
        }

        TextView tv_due_date = (TextView) findViewById(R.id.tv_due_date);
        String due_date = getIntent().getStringExtra("due_date");
        if (due_date == null) {
            tv_due_date.setVisibility(View.GONE);
        } else {
            String time_state = getIntent().getStringExtra("time_state");
            tv_due_date.setVisibility(View.VISIBLE);
            tv_due_date.setText(("1".equals(time_state) ? "即将到期，" : "") + "有效期至" + due_date);
        }
        ((RelativeLayout) findViewById(R.id.rl_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int i = 0; i < styles.length; i++) {
            if (styles[i].getId() == checkedId) {
                year = YEARS[i];
                price = prices[i];
                // Shown by the pay result screens.
                Configure.totalMoney = Configure.integral = price;
            }
        }
    }

    @Override
    protected void noHttpGet(int what, Request<String> request) {
        // what 1 is the member-fee payment request: it pays the chosen plan.
        if (what == 1) {
            if (year == null) {
                showToast("请选择缴费年限");
                return;
            }
            request.add("year", year);
            request.add("price", price);
            request.add("state", state);
        }
        super.noHttpGet(what, request);
    }
}
