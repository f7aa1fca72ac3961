/*
 * Signs a user in by phone and password or through WeChat, stores the returned user and opens the
 * chat connection. Phone login checks READ_PHONE_STATE, validates both fields, disables the
 * buttons and sends request 0. WeChat login trades the auth code from a WXResultDataEvent for a
 * token, then for user info, then sends request 2. obtainJsonData dispatches on that code: 0
 * stores history and user and asks for a chat token as request 1, whose token goes to
 * RongIM.connect; 2 either stores the user or opens WeChat registration. Error replies in
 * obtainErrorData show a retry-or-register popup, and every popup dims the window until it is
 * dismissed.
 */
package com.draderel.doormutual.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.draderel.doormutual.Activity.h5.H5CommonActivity;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.JavaBean.LoginWxEntity;
import com.draderel.doormutual.JavaBean.LoginWxUserInfo;
import com.draderel.doormutual.JavaBean.OnLoginExRequestEntityListener;
import com.draderel.doormutual.JavaBean.OnLoginWxInfoRequestEntityListener;
import com.draderel.doormutual.JavaBean.UserInfoBean;
import com.draderel.doormutual.JavaBean.WxLoginSuccessBean;
import com.draderel.doormutual.MyApplication;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.DeviceUtil;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.Utils.Zprint;
import com.draderel.doormutual.Utils.rxbus.OnEventListener;
import com.draderel.doormutual.wxapi.WXResultDataEvent;
import com.draderel.doormutual.wxapi.WxLoginHttpRequestUtils;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener, TextWatcher, PopupWindow.OnDismissListener {

    private TextView btn_register;
    private TextView btn_login;
    private EditText et_username;
    private EditText et_password;
    private String telPhone;
    private String password;
    private TextView tv_findpassword;
    private TextView tv_errorinfo;
    private TextView tvUserAgreement;
    private PopupWindow mPop;
    private PopupWindow mPop2;
    private LinearLayout llCount;
    private String device;
    private RelativeLayout llTitle;
    private TextView btn_wxlogin;
    /**
     * Phone numbers that have logged in, kept as a JSON list in the SavaAccount preferences; it is
     * replaced by the stored list when one parses, then grows by one entry per successful phone
     * login.
     */
    private List<String> accountList = new ArrayList<>();
    private WxLoginHttpRequestUtils wxLoginHttpRequestUtils = new WxLoginHttpRequestUtils();//微信登陆信息处理
    /**
     * Set in saveWxInfo before request 2 is sent and read when that reply asks for registration,
     * so it carries the WeChat identity into WxRegisterActivity.
     */
    private String mUnionid; //用于存储unionid的值

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCreatActivity(R.layout.activity_login);
    }

    @Override
    protected void initViews() {
        super.initViews();
        initWxRx();
        tvUserAgreement = findViewById(R.id.tv_user_agreement);
        btn_register = findViewById(R.id.btn_register);
        btn_login = findViewById(R.id.btn_login);
        et_username = findViewById(R.id.et_username);
        et_password = findViewById(R.id.et_password);
        tv_errorinfo = findViewById(R.id.tv_errorinfo);
        tv_findpassword = findViewById(R.id.tv_findpassword);
        llCount = (LinearLayout) findViewById(R.id.ll_count);
        llTitle = (RelativeLayout) findViewById(R.id.ll_title);
        btn_wxlogin = (TextView) findViewById(R.id.btn_wxlogin);

        // Pre-fills the phone field with the number saved under "phone", which the WeChat success
        // branch writes; with no saved number the field starts blank.
        SharedPreferences sp = getSharedPreferences("SaveuserInfo", MODE_PRIVATE);
        String phone = sp.getString("phone", "");

        et_username.setText(phone);
    }

    //微信授权返回处理
    private void initWxRx() {
        // Runs on the main thread; only events of type 1 with isAction set start the chain code,
        // access token, user info, saveWxInfo. Each step starts inside the previous callback, so
        // they run in that order and stop wherever a step does not call back.
        addRxBusdoOnMainThreadSubscribe(WXResultDataEvent.class, new OnEventListener<WXResultDataEvent>() {
            @Override
            public void onEvent(WXResultDataEvent tEvent) {
                if (tEvent == null) return;
                if (tEvent.getType() == 1 && tEvent.isAction()) {
                    wxLoginHttpRequestUtils.getAccess_token(tEvent.getCode(), LoginActivity.this, new OnLoginExRequestEntityListener() {//获取access_Token
                        @Override
                        public void result(LoginWxEntity loginWxEntity) {
                            wxLoginHttpRequestUtils.getUserMesg(loginWxEntity.getAccess_token(), loginWxEntity.getOpenid(), LoginActivity.this, new OnLoginWxInfoRequestEntityListener() {//获取用户信息
                                @Override
                                public void result(LoginWxUserInfo loginWxUserInfo) {

                                    saveWxInfo(loginWxUserInfo);
                                }
                            });
                        }
                    });
                }
            }

            @Override
            public void onError(Throwable t) {
            }
        });

    }

    //保存微信信息
    private void saveWxInfo(LoginWxUserInfo loginWxUserInfo) {

        // Stored for the registration branch of request 2's reply.
        mUnionid = loginWxUserInfo.getUnionid();

        StringRequest sr = new StringRequest(NetUrl.getNetUrl("wx_log"));
        // No user id is known yet; the reply's data_state then decides between logging in and
        // registering.
        sr.add("userid", "");
        sr.add("device", DeviceUtil.getMyUUID(this));
        sr.add("app_openid", loginWxUserInfo.getOpenid());
        sr.add("app_src", loginWxUserInfo.getHeadimgurl());
        sr.add("app_name", loginWxUserInfo.getNickname());
        sr.add("type", "app");
        sr.add("unionid", loginWxUserInfo.getUnionid());

        //请求接口  type 2
        noHttpGet(2, sr);
    }


    @Override
    protected void initEvents() {
        super.initEvents();
        btn_register.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        // This watcher caps the phone field at 11 characters; see afterTextChanged.
        et_username.addTextChangedListener(this);
        et_username.setOnClickListener(this);
        tv_findpassword.setOnClickListener(this);
        /*
         * 跳转到用户协议页面
         * **/
        tvUserAgreement.setOnClickListener(this);
        llTitle.setOnClickListener(this);
        btn_wxlogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // Without READ_PHONE_STATE the login is deferred: the request uses code 1,
                // permissionAllGranted calls Login once it is granted, and permissionsDenied
                // handles refusal.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                        != PackageManager.PERMISSION_GRANTED) {
                    requestPermission(1, new String[]{Manifest.permission.READ_PHONE_STATE});
                    return;
                }
                Login();
                break;
            case R.id.btn_register:
                // onActivityResult does not check request codes 0 and 1; any RESULT_OK from
                // registration or password recovery closes this screen too.
                startActivityForResult(new Intent(this, RegisterActivity.class), 0);
                break;
            case R.id.btn_wxlogin:
                //设置微信登陆
                startWx();
                break;
            case R.id.ll_title:
                finish();
                break;
            //忘记密码操作
            case R.id.tv_findpassword:
                startActivityForResult(new Intent(this, FindPassWordActivity.class), 1);
                break;
            //立即注册操作（错误的手机号弹窗）
            case R.id.tv_goRegister:
                // This and tv_reInput belong to the error popup built by showPopMsg type 1, which
                // routes their clicks here.
                startActivityForResult(new Intent(this, RegisterActivity.class), 0);
                break;
            //取消操作
            case R.id.tv_reInput:
                // mPop2 is created by showPopMsg type 1, the only place that gives tv_reInput a
                // listener, so it exists whenever this runs.
                mPop2.dismiss();
                break;
            case R.id.tv_user_agreement:
                Intent userIntent = new Intent(LoginActivity.this, H5CommonActivity.class);
                userIntent.putExtra("url", NetUrl.USERREGPOLICY);
                userIntent.putExtra("title", "用户协议");
                startActivity(userIntent);
                break;
        }
    }

    private void startWx() {
//        通过WXAPIFactory工厂，获取IWXAPI的实例
        IWXAPI wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID", true);
        //将应用的appId注册到微信
        wxApi.registerApp("YOUR_WECHAT_APP_ID");


        // Without the WeChat client no auth request is sent; the user sees a toast instead.
        if (!wxApi.isWXAppInstalled()) {
            Toast.makeText(getApplicationContext(),"您还未安装微信客户端",Toast.LENGTH_SHORT).show();
            return;
        }

        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "login_state";
        // Nothing more happens here; login goes on only if a WXResultDataEvent of type 1 reaches
        // the handler set up in initWxRx.
        wxApi.sendReq(req);
    }

    @Override
    public void permissionAllGranted() {
        super.permissionAllGranted();
        // Reached after the READ_PHONE_STATE request from onClick succeeds, so the login the user
        // asked for goes ahead.
        Login();
    }

    @Override
    public void permissionsDenied(ArrayList<String> permission) {
        super.permissionsDenied(permission);
        // shouldShowRequestPermissionRationale returns false once the user has chosen not to be
        // asked again, so only then is the user sent to settings; a plain denial just leaves the
        // button to be pressed again.
        if (permission != null && permission.contains(Manifest.permission.READ_PHONE_STATE)
                && !ActivityCompat.shouldShowRequestPermissionRationale(LoginActivity.this,
                Manifest.permission.READ_PHONE_STATE)) {
            gotoApplicationInfo("手机配置权限已被禁止,请手动打开");
        }
    }

    private void gotoApplicationInfo(String str) {
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(str)
                .setCancelText("取消")
                .setConfirmText("确定")
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The package name is written out literally, so the settings page opened
                        // is the one for that name.
                        Uri uri = Uri.fromParts("package", "com.draderel.doormutual", null);
                        intent.setData(uri);
                        startActivity(intent);
                        sDialog.dismiss();
                    }
                })
                .show();
    }

    private void Login() {
        // Both values are trimmed, so input made only of spaces counts as empty.
        telPhone = et_username.getText().toString().trim();
        password = et_password.getText().toString().trim();
        // The phone is checked before the password, so when both are empty only the phone prompt
        // shows and focus goes to the phone field.
        if (TextUtils.isEmpty(telPhone)) {
            showPopMsg("请输入手机号", 0);
            tv_errorinfo.setText("请输入手机号");
            tv_errorinfo.setTextColor(0xFFFF6666);
            tv_errorinfo.setVisibility(View.VISIBLE);
            et_username.requestFocus();
            return;
        }

        if (TextUtils.isEmpty(password)) {
            showPopMsg("请输入密码", 0);
            tv_errorinfo.setText("请输入密码");
            tv_errorinfo.setTextColor(0xFFFF6666);
            tv_errorinfo.setVisibility(View.VISIBLE);
            et_password.requestFocus();
            return;
        }
        tv_errorinfo.setText("正在登陆...");
        tv_errorinfo.setTextColor(0xFF666666);
        tv_errorinfo.setVisibility(View.VISIBLE);

        // Kept in a field because the success branch of obtainJsonData stores it on the user bean.
        device = DeviceUtil.getMyUUID(this);
        //请求接口
        StringRequest sr = new StringRequest(NetUrl.getUrl("login"));
        sr.add("mobile", telPhone);
        sr.add("password", password);
        sr.add("device", device);
        // Code 0 routes the reply to the phone-login branch of obtainJsonData.
        noHttpGet(0, sr, false);
        //登陆按钮不可用
        btn_login.setEnabled(false);
        btn_register.setEnabled(false);
        tv_findpassword.setEnabled(false);
    }

    /**
     * Set in onTextChanged to the field's full text after the change, and read in
     * afterTextChanged.
     */
    private CharSequence temp;//监听前的文本
    private int editStart;//光标开始位置
    private int editEnd;//光标结束位置

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // s is the whole current text, so temp.length() is the new length, not the length of the
        // inserted part.
        temp = s;
    }

    @Override
    public void afterTextChanged(Editable s) {
        editStart = et_username.getSelectionStart();
        editEnd = et_username.getSelectionEnd();
        // 手机号最多11位，超出部分删除
        if (temp.length() > 11) {

            s.delete(editStart - 1, editEnd);
            int tempSelection = editStart - 1;
            // The delete above and this setText both run the watcher again; it deletes again only
            // while the text is still longer than 11 characters.
            et_username.setText(s);
            et_username.setSelection(tempSelection);

        }
    }

    @Override
    protected void obtainJsonData(int what, Response<String> response) {
        super.obtainJsonData(what, response);
        // Buttons are re-enabled before the branch on what, so every reply unlocks the form,
        // whichever request it answers.
        enableBtn();
        switch (what) {
            case 0: {

                //存储历史记录
                SharedPreferences sp1 = getSharedPreferences("SavaAccount",
                        MODE_PRIVATE);
                SharedPreferences.Editor edit1 = sp1.edit();
                // The stored history replaces the in-memory list only when it parses to a list.
                List<String> savedAccounts = new Gson().fromJson(sp1.getString("ACCOUNT", ""),
                        new TypeToken<List<String>>() {
                        }.getType());
                if (savedAccounts != null) {
                    accountList = savedAccounts;
                }
                // The number is appended without checking whether it is already there, so two
                // logins with the same number leave it in the list twice.
                accountList.add(et_username.getText().toString().trim());
                String s = new Gson().toJson(accountList);
                edit1.putString("ACCOUNT", s);
                edit1.commit();
                Log.d("LoginDebug", "保存的账号====" + s);

                tv_errorinfo.setText("登录成功！");
                tv_errorinfo.setTextColor(0xFF669999);
                tv_errorinfo.setVisibility(View.VISIBLE);
                // data, an inherited field, is parsed as the user; an empty nickname is replaced
                // by the mobile number so there is a name to show.
                UserInfoBean userInfoBean = new Gson().fromJson(data, UserInfoBean.class);
                if (userInfoBean.getNickName().equals("")) {
                    userInfoBean.setNickName(userInfoBean.getMobile());
                }
                userInfoBean.setDevice(device);
                // Configure.USER must be set before getRongToken, which reads the uid and device
                // from it.
                Configure.USER = userInfoBean;
                Configure.IS_LOGIN_SUCCESS = true;

                //保存用户名和密码到本地
                Configure.setLoginData(getApplicationContext(), telPhone, password);

                SharedPreferences sp = getSharedPreferences("SaveuserInfo", MODE_PRIVATE);
                SharedPreferences.Editor edit = sp.edit();
                edit.putString("uid", userInfoBean.getUid());
                edit.putString("device", userInfoBean.getDevice());
                Gson gson = new Gson();
                List<UserInfoBean> list = new ArrayList<>();
                list.add(userInfoBean);
                String json = gson.toJson(list);
                // The user is stored as a one-element JSON list under userInfoList, replacing any
                // earlier value; the WeChat branch writes the same shape.
                edit.putString("userInfoList", json);
                Zprint.log(getClass(),json);
                edit.commit();

                // getRongToken sends request 1 before finish is called; its reply is handled in
                // case 1 below.
                getRongToken(); //连接到IM
                finish();
                break;
            }
            case 1:
                JSONObject j = null;
                try {
                    // A parse failure leaves j null, which is reported as needing login.
                    j = new JSONObject(response.get());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (j == null) {
                    showToast("请先登陆");
                    return;
                }
                JSONObject obj = j.optJSONObject("data");
                // An empty token is treated as not logged in; a non-empty one opens the chat
                // connection.
                String chatToken = obj.optString("token");
                if (!chatToken.equals("")) {
                    connect(chatToken);
                } else if (chatToken.equals("")) {
                    showToast("请先登陆");
                }
                break;
            case 2:
                WxLoginSuccessBean wxSuccessData = new Gson().fromJson(data, WxLoginSuccessBean.class);
                if (wxSuccessData != null) {
                    // data_state 1 allows login, so a user is built from the reply's fields and
                    // stored; 2 opens WeChat registration; any other value leaves the screen as it
                    // is.
                    if (wxSuccessData.getData_state() == 1) {   //可以登陆
                        SharedPreferences sp = getSharedPreferences("SaveuserInfo", MODE_PRIVATE);
                        SharedPreferences.Editor edit = sp.edit();

                        //部分数据赋值
                        UserInfoBean userinfo = new UserInfoBean();
                        userinfo.setUserIcon(wxSuccessData.getUserIcon());
                        userinfo.setmState("");
                        userinfo.setNickName(wxSuccessData.getNickName());
                        userinfo.setDevice(wxSuccessData.getDevice());
                        userinfo.setMobile(wxSuccessData.getMobile());
                        userinfo.setUid(wxSuccessData.getUid());
                        Configure.USER = userinfo;

                        List<UserInfoBean> list = new ArrayList<>();
                        list.add(userinfo);
                        Gson gson = new Gson();
                        String json = gson.toJson(list);
                        edit.putString("userInfoList", json);
                        edit.putString("uid", wxSuccessData.getUid());
                        // Saving the phone here lets initViews pre-fill the number next time.
                        edit.putString("phone", wxSuccessData.getMobile());
                        edit.commit();
                        finish();
                    } else if (wxSuccessData.getData_state() == 2) {    //跳转到注册界面
                        //跳转注册页面
                        Intent wxIntent = new Intent(LoginActivity.this,WxRegisterActivity.class);
                        // mUnionid was set in saveWxInfo when request 2 was sent.
                        wxIntent.putExtra("unionid",mUnionid);
                        wxIntent.putExtra("device",DeviceUtil.getMyUUID(this));
                        startActivity(wxIntent);
                        finish();
                    }
                }
                break;
        }

    }

    private void enableBtn() {
        btn_login.setEnabled(true);
        btn_register.setEnabled(true);
        tv_findpassword.setEnabled(true);
    }

    private void connect(String token) {

        // Connects only when the current process name equals the package name; in any other
        // process nothing is done.
        if (getApplicationInfo().packageName.equals(MyApplication.getCurProcessName(getApplicationContext()))) {

            /**
             * IMKit SDK调用第二步,建立与服务器的连接
             */
            RongIM.connect(token, new RongIMClient.ConnectCallback() {

                /**
                 * Token 错误。可以从下面两点检查 1.
                 * Token 是否过期,如果过期您需要向 App Server 重新请求一个新的 Token
                 * 2. token 对应的 appKey 和工程里设置的 appKey 是否一致
                 */
                @Override
                public void onTokenIncorrect() {

                    Log.d("zz", "--onTokenIncorrect");
                }

                /**
                 * 连接融云成功
                 *
                 * @param userid
                 *            当前 token
                 */
                @Override
                public void onSuccess(String userid) {

                    Log.d("zz", "--onSuccess" + userid);
                }

                /**
                 * 连接融云失败
                 *
                 * @param errorCode
                 *            错误码，可到官网 查看错误码对应的注释
                 */
                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                    Log.d("zz", "--onError" + errorCode.getMessage());
                }
            });
        }
    }

    //获取融云要用的token
    private void getRongToken() {

        //获取存储的用户id、设备号
        StringRequest sr = new StringRequest(NetUrl.getNetUrl("getChatToken"));
        // Reads Configure.USER, so it must run after the login success branch has set it.
        sr.add("userid", Configure.USER.getUid());
        sr.add("device", Configure.USER.getDevice());
        noHttpGet(1, sr);
    }

    @Override
    protected void obtainErrorData(JSONObject json) {
        super.obtainErrorData(json);
        // errorMsg is inherited and filled by the base handler, so super must run first; popup
        // type 1 offers re-input or registration.
        showPopMsg(errorMsg, 1);
        tv_errorinfo.setText(errorMsg);
        tv_errorinfo.setTextColor(0xFFFF6666);
        tv_errorinfo.setVisibility(View.VISIBLE);
        //登陆按钮可用
        enableBtn();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any screen started for a result that returns RESULT_OK ends login too; other results
        // keep this screen open.
        if (resultCode == RESULT_OK) {
            finish();
            return;
        }
    }


    /**
     * 显示popWindow
     */
    private void showPopMsg(String str, int type) {

        View popView;
        TextView tv;

        // Type 0 shows a plain message, type 1 adds re-input and register buttons, and any other
        // value shows nothing.
        switch (type) {
            case 0:
                //默认弹出框
                popView = LayoutInflater.from(this).inflate(R.layout.pop_loginmsg, null, false);
                tv = (TextView) popView.findViewById(R.id.tv_msg);
                tv.setText(str);

                popView.setAlpha(0.8f);
                mPop = new PopupWindow(popView, WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT);
                mPop.setFocusable(true);
                //设置PopupWindow透明度
                backgroundAlpha(0.7f);
                // A background drawable together with outside touch lets a tap outside dismiss the
                // popup, which in turn restores the window alpha.
                mPop.setBackgroundDrawable(new BitmapDrawable());
                mPop.setOutsideTouchable(true);

                mPop.setOnDismissListener(this);
                mPop.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;
            case 1:
                //注册按钮对应的点击事件

                View popView2;
                TextView tvMsg;
                TextView tvReInput;
                TextView tvRegister;
                //定义布局，在布局中进行对应控件的定义
                popView2 = LayoutInflater.from(this).inflate(R.layout.pop_loginmsg_2, null, false);
                tvMsg = (TextView) popView2.findViewById(R.id.tv_msg);
                tvReInput = (TextView) popView2.findViewById(R.id.tv_reInput);
                tvRegister = (TextView) popView2.findViewById(R.id.tv_goRegister);

                //设置提示内容
                tvMsg.setText("( " + str + " )");

                //实例化
                mPop2 = new PopupWindow(popView2, WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT);
                mPop2.setFocusable(true);
                //设置PopupWindow透明度
                backgroundAlpha(0.7f);
                mPop2.setBackgroundDrawable(new BitmapDrawable());
                mPop2.setOutsideTouchable(true);

                mPop2.setOnDismissListener(this);
                mPop2.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

                //对应点击事件

                tvReInput.setOnClickListener(this);
                tvRegister.setOnClickListener(this);
                break;
        }
    }

    /**
     * 使背景变灰色
     *
     * @param alpha
     */
    private void backgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // alpha applies to the whole window: 0.7 while a popup shows and 1 afterwards.
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onDismiss() {
        // Shared by mPop and mPop2, so closing either one restores full brightness.
        backgroundAlpha(1f);

    }


    /**
     * 显示历史账号pop
     */
    private void showAccountPop() {

        //从sp中取出已保存的用户名数据并展示
        SharedPreferences sp = getSharedPreferences("SavaAccount",
                MODE_PRIVATE);
        String ACCOUNT = sp.getString("ACCOUNT", "");
        Type type = new TypeToken<List<String>>() {
        }.getType();

        Gson gson = new Gson();
        // Replaces accountList with the stored history before it is shown.
        accountList = gson.fromJson(ACCOUNT, type);

        Log.d("LoginDebug", "账号信息=====" + accountList.size());

        View popView;

        //定义布局，在布局中进行对应控件的定义
        popView = LayoutInflater.from(this).inflate(R.layout.pop_account_history, null, false);

        PopupWindow mPopupWindow = new PopupWindow(popView,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // The popup opens just below the llCount view.
        mPopupWindow.showAsDropDown(llCount);
    }


}
