/*
 * Runs the forgot-password screen: the user types a phone number, asks for an SMS verification
 * code, then submits that code with a new password. Each edit of the phone field sets
 * isRightPhone, which decides whether the get-code button is enabled; a 60-second CountTime also
 * disables it after each successful send. Code requests are signed in requestCode and sent on a
 * private queue that is created on first use. When the reply's error is "2", the request is
 * retried once with a time supplied by the server. The password submit goes through the inherited
 * noHttpGet only when READ_PHONE_STATE is granted, and server errors appear in tv_errorinfo and in
 * a popup that dims the window until it is dismissed.
 */
package com.draderel.doormutual.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.Utils.CommonUtils;
import com.draderel.doormutual.Utils.MethodSignUtils;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.RequestQueue;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FindPassWordActivity extends BaseActivity implements View.OnClickListener, TextWatcher, PopupWindow.OnDismissListener{
    /**
     * True once the phone field holds at least 11 characters; CountTime.onFinish reads it to
     * decide whether the get-code button comes back on.
     */
    private boolean isRightPhone = false;
    private EditText et_tel;
    private EditText et_checkcode;
    private Button btn_obtain_code;
    private Request<String> obtainCodeRequest;
    private EditText et_password;
    private Button btn_register;
    /**
     * Made in initDatas, but a valid submit replaces it with a new request each time.
     */
    private Request<String> registerRequest;
    private TextView tv_errorinfo;
    private RelativeLayout rlBack;
    /**
     * telPhone is the shared input that requestCode reads, so it must be set from et_tel before
     * any code request is built, including the retry.
     */
    String telPhone;
    String passWord;
    String checkCode;
    private CountTime countTime;// 获取验证码60秒倒计时
    private CharSequence temp;// 监听前的文本
    private int editStart;// 光标开始位置
    private int editEnd;// 光标结束位置
    /**
     * Holds the most recent failure popup; each call to upDateFail replaces it.
     */
    private PopupWindow mPop;
    private RequestQueue codeQueue;
    /**
     * Set when the permission dialog has been requested once. If it is set and the rationale check
     * then returns false, the user has blocked the dialog, so the settings route is offered
     * instead.
     */
    private boolean phoneStateAsked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCreatActivity(R.layout.activity_update);
        // Runs after the layout is set because it uses btn_register and btn_obtain_code, which
        // initViews looks up.
        initDatas();
    }

    @Override
    protected void initViews() {
        super.initViews();
        et_tel = (EditText) findViewById(R.id.et_tel);
        et_checkcode = (EditText) findViewById(R.id.et_checkcode);
        btn_obtain_code = (Button) findViewById(R.id.btn_obtain_code);
        et_password = (EditText) findViewById(R.id.et_password);
        btn_register = (Button) findViewById(R.id.btn_register);
        tv_errorinfo = (TextView) findViewById(R.id.tv_errorinfo);
        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        btn_obtain_code.setOnClickListener(this);
        btn_register.setOnClickListener(this);
        rlBack.setOnClickListener(this);
        // Only the phone field is watched; the code and password fields are checked only at
        // submit.
        et_tel.addTextChangedListener(this);
    }

    private void initDatas() {
        btn_register.setText("提交");
        // The get-code button starts disabled until 11 characters are typed.
        changeCheckCodeStatus(false);
        obtainCodeRequest = new StringRequest(NetUrl.getNetUrl("send_code"), RequestMethod.POST);
        registerRequest = new StringRequest(NetUrl.getNetUrl("forgot"), RequestMethod.POST);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_obtain_code:
                tv_errorinfo.setText("正在连接...");
                tv_errorinfo.setTextColor(0xFF666666);
                tv_errorinfo.setVisibility(View.VISIBLE);
                // Stored in the field before requestCode(null) reads it; a null time makes
                // requestCode use the local clock.
                telPhone = et_tel.getText().toString();
                // The status text stays visible until onCodeGetSuc hides it. An error reply shows
                // its message there; a failed request only shows a toast, so "正在连接..." stays.
                getCodeQueue().add(6, requestCode(null), new OnResponseListener<String>() {
                    @Override
                    public void onStart(int what) {
                    }

                    @Override
                    public void onSucceed(int what, Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.get());
                            // error is an inherited field. "0" means the code was sent, "2" asks
                            // for a retry, and any other value is shown as an error.
                            error = jsonObject.optString("error");
                            // error为2时用服务端返回的时间重新请求
                            if ("2".equals(error)) {
                                JSONObject data = jsonObject.optJSONObject("data");
                                // The retried request is signed with this server-supplied time
                                // instead of the local clock. If the retry also returns "2", it is
                                // not retried again and goes to obtainErrorData like any other
                                // error.
                                String time = data.optString("time");
                                getCodeQueue().add(9, requestCode(time), new OnResponseListener<String>() {
                                    @Override
                                    public void onStart(int what) {
                                    }

                                    @Override
                                    public void onSucceed(int what, Response<String> response) {
                                        try {
                                            JSONObject retried = new JSONObject(response.get());
                                            if ("0".equals(retried.optString("error"))) {
                                                onCodeGetSuc();
                                            } else {
                                                obtainErrorData(retried);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onFailed(int what, Response<String> response) {
                                        // A network failure on the retry shows only a toast, and
                                        // the status text keeps its last value.
                                        CommonUtils.showToast(response.get());
                                    }

                                    @Override
                                    public void onFinish(int what) {
                                    }
                                });
                            } else if ("0".equals(error)) {
                                onCodeGetSuc();
                            } else {
                                obtainErrorData(jsonObject);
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
                break;
            case R.id.btn_register:
                telPhone = et_tel.getText().toString();
                checkCode = et_checkcode.getText().toString();
                passWord = et_password.getText().toString();
                // Checks run in field order, so only the first empty field gets a toast and the
                // focus.
                if (TextUtils.isEmpty(telPhone)) {
                    showToast("请输入手机号");
                    et_tel.requestFocus();
                } else if (TextUtils.isEmpty(checkCode)) {
                    showToast("请输入验证码");
                    et_checkcode.requestFocus();
                } else if (TextUtils.isEmpty(passWord)) {
                    showToast("请输入密码");
                    et_password.requestFocus();
                } else {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                        // 没有权限。
                        if (phoneStateAsked && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
                            // 引导用户去设置页手动开启权限。
                            gotoApplicationInfo("手机配置权限已被禁止,请手动打开");
                        } else {
                            // 发起请求，这个请求会弹窗。
                            phoneStateAsked = true;
                            requestPermission(1, new String[]{Manifest.permission.READ_PHONE_STATE});
                        }
                    } else {
                        // 已有权限，提交修改密码请求。
                        registerRequest = new StringRequest(NetUrl.getNetUrl("forgot"), RequestMethod.POST);
                        // A new request is built for each submit rather than adding these three
                        // fields to the one from initDatas. The what value 1 matches case 1 in
                        // obtainJsonData.
                        registerRequest.add("mobile", telPhone);
                        registerRequest.add("code", checkCode);
                        registerRequest.add("password", passWord);
                        noHttpGet(1, registerRequest);
                    }
                }

                break;
            case R.id.rl_back:
                finish();
                break;
        }
    }


    /**
     * Shown when the permission can no longer be requested by dialog. Cancel just closes it;
     * confirm opens the system app-details page for the package in the URI, where the user can
     * grant the permission by hand.
     */
    private void gotoApplicationInfo(String errorInfo) {
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(errorInfo)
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
                        // 跳转到系统的应用详情界面。
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", "com.draderel.doormutual", null);
                        intent.setData(uri);
                        startActivity(intent);
                        sDialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Builds a signed send-code request. The same three values go into the map passed to
     * MethodSignUtils.getSign and into the request, so the sign covers exactly what is sent. An
     * empty time counts the same as null and is replaced by System.currentTimeMillis() as a
     * decimal string.
     */
    private StringRequest requestCode(String time) {
        if (TextUtils.isEmpty(time)) {
            time = System.currentTimeMillis() + "";
        }
        Map params = new HashMap<>();
        params.put("mobile", telPhone);
        // A new random value is made on each call, so the retry is signed over a different
        // random_str than the first attempt.
        params.put("random_str", "" + Math.random());
        params.put("time", time);
        String sign = MethodSignUtils.getSign(params);
        StringRequest stringRequest = new StringRequest(NetUrl.getNewBaseUrl("user/send_msg"));
        stringRequest.add("mobile", (String) params.get("mobile"));
        stringRequest.add("random_str", (String) params.get("random_str"));
        stringRequest.add("time", (String) params.get("time"));
        stringRequest.add("sign", sign);
        return stringRequest;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Keeps the text reference that afterTextChanged uses for its length checks.
        temp = s;
    }

    @Override
    public void afterTextChanged(Editable s) {
        editStart = et_tel.getSelectionStart();
        editEnd = et_tel.getSelectionEnd();

        // Over 11 characters, the range from editStart - 1 to editEnd is removed. For example, a
        // 12th digit typed at the end leaves the cursor at 12, so delete(11, 12) drops that digit.
        if (temp.length() > 11) {
            s.delete(editStart - 1, editEnd);
            int tempSelection = editStart;
            et_tel.setText(s);
            et_tel.setSelection(tempSelection);
        }
        // Eleven or more characters counts as a valid number. This is the only place isRightPhone
        // changes, and the button is switched to match on every edit.
        if (temp.length() >= 11) {
            isRightPhone = true;

        } else {
            isRightPhone = false;
        }
        changeCheckCodeStatus(isRightPhone);
    }

    @Override
    protected void obtainJsonData(int what, Response<String> response) {
        // Case 0 uses the same onCodeGetSuc as the code queue's replies. Case 1 shows the success
        // text and then closes the screen at once.
        switch (what) {
            case 0:
                onCodeGetSuc();
                break;
            case 1:
                tv_errorinfo.setText("修改密码成功！");
                tv_errorinfo.setTextColor(0xFF669999);
                tv_errorinfo.setVisibility(View.VISIBLE);
                finish();
                break;
        }
    }

    /**
     * Each success restarts the full 60-second lockout and hides the status line that onClick set.
     */
    private void onCodeGetSuc() {
        // A new timer is made on every success. Any earlier timer is cancelled first.
        if (countTime != null) {
            countTime.cancel();
        }
        countTime = new CountTime(60 * 1000, 1000);// 总时长60秒，间隔1秒接收一次onTick()
        countTime.start();
        tv_errorinfo.setVisibility(View.INVISIBLE);
    }

    /**
     * 接口返回错误时弹窗并显示错误信息
     */
    @Override
    protected void obtainErrorData(JSONObject jsonObject) {
        // errorMsg is read after the base call and fills both the popup and the red status line.
        super.obtainErrorData(jsonObject);
        upDateFail(errorMsg);
        tv_errorinfo.setText(errorMsg);
        tv_errorinfo.setTextColor(0xFFFF6666);
        tv_errorinfo.setVisibility(View.VISIBLE);
    }

    /**
     * Drives the get-code lockout. onTick disables the button every second, which also undoes any
     * re-enable from typing during the countdown; for example, 42000 ms left shows 获取中42.
     */
    class CountTime extends CountDownTimer {
        public CountTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程状态
            changeCheckCodeStatus(false);
            btn_obtain_code.setText("获取中" + millisUntilFinished / 1000);
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            btn_obtain_code.setText("获取");
            // The button comes back only if the field still holds a number of valid length;
            // otherwise afterTextChanged enables it later.
            if (isRightPhone)
                changeCheckCodeStatus(true);

        }
    }

    /**
     * btn的获取验证码状态的变化
     *
     * @param enabled false为不可点击可显示灰色背景，true相反
     */
    private void changeCheckCodeStatus(boolean enabled) {
        if (enabled) {
            btn_obtain_code.setBackgroundResource(R.drawable.bg_round_f39700_20);
        } else {
            btn_obtain_code.setBackgroundResource(R.drawable.bg_round_f778288);
        }
        // Clickability and background always change together, so the button's look matches its
        // state.
        btn_obtain_code.setClickable(enabled);
    }

    @Override
    public void onDismiss() {
        // Undoes the 0.7 dimming from upDateFail whenever the popup closes, by any route.
        backgroundAlpha(1f);
    }

    /**
     * Made on first use, so a screen that never requests a code creates no queue; onDestroy stops
     * it only if it exists.
     */
    private RequestQueue getCodeQueue() {
        if (codeQueue == null) {
            codeQueue = NoHttp.newRequestQueue();
        }
        return codeQueue;
    }

    @Override
    protected void onDestroy() {
        if (codeQueue != null) {
            codeQueue.stop();
        }
        super.onDestroy();
    }

    private void upDateFail(String data) {
        // The popup shows the error in brackets, so a message X becomes (X).
        View contentView = LayoutInflater.from(FindPassWordActivity.this).inflate(R.layout.pop_update_pwd, null, false);
        TextView tv_msg = (TextView) contentView.findViewById(R.id.tv_msg);
        TextView tv_state = (TextView) contentView.findViewById(R.id.tv_state);
        tv_msg.setText("(" + data + ")");
        mPop = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable with outside touch enabled, so a tap outside the popup or on tv_state closes
        // it, and both routes go through onDismiss.
        mPop.setFocusable(true);
        //设置背景色
        backgroundAlpha(0.7f);
        //设置点击空白区域popupWindow消失
        mPop.setOutsideTouchable(true);
        //监听popupWindow消失事件，消失时，恢复背景色
        mPop.setOnDismissListener(this);
        //设置popupWindow 显示位置
        mPop.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        tv_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();

            }
        });
    }

    private void backgroundAlpha(float alpha) {
        // Alpha applies to the whole activity window: 1f is fully opaque and 0.7f dims it behind
        // the popup.
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);

    }
}
