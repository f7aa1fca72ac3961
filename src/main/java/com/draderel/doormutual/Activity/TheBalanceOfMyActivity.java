/*
 * Balance screen. The label follows the member role stored in preferences, and the balance (what
 * 0) is requested on every resume. onCreate asks for the WeChat binding (what 1), and its reply
 * keeps the bound account name in wxAccount. Withdrawing needs a balance of at least 100. With no
 * bound account it shows a bind dialog that starts WeChat authorization. The auth result arrives
 * as a WXResultDataEvent on the rx bus and is chained code → token and openid → user info →
 * saveWxInfo (what 2). That reply queries the binding again, and goTx opens the withdrawal screen
 * for a result.
 */
package com.draderel.doormutual.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.draderel.doormutual.Activity.dialog.BindWxHintDialogFragment;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.JavaBean.LoginWxEntity;
import com.draderel.doormutual.JavaBean.LoginWxUserInfo;
import com.draderel.doormutual.JavaBean.OnLoginExRequestEntityListener;
import com.draderel.doormutual.JavaBean.OnLoginWxInfoRequestEntityListener;
import com.draderel.doormutual.JavaBean.VipUserInfo;
import com.draderel.doormutual.JavaBean.WxInfoEntity;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.Utils.CommonUtils;
import com.draderel.doormutual.Utils.rxbus.OnEventListener;
import com.draderel.doormutual.Widget.OnOneBtnClickListener;
import com.draderel.doormutual.wxapi.WXResultDataEvent;
import com.draderel.doormutual.wxapi.WxLoginHttpRequestUtils;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

