/*
 * Shows the outcome of a WeChat payment on the pay-result layout and lets the user leave it.
 * onCreate binds the views, then passes the launching intent to the SDK, which calls onResp.
 * onResp writes straight to the view fields, so they must be bound before handleIntent runs.
 * onNewIntent repeats the parsing when the activity is reused. A payment response switches the
 * screen into a success state or a failure state. The success amount and points are read from
 * static Configure fields. The completion button closes this screen together with any pay-center
 * screens still open through their static instance fields.
 */
package com.draderel.doormutual.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.draderel.doormutual.Activity.BaseActivity;
import com.draderel.doormutual.Activity.GoLottery02Activity;
import com.draderel.doormutual.Activity.PayCenter02Activity;
import com.draderel.doormutual.Activity.PayCenter03Activity;
import com.draderel.doormutual.Activity.PayCenterActivity;
import com.draderel.doormutual.Activity.RenewalPayCenterActivity;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.JavaBean.BeanPayMoneyWx;
import com.draderel.doormutual.R;
import com.yolanda.nohttp.rest.Response;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler, View.OnClickListener {

    private IWXAPI api;
    private TextView payFail;
    private LinearLayout payBillLL;
    private ImageView statusImage;
    private TextView typeTV, rewardTV, moneyTV;
    private Button submit, cancel;
    private TextView tvGoLottery;

    PayCenterActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCreatActivity(R.layout.activity_pay_sucess_layout);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // The SDK reads the message carried by the intent and answers through onReq or onResp on
        // this object.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        payFail = (TextView) findViewById(R.id.pay_fail_text);
        payBillLL = (LinearLayout) findViewById(R.id.pay_result_bill);
        statusImage = (ImageView) findViewById(R.id.pay_result_status);
        typeTV = (TextView) findViewById(R.id.pay_price_type);
        rewardTV = (TextView) findViewById(R.id.pay_draw_reward);
        submit = (Button) findViewById(R.id.pay_submit_status);
        cancel = (Button) findViewById(R.id.pay_cancle_status);
        moneyTV = (TextView) findViewById(R.id.pay_money_to);
        tvGoLottery= (TextView) findViewById(R.id.tv_goLottery);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        submit.setOnClickListener(this);
        tvGoLottery.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() pointing at the newest intent when the existing instance is
        // reused, and the new result is parsed again.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    // 微信发送请求到第三方应用时，会回调到该方法
    @Override
    public void onReq(BaseReq baseReq) {
        Log.d("SQY", "onReq: baseReq=" + baseReq.toString());
    }

    // 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
    @Override
    public void onResp(BaseResp baseResp) {
        Log.d("SQY", "onResp: baseResp" + baseResp.errCode + "" + " " + baseResp.errStr);
        //0成功 -1 -2
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (baseResp.errCode == 0) {
                statusImage.setImageResource(R.mipmap.img_pay_suc_n);
                payBillLL.setVisibility(View.VISIBLE);
                payFail.setVisibility(View.GONE);
                // The amount and points shown are whatever Configure.totalMoney and
                // Configure.integral hold when the response arrives; nothing in this class sets
                // them.
                moneyTV.setText("¥" + Configure.totalMoney);
                typeTV.setText("微信支付");
                rewardTV.setText(Configure.integral + "积分");
                submit.setVisibility(View.VISIBLE);
                submit.setText("支付完成");
                tvGoLottery.setVisibility(View.GONE);
                cancel.setVisibility(View.GONE);
            } else {
                statusImage.setImageResource(R.mipmap.img_pay_fail_n);
                payBillLL.setVisibility(View.GONE);
                payFail.setVisibility(View.VISIBLE);
                submit.setVisibility(View.GONE);
                tvGoLottery.setVisibility(View.GONE);
                cancel.setVisibility(View.VISIBLE);
                // On failure the cancel button is relabelled as "pay now", but its click branch
                // only finishes this activity.
                cancel.setText("立即支付");
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pay_cancle_status:
            // Both ids only close this screen and leave other activities untouched.
            case R.id.qr_back://取消

                finish();
                break;
            case R.id.pay_submit_status://支付完成
                // After closing itself, this finishes each pay-center screen that is still
                // referenced, so none stays on the back stack. The null checks skip screens that
                // are not open.
                this.finish();
                if(PayCenterActivity.instance != null){
                    PayCenterActivity.instance.finish();
                }
                if(PayCenter02Activity.instance != null){
                    PayCenter02Activity.instance.finish();
                }
                if(PayCenter03Activity.instance != null){
                    PayCenter03Activity.instance.finish();
                }
                if(RenewalPayCenterActivity.instance != null){
                    RenewalPayCenterActivity.instance.finish();
                }

                break;
            case R.id.tv_goLottery://去摇奖
                goActivity(GoLottery02Activity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected void obtainJsonData(int what, Response<String> response) {
        super.obtainJsonData(what, response);
        switch (what) {
            case 0:
                Gson gson = new Gson();
                BeanPayMoneyWx info = gson.fromJson(data, BeanPayMoneyWx.class);
                break;
        }
    }
}
