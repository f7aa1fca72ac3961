/*
 * Shows the outcome of a payment from intent extras. "type" 0 shows the success layout, and any
 * other value, including the default -1 when the extra is absent, shows the failure layout. On
 * success it shows the amount from Configure.totalMoney, the payment method from "PayType" and
 * reward points from Configure.integral. It hides the lottery link only when "isLuckly" is "0".
 * Every button in the click handler simply finishes the activity.
 */
package com.draderel.doormutual.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draderel.doormutual.Configure;
import com.draderel.doormutual.R;

public class PayResultActivity extends BaseActivity implements View.OnClickListener {
    private TextView backTV,moneyTV,rewardTV,typeTV,payFail,tv_goLottery;
    private LinearLayout payBillLL;
    private Button submit,cancle;
    private ImageView statusImage;
    int payType;
    int resultType;
    /**
     * The empty default is replaced in initViews by getStringExtra, which yields null when the
     * extra is absent.
     */
    private String isLuckly="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCreatActivity(R.layout.activity_pay_sucess_layout);
    }

    @Override
    protected void initViews() {
        super.initViews();
        payFail= (TextView) findViewById(R.id.pay_fail_text);
        payBillLL= (LinearLayout) findViewById(R.id.pay_result_bill);
        statusImage= (ImageView) findViewById(R.id.pay_result_status);
        typeTV= (TextView) findViewById(R.id.pay_price_type);
        moneyTV= (TextView) findViewById(R.id.pay_money_to);
        rewardTV= (TextView) findViewById(R.id.pay_draw_reward);
        submit= (Button) findViewById(R.id.pay_submit_status);
        backTV= (TextView) findViewById(R.id.qr_back);
        cancle= (Button) findViewById(R.id.pay_cancle_status);
        tv_goLottery = (TextView) findViewById(R.id.tv_goLottery);
        // Defaults to -1 when absent; PayMemberFeeActivity omits PayType on failure, and this
        // value is only read on success.
        payType=getIntent().getIntExtra("PayType",-1);
        resultType=getIntent().getIntExtra("type",-1);
        isLuckly = getIntent().getStringExtra("isLuckly");
        if(resultType==0){
            statusImage.setImageResource(R.mipmap.img_pay_suc_n);
            // Only the exact string "0" hides the link; null or any other value leaves it visible,
            // and the equals call cannot throw on null.
            if ("0".equals(isLuckly)) {
                tv_goLottery.setVisibility(View.GONE);
            }
            payBillLL.setVisibility(View.VISIBLE);
            payFail.setVisibility(View.GONE);
            // The amount and points come from static Configure fields, not from the intent.
            moneyTV.setText("¥ "+Configure.totalMoney);
            // Any PayType other than 1, including -1, is labelled as WeChat payment.
            typeTV.setText(payType==1?"支付宝支付":"微信支付");
            rewardTV.setText(Configure.integral+"积分");
            submit.setVisibility(View.VISIBLE);
            cancle.setVisibility(View.GONE);
        }else{
            statusImage.setImageResource(R.mipmap.img_pay_fail_n);
            payBillLL.setVisibility(View.GONE);
            payFail.setVisibility(View.VISIBLE);
            submit.setVisibility(View.GONE);
            cancle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        submit.setOnClickListener(this);
        cancle.setOnClickListener(this);
        backTV.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back and cancel share one finish; submit also just finishes.
            case R.id.qr_back:
            case R.id.pay_cancle_status:
                finish();
                break;
            case R.id.pay_submit_status:
                finish();
                break;
        }
    }
}