public class TheBalanceOfMyActivity extends BaseActivity {
    @BindView(R.id.action_bar_dt_text)
    TextView actionBarDtText;
    @BindView(R.id.tv_money_tag)
    TextView tvMoneyTag;
    @BindView(R.id.vip_money_money)
    TextView vipMoneyMoney;
    @BindView(R.id.vip_money_detail)
    TextView vipMoneyDetail;
    @BindView(R.id.vip_money_money_enchash)
    TextView vipMoneyMoneyEnchash;
    @BindView(R.id.imgLeft)
    ImageView imgLeft;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.action_bar_title)
    TextView actionBarTitle;

    private WxLoginHttpRequestUtils wxLoginHttpRequestUtils = new WxLoginHttpRequestUtils();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_the_balance_of_my);
        ButterKnife.bind(this);
        initView();
        getWxInfo();
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, TheBalanceOfMyActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the balance each time the screen returns to the front, including after the
        // withdrawal screen.
        requestData();
    }

    /**
     * Stays null until a what-1 reply carries an openid; while empty, withdrawing shows the bind
     * dialog instead of going on.
     */
    private String wxAccount;//已绑定的微信账号名

    /**
     * 请求我的微信绑定情况
     */
    private void getWxInfo() {
        // Without a logged-in user no binding query is sent and wxAccount stays empty.
        if (Configure.USER == null) {
            return;
        }
        StringRequest request = new StringRequest(NetUrl.getNetUrl("wx_info"));
        request.add("userid", Configure.USER.getUid());
        request.add("device", Configure.USER.getDevice());
        // Same endpoint as saveWxInfo; state 2 queries the binding, while saveWxInfo sends 1 to
        // store it.
        request.add("state", "2");//查询操作
        noHttpGet(1, request);
    }

    /**
     * 获取微信授权信息  并绑定。
     */
    private void initWxRx() {
        // Delivered on the main thread, so toasts and requests can be made directly.
        addRxBusdoOnMainThreadSubscribe(WXResultDataEvent.class, new OnEventListener<WXResultDataEvent>() {
            @Override
            public void onEvent(WXResultDataEvent wxResultDataBean) {
                if (wxResultDataBean == null) {
                    return;
                }
                switch (wxResultDataBean.getType()) {
                    case 1: // 微信登录
                        if (wxResultDataBean.isAction()) {
                            // Only a successful login event starts the chain: the code is
                            // exchanged for a token and openid, those fetch the profile, and the
                            // profile is saved.
                            wxLoginHttpRequestUtils.getAccess_token(wxResultDataBean.getCode(), TheBalanceOfMyActivity.this, new OnLoginExRequestEntityListener() {

                                @Override
                                public void result(LoginWxEntity loginEntity) {
                                    wxLoginHttpRequestUtils.getUserMesg(loginEntity.getAccess_token(), loginEntity.getOpenid(), TheBalanceOfMyActivity.this, new OnLoginWxInfoRequestEntityListener() {

                                        @Override
                                        public void result(LoginWxUserInfo loginWxUserInfo) {
                                            saveWxInfo(loginWxUserInfo);
                                        }
                                    });

                                }
                            });

                        } else {
                            showToast("用户取消登录");
                        }
                        break;
                    case 2: // 微信分享
                        if (wxResultDataBean.isAction()) {
                            showToast("分享成功");
                        } else {
                            showToast("用户取消分享");
                        }
                        break;
                    case 5: // 微信支付

                        if (!wxResultDataBean.isAction()) {
                            showToast("用户取消支付");
                        }
                        break;
                }


            }

            // Bus errors are ignored.
            @Override
            public void onError(Throwable e) {

            }

        });
    }

    /**
     * 上传或者更新  授权信息
     *
     * @param loginWxUserInfo
     */
    public void saveWxInfo(LoginWxUserInfo loginWxUserInfo) {
        // Expects Configure.USER to be set; openid, avatar URL and nickname are sent with state 1.
        StringRequest request = new StringRequest(NetUrl.getNetUrl("wx_info"));
        request.add("userid", Configure.USER.getUid());
        request.add("device", Configure.USER.getDevice());
        request.add("app_openid", loginWxUserInfo.getOpenid());
        request.add("app_src", loginWxUserInfo.getHeadimgurl());
        request.add("app_name", loginWxUserInfo.getNickname());
        request.add("state", "1");
        noHttpGet(2, request);
    }

    /**
     * With no logged-in user the screen closes instead of requesting.
     */
    private void requestData() {
        StringRequest stringRequest = new StringRequest(NetUrl.getNetUrl("noble_member"));
        if (Configure.USER == null) {
            finish();
            return;
        }
        stringRequest.add("userid", Configure.USER.getUid());
        stringRequest.add("device", Configure.USER.getDevice());
        noHttpGet(0, stringRequest);
    }

    private void initView() {
        initWxRx();
        // The stored role "0" to "3" picks the label; an empty or unknown value keeps the layout's
        // own text.
        SharedPreferences member = getSharedPreferences("member", Context.MODE_PRIVATE);
        String memberRole = member.getString("member", "");
        if (TextUtils.isEmpty(memberRole))
            return;
        switch (memberRole) {
            case "0":
                tvMoneyTag.setText("我的账户余额(元)");

                break;
            case "1":
                tvMoneyTag.setText("我的经营分红(元)");

                break;
            case "2":
                tvMoneyTag.setText("我的服务佣金(元)");

                break;
            case "3":
                tvMoneyTag.setText("我的营业收入(元)");

                break;
        }
    }

    @Override
    protected void obtainJsonData(int what, Response<String> response) {
        super.obtainJsonData(what, response);
        if (what == 0) {
            try {
                // Any parse failure or missing money field leaves the previous balance text.
                VipUserInfo info = new Gson().fromJson(data, VipUserInfo.class);
                vipMoneyMoney.setText(info.getMoney().getMoney());
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (what == 1) {
            WxInfoEntity wxInfoEntity = new Gson().fromJson(data, WxInfoEntity.class);
            // A reply without an openid leaves wxAccount unchanged rather than clearing it.
            if (wxInfoEntity != null && !TextUtils.isEmpty(wxInfoEntity.getApp_openid())) {
                wxAccount = wxInfoEntity.getApp_name();
            }
        } else if (what == 2) {
            // After saving, the binding is queried again so wxAccount gets the new name.
            getWxInfo();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code of OK refreshes the balance, whatever the request code.
        if (resultCode == RESULT_OK) {
            requestData();
        }
    }

    @OnClick({R.id.action_bar_dt_text, R.id.rl_back, R.id.vip_money_money_enchash})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.action_bar_dt_text: //跳转到明细
                MoneyDetailsActivity.start(this);//金钱明细
                break;
            case R.id.vip_money_money_enchash://点击立即提现
                // Relies on the text being the numeric balance from the what-0 reply; for example
                // 120.5 passes the check and 99.99 gets the toast.
                double money = Double.valueOf(vipMoneyMoney.getText().toString());
                if (money < 100) {//不满足提现条件的
                    CommonUtils.showToast("当前余额不足100元，不可提现");
                } else {
                    if (TextUtils.isEmpty(wxAccount)) { //判断以前有没有绑定过微信
                        // Button 0 of the dialog starts WeChat authorization; the binding is
                        // finished later through the bus event.
                        BindWxHintDialogFragment bindWxHintDialogFragment = BindWxHintDialogFragment.newInstance("");
                        bindWxHintDialogFragment.setOnClickListener(new OnOneBtnClickListener() {
                            @Override
                            public void onBtnClick(int which) {
                                if (which == 0) {
                                    //点击绑定微信按钮，
                                    startWx();
                                }
                            }
                        });
                        bindWxHintDialogFragment.show(getSupportFragmentManager(), BindWxHintDialogFragment.class.getSimpleName());
                    } else {
                      goTx();
                    }
                }
                break;
        }
    }

    private void startWx() {
        // The API must be registered with the app id before isWXAppInstalled or sendReq are used.
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(getApplicationContext(), "WX_APP_ID_PLACEHOLDER", true);
        msgApi.registerApp("WX_APP_ID_PLACEHOLDER");
        // Without the WeChat client no auth request is sent.
        if (!msgApi.isWXAppInstalled()) {
            Toast.makeText(getApplicationContext(), "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo is needed so the later profile call can return nickname and avatar; the
        // state string is echoed back with the result.
        req.scope = "snsapi_userinfo";
        req.state = "login_state";
        msgApi.sendReq(req);
    }

    /**
     * 跳转到提现页面
     */
    public void goTx() {
        // The text is parsed and sent back as a string, so "120" becomes "120.0" while "120.5"
        // stays "120.5".
        double money = Double.valueOf(vipMoneyMoney.getText().toString());
        Intent intent = new Intent(TheBalanceOfMyActivity.this, BindWxActivity.class);
        intent.putExtra("money", "" + money);
        intent.putExtra("wxAccount", wxAccount);
        // Request code 0; onActivityResult checks only the result code.
        startActivityForResult(intent, 0);

    }
}
