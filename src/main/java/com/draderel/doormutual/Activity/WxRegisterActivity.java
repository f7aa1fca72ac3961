/*
 * Binds a phone number to the account given by the unionid and device intent extras, as a
 * registration screen. Typing an 11-character number enables the code button. A click sends a
 * signed SMS-code request on its own queue, and success starts a 60-second countdown that keeps
 * the button disabled. Registering checks both fields and the READ_PHONE_STATE permission, then
 * sends mobile, code, device and unionid under tag 1; obtainJsonData stores the returned user and
 * shows a success popup. A tag 2 reply sets the login state and chains a chat-token request (tag
 * 3) and a RongIM connection, which ends the screen.
 */
package com.draderel.doormutual.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.JavaBean.UserInfoBean;
import com.draderel.doormutual.JavaBean.WxRegisterBean;
import com.draderel.doormutual.MyApplication;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.DeviceUtil;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.Utils.CommonUtils;
import com.draderel.doormutual.Utils.MethodSignUtils;
import com.draderel.doormutual.Widget.ItemHeadLayout;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.RequestQueue;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WxRegisterActivity extends BaseActivity implements View.OnClickListener,
        TextWatcher, PopupWindow.OnDismissListener {

    private EditText et_tel, et_checkcode;
    private Button btn_obtain_code, btn_register;

    private ImageView ivBack;
    private TextView tvTitle;

    /**
     * True when the phone field holds at least 11 characters; the countdown's onFinish reads it to
     * decide whether to re-enable the code button.
     */
    private boolean isRightPhone = false;
    /**
     * Set once the system prompt has been shown from this screen, so a later tap can tell a first
     * request from a repeated refusal.
     */
    private boolean phonePermissionRequested;

    private Request<String> obtainCodeRequest, registerRequest;

    /**
     * Only one countdown runs at a time, because onGetCodeSuc cancels the old one before making a
     * new one; onDestroy cancels it too.
     */
    private CountTime countTime;

    /**
     * Created on the first code click and reused for later clicks and for the tag 9 retry; stopped
     * in onDestroy.
     */
    private RequestQueue codeQueue;

    private TextView tv_errorinfo;
    /**
     * Holds the CharSequence passed to beforeTextChanged; afterTextChanged reads its length to
     * trim and validate the number.
     */
    private CharSequence temp;
    private int editStart;
    private int editEnd;
    String telPhone, checkCode;
    private PopupWindow mPop, mPop2, mPop3;

    private ItemHeadLayout header;

    /**
     * Both come from the launching intent and are sent unchanged by wxRegist; a missing extra
     * leaves the field null.
     */
    private String mUnionid;
    private String mDevice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnionid = getIntent().getStringExtra("unionid");

        mDevice = getIntent().getStringExtra("device");
        initCreatActivity(R.layout.activity_register_wx);
        initDatas();
    }


    @Override
    protected void initViews() {
        super.initViews();

        header = (ItemHeadLayout) findViewById(R.id.my_action_bar);

        et_tel = (EditText) findViewById(R.id.et_tel);
        et_checkcode = (EditText) findViewById(R.id.et_checkcode);

        btn_obtain_code = (Button) findViewById(R.id.btn_obtain_code);
        btn_register = (Button) findViewById(R.id.btn_register);
        tv_errorinfo = (TextView) findViewById(R.id.tv_errorinfo);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_Title);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        header.back.setOnClickListener(this);

        btn_obtain_code.setOnClickListener(this);
        btn_register.setOnClickListener(this);

        ivBack.setOnClickListener(this);
        et_tel.addTextChangedListener(this);

    }

    /**
     * Needs header and btn_obtain_code already bound, so it runs after initCreatActivity in
     * onCreate. The code button starts disabled until afterTextChanged sees a full-length number.
     */
    private void initDatas() {
        header.title.setText("注册");
        header.back.setVisibility(View.VISIBLE);
        changeCheckCodeStatus(false);
        obtainCodeRequest = new StringRequest(NetUrl.getNetUrl("send_code"),
                RequestMethod.POST);
        registerRequest = new StringRequest(NetUrl.getNetUrl("app_xcx_register"),
                RequestMethod.POST);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_obtain_code:
                tv_errorinfo.setText("正在连接...");
                tv_errorinfo.setTextColor(0xff666666);
                tv_errorinfo.setVisibility(View.VISIBLE);

                // The number goes into the field because requestCode builds its parameters from
                // telPhone, not from an argument; the retry reuses the same value.
                telPhone = et_tel.getText().toString();
                StringRequest request = requestCode(null);
                // Created lazily so one queue serves every click; the tags 6 and 9 only label the
                // requests.
                if (codeQueue == null) {
                    codeQueue = NoHttp.newRequestQueue();
                }
                codeQueue.add(6, request, new OnResponseListener<String>() {
                    @Override
                    public void onStart(int what) {

                    }

                    @Override
                    public void onSucceed(int what, Response<String> response) {
                        try {
                            JSONObject object = new JSONObject(response.get());
                            // Stores the reply's error code in the error field, which is not
                            // declared in this class, so the branches below can compare it.
                            error = object.optString("error");
                            // Error "2" carries a server time in data.time, and the code is
                            // requested again with that time under what 9. "0" starts the
                            // countdown directly, and any other value shows the server's message.
                            if ("2".equals(error)) {
                                // 使用服务器返回的时间重新请求验证码
                                JSONObject dataJson = object.optJSONObject("data");
                                final String time = dataJson.optString("time");
                                codeQueue.add(9, requestCode(time), new OnResponseListener<String>() {
                                    @Override
                                    public void onStart(int what) {

                                    }

                                    @Override
                                    public void onSucceed(int what, Response<String> response) {
                                        try {
                                            JSONObject retried = new JSONObject(response.get());
                                            if ("0".equals(retried.optString("error"))) {
                                                onGetCodeSuc();
                                            } else {
                                                obtainErrorData(retried);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onFailed(int what, Response<String> response) {
                                        CommonUtils.showToast(response.get());

                                    }

                                    @Override
                                    public void onFinish(int what) {

                                    }
                                });
                            } else if ("0".equals(error)) {
                                onGetCodeSuc();
                            } else {
                                obtainErrorData(object);
                            }

                        } catch (JSONException e) {
                            // A reply that is not JSON hides the "connecting" status and shows the
                            // raw body as a toast.
                            e.printStackTrace();
                            tv_errorinfo.setVisibility(View.INVISIBLE);
                            CommonUtils.showToast(response.get());
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<String> response) {
                        CommonUtils.showToast(response.get());
                    }

                    @Override
                    public void onFinish(int what) {

                    }
                });
                break;
            case R.id.btn_register:
                telPhone = et_tel.getText().toString();
                checkCode = et_checkcode.getText().toString();



                // Each empty field shows a centred popup and a toast, moves focus to that field
                // and stops registration there. The code's length and content are not checked.
                if(TextUtils.isEmpty(telPhone)){
                    showPopMsg("请输入手机号", 0);
                    showToast("请输入手机号");
                    et_tel.requestFocus();
                    return;
                }
                if (TextUtils.isEmpty(checkCode)) {
                    showPopMsg("请输入验证码", 0);
                    showToast("请输入验证码");
                    et_checkcode.requestFocus();
                    return;
                }

                // Registration is sent only once READ_PHONE_STATE is granted. The settings dialog
                // opens only when this screen has asked before and no rationale is to be shown;
                // otherwise the system prompt is shown.
                if (ContextCompat.checkSelfPermission(WxRegisterActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    boolean shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(WxRegisterActivity.this, Manifest.permission.READ_PHONE_STATE);
                    if (phonePermissionRequested && !shouldShowRationale) {
                        gotoApplicationInfo("手机配置权限已被禁止,请手动打开");
                    } else {
                        phonePermissionRequested = true;
                        requestPermission(1, new String[]{Manifest.permission.READ_PHONE_STATE});
                    }
                } else {

                   // Reached only with the permission granted and both fields non-empty; the reply
                   // comes back under tag 1.
                   wxRegist(telPhone,checkCode,mDevice,mUnionid);

                }
                break;
            case R.id.iv_back:
                finish();
                break;
            // These two ids belong to the failure popup built in registerFail, whose texts use
            // this activity as their listener. Cancel closes that popup; go-login opens
            // LoginActivity and leaves this screen.
            case R.id.tv_cancel:
                mPop3.dismiss();
                break;
            case R.id.tv_goLogin:
                goActivity(LoginActivity.class);
                finish();

                break;
            default:
                break;
        }
    }


    /**
     * Shows a warning dialog. Its confirm button opens the system app-details page so the
     * permission can be granted by hand; cancel only closes the dialog.
     */
    private void gotoApplicationInfo(String message) {

        new SweetAlertDialog(WxRegisterActivity.this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(message)
                .setCancelText("取消")
                .setConfirmText("确定")
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        Intent localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The details page opened is the one for the package named in this
                        // literal, not one read from the running context.
                        localIntent.setData(Uri.fromParts("package", "com.draderel.doormutual", null));
                        startActivity(localIntent);
                        sDialog.dismiss();
                    }

                })
                .show();
    }



    /**
     * Builds the SMS-code request. mobile comes from telPhone, random_str from Math.random, and
     * time from the argument. All three go into a map so MethodSignUtils.getSign signs exactly the
     * values then added to the request. With a null or empty time it uses the current clock minus
     * 100000 ms: at a clock of T ms it sends T - 100000, 100 seconds earlier. The error "2" retry
     * passes the server's time instead.
     */
    private StringRequest requestCode(String time) {

        Map<String, String> map = new HashMap<>();
        map.put("mobile", telPhone);

        // Math.random gives a new value in [0, 1) on each call, so the retry carries a different
        // random_str and therefore a new sign.
        map.put("random_str", Math.random() + "");
        map.put("time", TextUtils.isEmpty(time) ? (System.currentTimeMillis() - 100000) + "" : time);
        String sign = MethodSignUtils.getSign(map);
        StringRequest stringRequest = new StringRequest(NetUrl.getUrl("send_msg"));
        stringRequest.add("mobile", map.get("mobile"));
        stringRequest.add("random_str", map.get("random_str"));
        stringRequest.add("time", map.get("time"));
        stringRequest.add("sign", sign);

        return stringRequest;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        temp = s;
    }

    /**
     * Uses the length of temp to cap the field at 11 characters and to set isRightPhone, which
     * then switches the code button. Only the length is checked, not whether the characters are
     * digits.
     */
    @Override
    public void afterTextChanged(Editable arg0) {
        editStart = et_tel.getSelectionStart();
        editEnd = et_tel.getSelectionEnd();
        // Past 11 characters, the character just before the cursor is deleted; when typing at the
        // end, that is the one just typed. The text is then set back with the cursor restored, and
        // setText runs this watcher again on the shorter text.
        if (temp.length() > 11) {
            arg0.delete(editStart - 1, editEnd);
            int tempSelection = editStart;
            et_tel.setText(arg0);
            et_tel.setSelection(tempSelection);
        }

        // Example: 10 characters give false and the inactive, unclickable button; 11 give true and
        // the active one.
        if (temp.length() >= 11) {
            isRightPhone = true;
        } else {
            isRightPhone = false;
        }
        changeCheckCodeStatus(isRightPhone);

    }

    /**
     * Handles successful replies by tag. 0 starts the countdown, 1 is the registration reply from
     * wxRegist, 2 is a user-info reply, and 3 is the chat-token reply from getRongToken.
     */
    @Override
    protected void obtainJsonData(int what, Response<String> response) {
        switch (what) {
            case 0:
                onGetCodeSuc();
                break;
            case 1:
                try {
                    JSONObject object = new JSONObject(response.get());
                    WxRegisterBean wxRegisterBean = new Gson().fromJson(object.optString("data"), WxRegisterBean.class);


                    // The stored list holds only this user, so it replaces any earlier
                    // userInfoList; uid and phone are saved alongside.
                    SharedPreferences sharePreference = getSharedPreferences("SaveuserInfo", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharePreference.edit();

                    UserInfoBean userInfoBean = new UserInfoBean();
                    userInfoBean.setUserIcon(wxRegisterBean.getUserIcon());
                    userInfoBean.setmState("");
                    userInfoBean.setNickName(wxRegisterBean.getNickName());
                    userInfoBean.setDevice(wxRegisterBean.getDevice());
                    userInfoBean.setMobile(wxRegisterBean.getMobile());
                    userInfoBean.setUid(wxRegisterBean.getUid());

                    Configure.USER = userInfoBean;
                    List<UserInfoBean> userInfoBeanList = new ArrayList<>();
                    userInfoBeanList.add(userInfoBean);

                    editor.putString("userInfoList",new Gson().toJson(userInfoBeanList));


                    editor.putString("uid", wxRegisterBean.getUid());
                    editor.putString("phone", wxRegisterBean.getMobile());

                    // commit writes synchronously, so the values are stored before the success
                    // text and popup appear.
                    editor.commit();

                    tv_errorinfo.setText("注册成功！");
                    tv_errorinfo.setTextColor(0xff669999);
                    tv_errorinfo.setVisibility(View.VISIBLE);
                    registerSuccess();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    JSONObject objectInfo = new JSONObject(response.get());
                    UserInfoBean userInfbean= new Gson().fromJson(objectInfo.optString("data"), UserInfoBean.class);

                    // An empty nickname falls back to the mobile number, so later screens always
                    // have something to show.
                    if(userInfbean.getNickName().equals("")){
                        userInfbean.setNickName(userInfbean.getMobile());
                    }

                    // The device from the reply is replaced with this device's id from DeviceUtil
                    // before the user becomes current.
                    String device = DeviceUtil.getMyUUID(this);
                    userInfbean.setDevice(device);

                    Configure.USER = userInfbean;
                    Configure.IS_LOGIN_SUCCESS = true;

                    Configure.setLoginData(getApplicationContext(), telPhone, telPhone);

                    // Configure.USER must already be set, because getRongToken reads uid and
                    // device from it.
                    getRongToken();

                } catch (JSONException e) {
                    e.printStackTrace();
                    WxRegisterActivity.this.finish();
                }
                break;
            // Every outcome except a non-empty token finishes the screen without a result; a token
            // leads to connect.
            case 3:
                JSONObject object = null;
                try {
                    object = new JSONObject(response.get());
                } catch (JSONException e) {
                    e.printStackTrace();
                    WxRegisterActivity.this.finish();
                    break;
                }
                JSONObject data = object.optJSONObject("data");
                String mToken = data.optString("token");
                if (!TextUtils.isEmpty(mToken)) {
                    connect(mToken);
                } else WxRegisterActivity.this.finish();
                break;
        }
    }



    /**
     * Called for error "0" on either code request and for tag 0. Restarts the countdown from 60
     * seconds and hides the status line.
     */
    private void onGetCodeSuc() {
        if (countTime != null) {
            countTime.cancel();
        }
        // 60 * 1000 ms with 1000 ms ticks. The label shows the remaining milliseconds divided by
        // 1000 with integer division, so 45500 ms shows 45.
        countTime = new CountTime(60 * 1000, 1000);
        countTime.start();
        tv_errorinfo.setVisibility(View.INVISIBLE);
    }

    /**
     * Cancelling the timer keeps ticks from updating the button after the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (countTime != null) {
            countTime.cancel();
        }
        if (codeQueue != null) {
            codeQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Shows errorMsg, read after the superclass call, in the failure popup and in red under the
     * form. A code request whose error is neither "0" nor "2" lands here too, so it also opens the
     * registration-failed popup.
     */
    @Override
    protected void obtainErrorData(JSONObject jsonObject) {
        super.obtainErrorData(jsonObject);
        registerFail(errorMsg);
        tv_errorinfo.setText(errorMsg);
        tv_errorinfo.setTextColor(0xffff6666);
        tv_errorinfo.setVisibility(View.VISIBLE);
    }

    /**
     * Background and clickability always change together, so the button looks active exactly when
     * it accepts clicks.
     */
    private void changeCheckCodeStatus(boolean state) {
        if (state)
            btn_obtain_code.setBackgroundResource(R.drawable.bg_round_f39700_20);
        else
            btn_obtain_code.setBackgroundResource(R.drawable.bg_round_f778288);
        btn_obtain_code.setClickable(state);
    }

    /**
     * Inner class, so it reaches the activity's button and isRightPhone. onTick disables the
     * button every second, which also undoes any re-enable from afterTextChanged during the
     * countdown.
     */
    class CountTime extends CountDownTimer {

        public CountTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            changeCheckCodeStatus(false);
            btn_obtain_code.setText("获取中" + millisUntilFinished / 1000);
        }

        /**
         * Restores the label and re-enables the button only if the number is still 11 characters
         * long.
         */
        @Override
        public void onFinish() {
            btn_obtain_code.setText("获取");
            if (isRightPhone)
                changeCheckCodeStatus(true);
        }
    }


    /**
     * Sends uid and device from Configure.USER under tag 3; the reply reaches obtainJsonData case
     * 3.
     */
    private void getRongToken() {
        StringRequest request = new StringRequest(NetUrl.getNetUrl("getChatToken"));
        request.add("userid", Configure.USER.getUid());
        request.add("device", Configure.USER.getDevice());
        noHttpGet(3, request);
    }

    private void connect(String mToken) {

        // Connects only in the process whose name equals the package name; in any other process
        // nothing happens and this screen stays open.
        if (getApplicationInfo().packageName.equals(MyApplication.getCurProcessName(getApplicationContext()))) {

            /**
             * 建立与服务器的连接
             */
            RongIM.connect(mToken, new RongIMClient.ConnectCallback() {

                @Override
                public void onTokenIncorrect() {
                    Log.d("zz", "--onTokenIncorrect");
                    WxRegisterActivity.this.finish();

                }

                // Only a successful connection returns RESULT_OK to the caller; a wrong token or
                // an error finishes without setting a result.
                @Override
                public void onSuccess(String userId) {
                    WxRegisterActivity.this.setResult(RESULT_OK);
                    WxRegisterActivity.this.finish();
                    Log.d("zz", "--onSuccess" + userId);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    Log.d("zz", "--onError" + errorCode.getMessage());
                    WxRegisterActivity.this.finish();

                }
            });
        }
    }

    /**
     * Registered on the success and message popups, which dim the window to 0.7. The failure popup
     * neither dims nor registers it.
     */
    @Override
    public void onDismiss() {
        backgroundAlpha(1f);
    }

    /**
     * Shows a centred, focusable popup over the dimmed window. Its go-login text closes it and
     * finishes this screen.
     */
    private void registerSuccess() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_register_success, null, false);


        TextView tvGoLogin = (TextView) view.findViewById(R.id.tv_goLogin);

        mPop = new PopupWindow(view,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPop.setFocusable(true);
        backgroundAlpha(0.7f);
        mPop.setOutsideTouchable(true);
        mPop.setOnDismissListener(this);
        mPop.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        tvGoLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
                WxRegisterActivity.this.finish();
            }
        });


    }

    /**
     * Shows the message in parentheses; for "x" the popup reads "(x)". Each call creates a new
     * popup and overwrites mPop3, so cancel closes only the latest one.
     */
    private void registerFail(String msg) {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_register_fail, null, false);

        TextView tvMsg = (TextView) view.findViewById(R.id.tv_msg);


        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tvGoLogin = (TextView) view.findViewById(R.id.tv_goLogin);
        tvCancel.setOnClickListener(this);
        tvGoLogin.setOnClickListener(this);

        tvMsg.setText("(" + msg + ")");
        mPop3 = new PopupWindow(view,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        mPop3.setFocusable(true);
        mPop3.setOutsideTouchable(true);

        mPop3.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);


    }


    /**
     * 更改背景
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, not just the area behind a popup; 1f
        // restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }


    /**
     * Only type 0 shows anything: a translucent message popup with an empty background drawable,
     * dismissible by an outside touch.
     */
    private void showPopMsg(String msg, int type) {

        if (type == 0) {
            View view = LayoutInflater.from(this).inflate(R.layout.pop_loginmsg, null, false);
            TextView textView = (TextView) view.findViewById(R.id.tv_msg);
            textView.setText(msg);
            view.setAlpha(0.8f);
            mPop2 = new PopupWindow(view,
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mPop2.setFocusable(true);
            backgroundAlpha(0.7f);//设置屏幕透明度
            mPop2.setBackgroundDrawable(new BitmapDrawable());
            mPop2.setOutsideTouchable(true);
            mPop2.setOnDismissListener(this);
            mPop2.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }


    }


    /**
     * Sends the four values under tag 1, so a successful reply is handled by obtainJsonData case
     * 1.
     */
    private void wxRegist(String mobile,String code,String device,String unionid) {
        StringRequest request = new StringRequest(NetUrl.getNetUrl("app_xcx_register"));
        request.add("mobile", mobile);
        request.add("code", code);
        request.add("device", device);
        request.add("unionid", unionid);


        noHttpGet(1, request, true);

    }


}
