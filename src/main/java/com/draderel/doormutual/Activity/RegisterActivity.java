/*
 * Runs phone-number sign-up: the user enters a phone number, asks for an SMS code, then submits
 * phone, code and password. The code request is signed by requestCode and sent on a queue this
 * activity owns, with at most one retry when the server answers error "2"; a success starts a
 * 60-second CountTime that locks the code button. Registration is posted through noHttpGet with
 * flag 1, and obtainJsonData handles replies by flag, storing login data and fetching a chat token
 * (flag 3) before RongIM.connect. The phone-length check, the timer and the button state share
 * isRightPhone, and the success and message popups dim the window until onDismiss restores it.
 */
package com.draderel.doormutual.Activity;

import android.content.Intent;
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

import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.JavaBean.UserInfoBean;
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
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.RequestQueue;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity implements View.OnClickListener,TextWatcher,PopupWindow.OnDismissListener {
	private ItemHeadLayout header;
	private EditText et_tel,et_checkcode,et_password;
	private Button btn_obtain_code,btn_register;
	private Request<String> obtainCodeRequest;
	private Request<String> registerRequest;
	/**
	 * mPop is the success popup, mPop2 the validation message popup and mPop3 the failure popup;
	 * each is replaced whenever its popup is shown again.
	 */
	private PopupWindow mPop,mPop2,mPop3;
    String telPhone;
    String checkCode;
    String passWord;
    private TextView tv_errorinfo;

	/**
	 * True while the phone field holds at least 11 characters; CountTime.onFinish reads it to
	 * decide whether to re-enable the code button.
	 */
	private boolean isRightPhone = false;
	/**
	 * Starts false for each new instance and becomes true after the first permission request from
	 * this screen.
	 */
	private boolean phonePermissionRequested;
	/**
	 * At most one timer is kept live; onGetCodeSuc cancels the old one before replacing it.
	 */
	private CountTime countTime;
	/**
	 * Created lazily by getCodeQueue and stopped in onDestroy.
	 */
	private RequestQueue codeQueue;
	
	private ImageView ivBack;//返回按钮
	private TextView tvTitle ;//标题

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
		initCreatActivity(R.layout.activity_register);
		// initDatas must stay after initCreatActivity: it uses header and btn_obtain_code, which
		// stay null until initViews runs.
		initDatas();
	}

	@Override
	protected void initViews() {
		super.initViews();
		
		header = (ItemHeadLayout) findViewById(R.id.my_action_bar) ;
		et_tel = (EditText) findViewById(R.id.et_tel);
		et_checkcode = (EditText) findViewById(R.id.et_checkcode);
		btn_obtain_code = (Button) findViewById(R.id.btn_obtain_code);
		et_password = (EditText) findViewById(R.id.et_password);
		btn_register = (Button) findViewById(R.id.btn_register);
		tv_errorinfo = (TextView) findViewById(R.id.tv_errorinfo);	
		ivBack = (ImageView)findViewById(R.id.iv_back);
		tvTitle = (TextView)findViewById(R.id.tv_Title);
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
	
	private void initDatas() {
		header.title.setText("注册");
		header.back.setVisibility(View.VISIBLE);
		// The code button starts grey and unclickable until the phone field reaches 11 characters.
		changeCheckCodeStatus(false);
		obtainCodeRequest = new StringRequest(NetUrl.getNetUrl("send_code") ,RequestMethod.POST);
		registerRequest = new StringRequest(NetUrl.getNetUrl("register") ,RequestMethod.POST);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		
		case R.id.btn_obtain_code:
		    tv_errorinfo.setText("正在连接...");
			tv_errorinfo.setTextColor(0xff666666);
			tv_errorinfo.setVisibility(View.VISIBLE);
			// telPhone must be read before requestCode, which signs the field rather than the text
			// box.
			telPhone = et_tel.getText().toString();
			StringRequest req = requestCode(null);
			// The first request goes out under what 6; the retry below uses 9.
			getCodeQueue().add(6, req, new OnResponseListener<String>() {
				@Override
				public void onSucceed(int what, Response<String> response) {
					try {
						JSONObject jsonObject = new JSONObject(response.get());
						error = jsonObject.optString("error");
						// "0" counts as sent and starts the 60 s countdown. Any other value,
						// including a missing one, shows the server's message.
						if("2".equals(error)){
							// retry with the server-provided time
							JSONObject obj_time = jsonObject.optJSONObject("data");
							String time = obj_time.optString("time");
							// The retry treats only "0" as success; a second "2" goes to
							// obtainErrorData, so a request is retried at most once.
							getCodeQueue().add(9, requestCode(time), new OnResponseListener<String>() {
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
								public void onStart(int what) {}
								
								@Override
								public void onFinish(int what) {}
								
								@Override
								public void onFailed(int what, Response<String> response) {
									CommonUtils.showToast(response.get());
								}
							});
						}else if("0".equals(error)){
							onGetCodeSuc();
						}else{
							obtainErrorData(jsonObject);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						// An unparsable reply hides the status line and toasts the raw body
						// instead.
						tv_errorinfo.setVisibility(View.INVISIBLE);
						CommonUtils.showToast(response.get());
					}
				}
				@Override
				public void onStart(int what) {}
				
				@Override
				public void onFinish(int what) {}
				
				@Override
				public void onFailed(int what, Response<String> response) {
					CommonUtils.showToast(response.get());
				}
			});
			break;
		case R.id.btn_register:
			telPhone = et_tel.getText().toString();
			checkCode = et_checkcode.getText().toString();
			passWord = et_password.getText().toString();
			// Fields are checked in the order phone, code, password, and the first empty one stops
			// the tap with a popup, a toast and focus; with code and password both blank, only the
			// code is reported.
			if (TextUtils.isEmpty(telPhone)) {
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
			if (TextUtils.isEmpty(passWord)) {
				showPopMsg("请输入密码", 0);
				showToast("请输入密码");
				et_password.requestFocus();
				return;
			}
			//6.0动态获取权限
			if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {// 提醒用户需要请求权限
				// shouldShowRequestPermissionRationale is false both before the first request and
				// after the user chose not to be asked again, so the settings dialog opens only once
				// this screen has asked; otherwise the system prompt is shown.
				if (phonePermissionRequested && !ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.READ_PHONE_STATE)) {//引导用户跳转到设置界面
					gotoApplicationInfo("手机配置权限已被禁止,请手动打开");
				} else {// 请求权限
					phonePermissionRequested = true;
					requestPermission(1, new String[]{android.Manifest.permission.READ_PHONE_STATE});
				}
			} else { // 用户已经拥有权限
				// A new request replaces the one built in initDatas on each tap; flag 1 matches
				// case 1 in obtainJsonData.
				registerRequest = new StringRequest(NetUrl.getNetUrl("register") ,RequestMethod.POST);
				registerRequest.add("mobile", telPhone);
				registerRequest.add("code", checkCode);
				registerRequest.add("password", passWord);
				noHttpGet(1, registerRequest,false);
			}
			break;
		// These two ids belong to the failure popup built in registerFail, which sets this
		// activity as their listener.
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
	 * Cancel only closes the dialog; confirm opens the system app-details settings for the package
	 * named in the Uri, which is written as a literal rather than read from the context.
	 */
	private void gotoApplicationInfo(String str){
		new SweetAlertDialog(this,SweetAlertDialog.WARNING_TYPE)
				.setTitleText(str).setCancelText("取消").setConfirmText("确定").showCancelButton(true)
				.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sweetAlertDialog) {
						sweetAlertDialog.dismissWithAnimation();
					}
				}).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
			@Override
			public void onClick(SweetAlertDialog sweetAlertDialog) {
				Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				Uri uri = Uri.fromParts("package", "com.draderel.doormutual", null);
				intent.setData(uri);
				startActivity(intent);
				sweetAlertDialog.dismiss();
			}
		}).show();
	}
	/**
	 * The signature covers exactly the three map entries, and the request posts those same values
	 * plus sign, so any new field must go into the map before getSign runs. A null or empty time
	 * falls back to a value computed from System.currentTimeMillis, and random_str comes from
	 * Math.random, so it changes with each call.
	 */
	private StringRequest requestCode(String time){
		Map<String, String> stringMap = new HashMap<String, String>();
		stringMap.put("mobile", telPhone);
		stringMap.put("random_str",Math.random()+"");
		stringMap.put("time",TextUtils.isEmpty(time)?System.currentTimeMillis()-100000+"":time);
		String sign = MethodSignUtils.getSign(stringMap);
		StringRequest getCodeRequest = new StringRequest(NetUrl.getUrl("send_msg"));
		getCodeRequest.add("mobile", stringMap.get("mobile"));
		getCodeRequest.add("random_str", stringMap.get("random_str"));
		getCodeRequest.add("time", stringMap.get("time"));
		getCodeRequest.add("sign", sign);
		return getCodeRequest;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * Cursor positions read in afterTextChanged; temp keeps the text passed to beforeTextChanged.
	 */
	private int editStart ;  
	private int editEnd ;
	private CharSequence temp;

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,	int after) {
		temp = s; 
	}

	@Override
	public void afterTextChanged(Editable s) {
        /** 得到光标开始和结束位置 ,超过最大数后记录刪除*/      
        editStart = et_tel.getSelectionStart();  
        editEnd = et_tel.getSelectionEnd();
		// Example: with 11 digits and the cursor at the end, typing a 12th gives editStart 12, so
		// delete(11, 12) drops the new character and the cursor returns to 11. setText fires this
		// watcher again, now with 11 characters.
		if (temp.length() > 11) {
	        s.delete(editStart-1, editEnd); 
	        int tempSelection = editStart;  
	        et_tel.setText(s); 
	        et_tel.setSelection(tempSelection - 1);
        } 
		// Only the length is checked, so any 11 characters enable the code button.
		if (temp.length() >= 11) {
			isRightPhone = true;
		} else {
			isRightPhone = false;
		}
		// This can re-enable the button during a countdown; the next onTick disables it again
		// within a second.
		changeCheckCodeStatus(isRightPhone);
	}

	@Override
	protected void obtainJsonData(int flag, Response<String> response) {
		switch (flag) {
		// Case 0 starts the countdown the same way a direct "0" reply to the code request does.
		case 0:
			onGetCodeSuc();
			break;
		case 1:
			tv_errorinfo.setText("注册成功！");
			tv_errorinfo.setTextColor(0xff669999);
			tv_errorinfo.setVisibility(View.VISIBLE);
			registerSuccess();
			
			break;
		case 2:
			try {
				JSONObject obj = new JSONObject(response.get());
				Gson gon = new Gson();
				// The "data" value is parsed as JSON text into a UserInfoBean.
				UserInfoBean userInfoBean = gon.fromJson(obj.optString("data"), UserInfoBean.class);
				// An empty nickname falls back to the mobile number.
				if (userInfoBean.getNickName().equals("")) {
					userInfoBean.setNickName(userInfoBean.getMobile());
				}
				userInfoBean.setDevice(DeviceUtil.getMyUUID(this));
				Configure.USER = userInfoBean;
				Configure.IS_LOGIN_SUCCESS = true;
				Configure.setLoginData(getApplicationContext(), telPhone,passWord);
				// getRongToken reads uid and device from Configure.USER, so it has to run after
				// the assignment above.
				getRongToken();

			} catch (JSONException e) {
				e.printStackTrace();
				// If the user data cannot be parsed, the screen closes without logging in.
				finish();
			}
			break;
		case 3:
			JSONObject json = null;
			try {
				json = new JSONObject(response.get());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Each step guards against null, so an unparsable body, a missing "data" or a missing
			// token all end in an empty token and finish(); for example {"data":{}} closes the
			// screen.
			JSONObject obj = json == null ? null : json.optJSONObject("data");
			String token = obj == null ? "" : obj.optString("token");
			if (!TextUtils.isEmpty(token)) {
				connect(token);
			} else {
				finish();
			}
			break;
		}
	}

	/**
	 * Cancelling first keeps a single timer writing the button label; 60000 ms at 1000 ms steps
	 * gives about one tick per second for a minute.
	 */
	private void onGetCodeSuc() {
		if (countTime != null) {
			countTime.cancel();
		}
		countTime = new CountTime(60000, 1000);
		countTime.start();
		tv_errorinfo.setVisibility(View.INVISIBLE);
	}

	private RequestQueue getCodeQueue() {
		if (codeQueue == null) {
			codeQueue = NoHttp.newRequestQueue();
		}
		return codeQueue;
	}

	/**
	 * A CountDownTimer keeps running until cancelled, so without this it would keep updating the
	 * button after the screen is gone; the code queue is stopped too.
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
	 * Non-static inner class, so its callbacks work directly on this activity's button and phone
	 * flag.
	 */
	class CountTime extends CountDownTimer{

		public CountTime(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			btn_obtain_code.setText("获取");
			// The button is re-enabled only if the phone field still holds at least 11 characters
			// when time runs out.
			if (isRightPhone) {
				changeCheckCodeStatus(true);
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division drops the fraction: 42500 ms left shows the label with 42. Each
			// tick disables the button again.
			changeCheckCodeStatus(false);
			btn_obtain_code.setText("获取中"+millisUntilFinished/1000);
		}
		
	}
	
	/**
	 * errorMsg is read only after the base handler has run on json; the message appears both in
	 * the failure popup and as red status text.
	 */
	@Override
	protected void obtainErrorData(JSONObject json) {
		super.obtainErrorData(json);
		registerFail(errorMsg);
		tv_errorinfo.setText(errorMsg);
		tv_errorinfo.setTextColor(0xffff6666);
		tv_errorinfo.setVisibility(View.VISIBLE);
	}
	
	/**
	 * b picks one of two backgrounds and sets clickability to match, so appearance and behaviour
	 * stay in step.
	 */
	private void changeCheckCodeStatus(boolean b){
		if (b) {
			btn_obtain_code.setBackgroundResource(R.drawable.bg_round_f39700_20);
		} else {
			btn_obtain_code.setBackgroundResource(R.drawable.bg_round_f778288);
		}
		btn_obtain_code.setClickable(b);
	}
	
	/**获取融云的token*/
	private void getRongToken(){
		StringRequest getTokenRequest = new StringRequest(NetUrl.getNetUrl("getChatToken") );
		getTokenRequest.add("userid", Configure.USER.getUid());
		getTokenRequest.add("device",Configure.USER.getDevice());
		// Flag 3 matches the token case in obtainJsonData.
		noHttpGet(3, getTokenRequest);
	}
	/**登录到融云*/
	private void connect(final String token) {
		// Connects only when running in the app's main process; in any other process nothing
		// happens and the screen stays open.
		if (getApplicationInfo().packageName.equals(MyApplication.getCurProcessName(getApplicationContext()))) {
			RongIM.connect(token, new RongIMClient.ConnectCallback() {
				@Override
				public void onTokenIncorrect() {// Token 错误。
					Log.d("zz", "--onTokenIncorrect");
					finish();
				}

				@Override
				public void onSuccess(String userId) {// 连接成功。
					// The result is set before finish() so the caller sees RESULT_OK; the token
					// and error callbacks finish without setting it.
					setResult(RESULT_OK);
					finish();
					Log.d("zz", "--onSuccess" + userId);
				}

				@Override
				public void onError(RongIMClient.ErrorCode errorCode) {// 连接错误。
					Log.d("zz", "--onError" + errorCode.getMessage());
					finish();
				}
			});
		}
	}

	@Override
	public void onDismiss() {
		// Undoes the 0.7 dimming from registerSuccess and showPopMsg, whose popups set this
		// listener; the failure popup neither dims nor sets it.
		backgroundAlpha(1f);
	}
	private void registerSuccess()
	{
		View view = LayoutInflater.from(this).inflate(R.layout.pop_register_success,null,false);
		TextView tvGoLogin = (TextView) view.findViewById(R.id.tv_goLogin);
		mPop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mPop.setFocusable(true);
		backgroundAlpha(0.7f);
		mPop.setOutsideTouchable(true);
		mPop.setOnDismissListener(this);
		mPop.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
		
		tvGoLogin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Dismissing first runs onDismiss, which restores the window alpha before login
				// opens.
				mPop.dismiss();
				goActivity(LoginActivity.class);
				finish();
			}
		});
	}
	
	private void registerFail(String str)
	{
		View view = LayoutInflater.from(this).inflate(R.layout.pop_register_fail,null,false);
		TextView tvMsg = (TextView) view.findViewById(R.id.tv_msg);
		TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
		TextView tvGoLogin = (TextView) view.findViewById(R.id.tv_goLogin);
		tvCancel.setOnClickListener(this);
		tvGoLogin.setOnClickListener(this);
		// The message is wrapped in parentheses: an errorMsg of X shows as (X).
		tvMsg.setText("("+str+")");
		mPop3 = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mPop3.setFocusable(true);
		mPop3.setOutsideTouchable(true);
		mPop3.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}
	
	/**
	 * 设置背景透明度
	 */
	public void backgroundAlpha(float bgAlpha) {
		// Changes the alpha of the whole activity window: 0.7f dims it behind a popup and 1f
		// restores it.
		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		lp.alpha = bgAlpha; // 0.0-1.0
		this.getWindow().setAttributes(lp);
	}
	private void showPopMsg(String msg,int type){
		// Only type 0 shows anything; the callers here all pass 0.
		if(type==0){
			View view = LayoutInflater.from(this).inflate(R.layout.pop_loginmsg,null,false);
			TextView tv_msg = (TextView) view.findViewById(R.id.tv_msg);
			tv_msg.setText(msg);
			view.setAlpha(0.8f);
			mPop2 = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			mPop2.setFocusable(true);
			backgroundAlpha(0.7f);
			mPop2.setBackgroundDrawable(new BitmapDrawable());
			mPop2.setOutsideTouchable(true);
			mPop2.setOnDismissListener(this);
			mPop2.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
		}
	}
}
