/*
 * Lets the signed-in user change the nickname: tapping save with non-empty text posts it with the
 * user's id and device from Configure.USER through noHttpGet under flag 0. obtainJsonData then
 * toasts the server message and closes the screen only when error is "0". Listeners are attached
 * in initViews; initEvents adds none.
 */
package com.draderel.doormutual.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.draderel.doormutual.Configure;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

/**
 * 描述:修改昵称
 * */
public class ResetNickActivity extends BaseActivity implements View.OnClickListener {

	private TextView tvSave;
	private RelativeLayout rlBack;
	private EditText nameET;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		ButterKnife.bind(this);
		initCreatActivity(R.layout.activity_reset_nick);
	}

	@Override
	protected void initViews() {
		super.initViews();
		nameET = (EditText) findViewById(R.id.userinfo_name_edit);
		rlBack = (RelativeLayout) findViewById(R.id.rl_back);
		tvSave = (TextView) findViewById(R.id.tv_save);
		rlBack.setOnClickListener(this);
		tvSave.setOnClickListener(this);
	}

	@Override
	protected void initEvents() {
		super.initEvents();
	}

	@Override
	protected void obtainJsonData(int flag, Response<String> response) {
		super.obtainJsonData(flag, response);
		// The message is toasted on both success and failure; only error "0" closes the screen.
		showToast(this.errorMsg);
		if (this.error.equals("0")) {
			finish();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_back:
			finish();
			break;
		case R.id.tv_save:

			
			// Only emptiness is checked, so a name of spaces is still sent.
			if (TextUtils.isEmpty(nameET.getText().toString())) {
				this.showToast("请输入您要修改的新名称");
			} else {
				StringRequest restNameRequest = new StringRequest(NetUrl.getNetUrl("editIntro"));
				restNameRequest.add("userid", Configure.USER.getUid());
				restNameRequest.add("device", Configure.USER.getDevice());
				restNameRequest.add("nickName", nameET.getText().toString());
				noHttpGet(0, restNameRequest);
			}
			
			break;

		default:
			break;
		}
	}

}
