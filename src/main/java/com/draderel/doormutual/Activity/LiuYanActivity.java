/*
 * Shows a message box that either displays an existing buyer's or own message read-only, or takes
 * new input and returns it to the caller. The same two extras decide both the view setup and what
 * the confirm button does.
 */
package com.draderel.doormutual.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.draderel.doormutual.R;
import com.draderel.doormutual.Widget.ItemHeadLayout;

public class LiuYanActivity extends BaseActivity implements View.OnClickListener {
    private EditText messageET;
    private TextView action_bar_save,tv_back,tv_myTickets;
    private ImageView iv_back;
    private ItemHeadLayout actionBar;

    private String orderInfoRemark;//买家留言
    private String orderDetailRemark;//我的留言

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCreatActivity(R.layout.activity_liu_yan);
    }

    @Override
    protected void initViews() {
        super.initViews();
        orderInfoRemark = getIntent().getStringExtra("orderInfoRemark");
        orderDetailRemark = getIntent().getStringExtra("orderDetailRemark");
        tv_myTickets = (TextView)findViewById(R.id.tv_myTickets);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_back = (TextView)findViewById(R.id.tv_back);
        messageET = (EditText) findViewById(R.id.ed_leave_message);
        action_bar_save = (TextView) findViewById(R.id.action_bar_save);
        // The buyer's remark wins when both extras are set; disabling the field makes it
        // read-only.
        if(orderInfoRemark != null && !orderInfoRemark.equals("")){
            messageET.setText(orderInfoRemark);
            messageET.setEnabled(false);
            Log.e("买家留言",orderInfoRemark);
            tv_myTickets.setText("买家留言");
        }else if(orderDetailRemark != null && !orderDetailRemark.equals("")){
            messageET.setText(orderDetailRemark);
            tv_myTickets.setText("我的留言");
            messageET.setEnabled(false);
            Log.e("我的留言",orderDetailRemark);
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        iv_back.setOnClickListener(this);
        tv_back.setOnClickListener(this);
        action_bar_save.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_save://确定
                // In either read-only mode, confirm just closes without setting a result.
                if(orderInfoRemark != null && !orderInfoRemark.equals("")){
                    finish();
                }else if(orderDetailRemark != null && !orderDetailRemark.equals("")){
                    finish();
                }else {
                    String message = messageET.getText().toString();
                    // Empty input shows a toast and keeps the screen open.
                    if (TextUtils.isEmpty(message)) {
                        showToast("请输入留言内容");
                        return;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("message", message);
                    // position defaults to 0 when absent; businessid is passed back as received,
                    // null if absent, so the caller can match the message to its item.
                    intent.putExtra("position", getIntent().getIntExtra("position", 0));
                    intent.putExtra("businessid", getIntent().getStringExtra("businessid"));
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case R.id.iv_back://返回
            case R.id.tv_back:
                finish();
                break;
        }
    }
}
