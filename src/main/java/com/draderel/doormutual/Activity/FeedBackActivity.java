/*
 * Collects free-text feedback and posts it to the feedback endpoint. The submit button sends the
 * text only when it is non-empty. A successful response swaps the input area for a success
 * message. The back row closes the screen.
 */
package com.draderel.doormutual.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

/**
 * 用户反馈
 * */

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {
    private Button submitBtn;
    private EditText opinionET;
    private LinearLayout opinionLL;
    private TextView successTV;
    private RelativeLayout rlBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCreatActivity(R.layout.activity_feed_back);

    }

    @Override
    protected void initViews() {
        super.initViews();
        opinionET = findViewById(R.id.opinion_et);
        submitBtn = findViewById(R.id.submit_btn);
        opinionLL = findViewById(R.id.opinion_ll);
        successTV = findViewById(R.id.submitsuccess_tv);
        rlBack = findViewById(R.id.rl_back);
        // The back row's listener is set here, while the submit button's listener is set in
        // initEvents.
        rlBack.setOnClickListener(this);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        submitBtn.setOnClickListener(this);
    }

    private void SubmitOption(String optionStr) {
        StringRequest request = new StringRequest(NetUrl.getNetUrl("feedback"));
        // The text is sent as the only parameter, content, under request id 0.
        request.add("content", optionStr);
        noHttpGet(0, request);
    }

    @Override
    protected void obtainJsonData(int whichRequest, Response<String> response) {
        super.obtainJsonData(whichRequest, response);
        // Only the request's success is checked, not the body; on success the form is hidden and
        // the success text is shown.
        if (response.isSucceed()) {
            opinionLL.setVisibility(View.GONE);
            successTV.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_btn:
                String options = opinionET.getText().toString();
                // Null or zero-length input only shows a hint toast and sends nothing;
                // whitespace-only text is still sent.
                if (TextUtils.isEmpty(options)) {
                    showToast("请输入想对我们说的话");
                } else {
                    SubmitOption(options);
                }
                break;
            case R.id.rl_back:
                finish();
                break;
        }
    }
}
