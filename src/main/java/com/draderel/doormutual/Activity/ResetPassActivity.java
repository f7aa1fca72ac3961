/*
 * Changes the signed-in user's password: onClick checks the three fields, ResetPass posts the old
 * and new passwords with the user's id and device through noHttpGet under flag 0, and
 * obtainJsonData closes the screen and clears the stored "pass" entry when error is "0". oldPass
 * and newPass are filled by onClick before ResetPass reads them.
 */
package com.draderel.doormutual.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.draderel.doormutual.Configure;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

/**
 * 修改密码
 */
public class ResetPassActivity extends BaseActivity implements View.OnClickListener{
	private EditText nowPassET,newPassET,rePassET;
	private Button verifyBtn;
	private RelativeLayout rlBack;
	/**
	 * Set in onClick just before ResetPass, which reads them for the request.
	 */
	private String oldPass,newPass;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initCreatActivity(R.layout.activity_reset_pass);
	}

	@Override
	protected void initViews() {
		super.initViews();
		nowPassET=(EditText)findViewById(R.id.nowpassword_et);
		newPassET=(EditText)findViewById(R.id.newpassword_et);
		rePassET=(EditText)findViewById(R.id.repassword_et);
		verifyBtn=(Button)findViewById(R.id.verify_btn);
		rlBack=(RelativeLayout)findViewById(R.id.rl_back);
	}

	@Override
	protected void initEvents() {
		super.initEvents();
		verifyBtn.setOnClickListener(this);
		rlBack.setOnClickListener(this);
	}
	
	/**
	 * Uses the id and device of Configure.USER, so a user must be set before this runs.
	 */
	private void ResetPass()
	{
		StringRequest resetPassRequest = new StringRequest(NetUrl.getNetUrl("editIntro"));
		resetPassRequest.add("userid", Configure.USER.getUid());
		resetPassRequest.add("device", Configure.USER.getDevice());
		resetPassRequest.add("old_pass", oldPass);
		resetPassRequest.add("new_pass", newPass);
		
		noHttpGet(0, resetPassRequest);
	}
	/**
	 * On success no password is kept under "pass" in SaveuserInfo. The write runs even after
	 * finish(), because finish() does not end this method.
	 */
	@Override
	protected void obtainJsonData(int flag, Response<String> response) {
		super.obtainJsonData(flag, response);
		showToast(this.errorMsg);
		if (this.error.equals("0")) {
			finish();
			SharedPreferences.Editor edit = getSharedPreferences("SaveuserInfo",Context.MODE_PRIVATE).edit();
			edit.remove("pass");
			// commit writes synchronously, so the removal is stored before the method returns.
			edit.commit();
		}
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_back:
			finish();
			break;
		case R.id.verify_btn:
			oldPass=nowPassET.getText().toString();
			newPass=newPassET.getText().toString();
			// The checks run in order and the first failure only shows a toast; for example, new
			// "abc" with confirm "abd" reports the mismatch. Nothing stops the new password from
			// equalling the old one.
			if (TextUtils.isEmpty(oldPass)) 
			{
				showToast("请输入当前密码");
				
			}else if (TextUtils.isEmpty(newPass)) 
			{
				showToast("请输入新的密码");
			}else if (!(newPass.equals(rePassET.getText().toString()))) 
			{
				showToast("确认密码与新密码不一致");
			}else 
			{
				ResetPass();
			}
			break;


		}
	}

}
