/*
 * Shows whether the user has a WeChat account bound for withdrawals and lets them bind one.
 * onCreate calls getWxInfo (what 0), whose reply switches between the bound and unbound layouts.
 * Tapping lyWxStart sends a WeChat auth request. The result returns as a WXResultDataEvent on the
 * bus: the code is exchanged for a token, the profile is fetched, and saveWxInfo stores it (what
 * 1). That reply calls getWxInfo again, so the screen refreshes to the bound state.
 */
package com.draderel.doormutual.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.JavaBean.LoginWxEntity;
import com.draderel.doormutual.JavaBean.LoginWxUserInfo;
import com.draderel.doormutual.JavaBean.OnLoginExRequestEntityListener;
import com.draderel.doormutual.JavaBean.OnLoginWxInfoRequestEntityListener;
import com.draderel.doormutual.JavaBean.WxInfoEntity;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.Utils.rxbus.OnEventListener;
import com.draderel.doormutual.wxapi.WXResultDataEvent;
import com.draderel.doormutual.wxapi.WxLoginHttpRequestUtils;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import org.json.JSONObject;

/**
 * 提现管理
 */
public class CashManagementActivity extends BaseActivity implements View.OnClickListener{

    private ImageView imgLeft;
    private RelativeLayout rlBack;
    private RelativeLayout itemHeadRl;

    private TextView actionBarTitle;
    private TextView actionBarDtText;
    private LinearLayout lyWxStart;
    private TextView tvHint;/*微信开通提示国*/
    private RelativeLayout rlNoWxStart;/*已经开通微信*/
    private ImageView imgHint;
    private TextView tvWxName;
    private boolean wxStartEnable=true;
    /**
     * One helper instance serves every auth event for the lifetime of this screen; the token and
     * profile calls both go through it.
     */
    private WxLoginHttpRequestUtils wxLoginHttpRequestUtils =new WxLoginHttpRequestUtils();

    public static void start(Context context){
        Intent it=new Intent(context,CashManagementActivity.class);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCreatActivity(R.layout.activity_cash_management);
        getWxInfo();
    }
    /**
     * Same endpoint as saveWxInfo; state "2" goes with the read whose reply is parsed as
     * WxInfoEntity, and what 0 keeps it apart from the save reply.
     */
    private void getWxInfo(){
        StringRequest request= new StringRequest(NetUrl.getNetUrl("wx_info"));
        request.add("userid",Configure.USER.getUid());
        request.add("device",Configure.USER.getDevice());
        request.add("state","2");
        noHttpGet(0,request);
    }
    @Override
    protected void initViews() {
        super.initViews();
        itemHeadRl = (RelativeLayout)findViewById(R.id.item_head_rl);
        rlBack = (RelativeLayout)findViewById(R.id.rl_back);
        imgLeft = (ImageView) findViewById(R.id.imgLeft);
        actionBarTitle = (TextView)findViewById(R.id.action_bar_title);
        actionBarDtText = (TextView)findViewById(R.id.action_bar_dt_text);
        lyWxStart = (LinearLayout)findViewById(R.id.lyWxStart);
        tvHint = (TextView)findViewById(R.id.tvHint);
        rlNoWxStart = (RelativeLayout)findViewById(R.id.rlNoWxStart);
        imgHint = (ImageView) findViewById(R.id.imgHint);
        tvWxName = (TextView)findViewById(R.id.tvWxName);
        initWxRx();
    }

    private void initWxRx(){
        // Subscribed on the main thread because the handlers show toasts and, through saveWxInfo,
        // drive view updates.
        addRxBusdoOnMainThreadSubscribe(WXResultDataEvent.class, new OnEventListener<WXResultDataEvent>() {
            @Override
            public void onEvent(WXResultDataEvent event) {
                if (null == event) {
                    return;
                }
                switch (event.getType()) {
                    case 1://授权登录
                        if (event.isAction()) {
                            // Two chained calls: the auth code is exchanged for an access token
                            // and openid, those fetch the user profile, and only then is the
                            // binding saved.
                            wxLoginHttpRequestUtils.getAccess_token(event.getCode(), CashManagementActivity.this, new OnLoginExRequestEntityListener() {
                                @Override
                                public void result(LoginWxEntity loginWxEntity) {
                                    wxLoginHttpRequestUtils.getUserMesg(loginWxEntity.getAccess_token(), loginWxEntity.getOpenid(), CashManagementActivity.this, new OnLoginWxInfoRequestEntityListener() {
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

                    case 2://分享
                        if (event.isAction()) {
                            showToast("分享成功");
                        } else {
                            showToast("用户取消分享");
                        }
                        break;

                    // For payment events only cancellation produces a toast; a successful payment
                    // is silent here.
                    case 5://支付
                        if (!event.isAction()) {
                            showToast("用户取消支付");
                        }
                        break;
                }

            }

            // Errors from the event stream are dropped, so a failed subscription leaves the screen
            // unchanged.
            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * Stores the openid, avatar URL and nickname with state "1"; the what-1 reply triggers a
     * re-read instead of updating views directly.
     */
    public void saveWxInfo(LoginWxUserInfo entity){
        StringRequest request=  new StringRequest(NetUrl.getNetUrl("wx_info"));
        request.add("userid",Configure.USER.getUid());
        request.add("device",Configure.USER.getDevice());
        request.add("app_openid",entity.getOpenid());
        request.add("app_src",entity.getHeadimgurl());
        request.add("app_name",entity.getNickname());
        request.add("state","1");
        noHttpGet(1,request);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        rlBack.setOnClickListener(this);
        lyWxStart.setOnClickListener(this);
    }

    @Override
    protected void obtainErrorData(JSONObject jsonObj) {
        super.obtainErrorData(jsonObj);
        // Any server error reply is shown as a toast using the inherited errorMsg.
        showToast(errorMsg);
    }

    @Override
    protected void HttpException(int what, Response<String> response) {
        super.HttpException(what, response);

    }

    @Override
    protected void obtainJsonData(int what, Response<String> response) {
        super.obtainJsonData(what, response);
        switch (what){
            case 0:
                WxInfoEntity entity=new Gson().fromJson(data,WxInfoEntity.class);
                // A binding counts as present only when app_openid is non-empty; a null entity or
                // an empty openid both show the bind prompt and hint.
                if (entity!=null&&!TextUtils.isEmpty(entity.getApp_openid())){//已经绑定
                    tvWxName.setText("微信昵称："+entity.getApp_name());
                    lyWxStart.setVisibility(View.GONE);
                    rlNoWxStart.setVisibility(View.VISIBLE);
                    tvHint.setVisibility(View.GONE);
                }else {//未经绑定或是没有该条信息
                    rlNoWxStart.setVisibility(View.GONE);
                    lyWxStart.setVisibility(View.VISIBLE);
                    tvHint.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                // Re-query after saving so the layout switch is driven by the server's stored
                // state.
                getWxInfo();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_back:
                finish();
                break;
            case R.id.lyWxStart:{//微信开通
                startWx();
                break;
            }
        }
    }
    private void startWx() {
        // The app must be registered before sending; if the WeChat client is absent, the method
        // toasts and returns without any request.
        IWXAPI api = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");

        if (!api.isWXAppInstalled()) {
            Toast.makeText(getApplicationContext(), "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }

        SendAuth.Req req = new SendAuth.Req();
        // The snsapi_userinfo scope grants profile access, which the later profile fetch needs for
        // the nickname and avatar.
        req.scope = "snsapi_userinfo";
        req.state = "login_state";
        api.sendReq(req);
    }
}
