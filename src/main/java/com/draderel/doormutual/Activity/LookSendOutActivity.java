/*
 * Shows a read-only view of how an order is delivered, chosen by the intent extra isState: "0"
 * fills in the courier company and tracking number, and "1" fills in the pickup time, name, phone
 * and address. initViews reads the extras, then locks the radio buttons and the fields. initEvents
 * wires the back row, which closes the screen through finish. The tracking number can be
 * long-pressed to copy it to the clipboard through copy. initViews must run before initEvents,
 * because the back listener is set on the view that initViews looks up.
 */
package com.draderel.doormutual.Activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.draderel.doormutual.R;
import com.draderel.doormutual.Widget.ItemHeadLayout;

/**
 * 查看发货信息页面
 */
public class LookSendOutActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rl_back;
    private EditText messageET;
    private RadioGroup radioGroup;
    private RadioButton rb_express;
    private RadioButton rb_help_yourself;
    private EditText ed_corporation;
    private TextView ed_number;
    private EditText ed_self_time;
    private EditText ed_name;
    private EditText ed_phone;
    private EditText ed_address;
    private LinearLayout ll_express;
    private LinearLayout ll_help_yourself;
    private ImageView iv_back;
    private TextView tv_back;
    private TextView tv_myTickets;
    private ItemHeadLayout actionBar;
    private TextView action_bar_save;
    private String orderDetailRemark;
    private String orderInfoRemark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCreatActivity(R.layout.activity_look_send_out);
    }

    @Override
    protected void initViews() {
        super.initViews();
        rl_back = findViewById(R.id.rl_back);

        radioGroup = findViewById(R.id.radioGroup);
        rb_express = findViewById(R.id.rb_express);
        rb_help_yourself = findViewById(R.id.rb_help_yourself);
        ed_corporation = findViewById(R.id.ed_corporation);
        ed_number = findViewById(R.id.ed_number);
        ed_self_time = findViewById(R.id.ed_self_time);
        ed_name = findViewById(R.id.ed_name);
        ed_phone = findViewById(R.id.ed_phone);
        ed_address = findViewById(R.id.ed_address);
        ll_express = findViewById(R.id.ll_express);
        ll_help_yourself = findViewById(R.id.ll_help_yourself);
        // Any value other than "0" or "1" matches neither branch. Both radio buttons and both
        // detail panels then keep their layout defaults, and no extras are shown.
        String isState = getIntent().getStringExtra("isState");
        if (isState.equals("0")) {//快递
            rb_express.setChecked(true);
            // Each button is checked or unchecked and made unclickable, so the page only reports
            // the mode. No checked-change listener is registered on radioGroup, so the two panels
            // are shown and hidden here by hand.
            rb_express.setClickable(false);
            rb_help_yourself.setChecked(false);
            rb_help_yourself.setClickable(false);
            ll_express.setVisibility(View.VISIBLE);
            ll_help_yourself.setVisibility(View.GONE);
            String corporation = getIntent().getStringExtra("company");
            // Disabling the field stops the courier name from being edited while still showing it.
            ed_corporation.setEnabled(false);
            ed_corporation.setText(corporation);
            String number = getIntent().getStringExtra("sn");
            ed_number.setText(number);

            ed_number.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Copies the displayed number with surrounding whitespace trimmed, not the raw
                    // extra. Returning false leaves the long press unconsumed, so other long-click
                    // handling on the view can still run.
                    copy(ed_number.getText().toString().trim());
                    Toast.makeText(LookSendOutActivity.this, "已复制", Toast.LENGTH_SHORT).show();
                    return false;
                }
            });
        } else if (isState.equals("1")) {//门店自提
            rb_express.setChecked(false);
            rb_express.setClickable(false);
            rb_help_yourself.setChecked(true);
            rb_help_yourself.setClickable(false);
            ll_express.setVisibility(View.GONE);
            ll_help_yourself.setVisibility(View.VISIBLE);
            String time = getIntent().getStringExtra("time");
            // Each pickup field is disabled before its text is set, so the extras are shown but
            // can't be edited.
            ed_self_time.setEnabled(false);
            ed_self_time.setText(time);

            String name = getIntent().getStringExtra("name");
            ed_name.setEnabled(false);
            ed_name.setText(name);

            String phone = getIntent().getStringExtra("mobile");
            ed_phone.setEnabled(false);
            ed_phone.setText(phone);

            String address = getIntent().getStringExtra("city");
            ed_address.setEnabled(false);
            ed_address.setText(address);
        }
    }

    /**
     * Puts content on the system clipboard as plain text with a null label, replacing the clip
     * that was there before.
     */
    private void copy(String content) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText(null, content));
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        rl_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back row is registered with this listener, so any other id falls through and
        // does nothing.
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

}
