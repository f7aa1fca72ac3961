/*
 * Withdrawal screen that shows the balance from the "money" extra and the account holder and
 * payout account, and submits a withdrawal. Each onResume sends noble_member with what 1, and case
 * 1 of obtainJsonData shows the returned name and Alipay account, or prompts to fill them in. The
 * edit link opens BindBankActivity with type "1", and its result shows the new account until the
 * next refresh. Submitting validates the amount and sends my/memberWithdraw with what 0; a success
 * reply toasts the server message, sets RESULT_OK and closes.
 */
package com.draderel.doormutual.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.JavaBean.VipUserInfo;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.Utils.CommonUtils;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

public class BindInCashActivity extends BaseActivity implements View.OnClickListener {
    private TextView backText;
    private TextView accountEdit;
    private TextView cardEdit;
    private EditText cashEdit;
    private TextView editText;
    private TextView extraTV;
    private TextView allInCashText;
    private Button inCashBtn;
    VipUserInfo.BankBean bankBean;
    String money;
    private boolean isInstall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCreatActivity(R.layout.activity_own_balance_layout);
        isInstall = getIntent().getBooleanExtra("install",false);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // A missing "bank" extra shows the prompts below until the refresh reply arrives.
        bankBean = getIntent().getParcelableExtra("bank");
        money = getIntent().getStringExtra("money");
        backText = (TextView) findViewById(R.id.vip_back);
        accountEdit = (TextView) findViewById(R.id.balance_name);
        cardEdit = (TextView) findViewById(R.id.balance_bank_card);
        cashEdit = (EditText) findViewById(R.id.balance_in_cash_edit);
        editText = (TextView) findViewById(R.id.balance_edit_text);
        extraTV = (TextView) findViewById(R.id.extra_money);
        allInCashText = (TextView) findViewById(R.id.balance_all_in_cash);
        inCashBtn = (Button) findViewById(R.id.own_balance_submit);
        if (bankBean==null) {
            accountEdit.setText("请去个人中心填写完整的个人信息");
            cardEdit.setText("请先去绑定支付宝账号");
        }
        extraTV.setText("当前可提现金额为"+money+"元");
    }

    //刷新银行信息
    private void refreshBankInfo() {
        StringRequest request = new StringRequest(NetUrl.getNetUrl("noble_member"));
        request.add("userid",Configure.USER.getUid());
        request.add("device",Configure.USER.getDevice());
        noHttpGet(1,request);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        backText.setOnClickListener(this);
        accountEdit.setOnClickListener(this);
        cardEdit.setOnClickListener(this);
        editText.setOnClickListener(this);
        allInCashText.setOnClickListener(this);
        inCashBtn.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.vip_back:
                finish();
                break;
            case R.id.balance_edit_text:
                intent = new Intent(this, BindBankActivity.class);
                intent.putExtra("bank", bankBean);
                intent.putExtra("type", "1");
                // In type "1", BindBankActivity finishes with result code 0 and the new account
                // under "cardNumber", which onActivityResult handles.
                startActivityForResult(intent,0);
                break;
            case R.id.balance_all_in_cash:
                // Copies the full balance text, so the whole amount is submitted if it meets the
                // checks below.
                cashEdit.setText(money);
                break;
            case R.id.own_balance_submit:
                if (cashEdit.getText().toString().isEmpty()) {
                    showToast("请输入提现金额");
                    cashEdit.requestFocus();
                    return;
                }
                double doubleNum;
                try {
                    doubleNum = Double.parseDouble(cashEdit.getText().toString().trim());
                } catch (NumberFormatException e) {
                    showToast("请输入提现金额");
                    cashEdit.requestFocus();
                    return;
                }
                // An accepted amount is at least 100 and at most the balance parsed from money.
                if (doubleNum<100 || doubleNum>Double.parseDouble(money)){
                    showToast("输入提现金额小于100或是输入金额超出余额");
                    cashEdit.requestFocus();
                    return;
                }

                // Only the integer part is checked: 250 fails since 250 % 100 is 50, while 300.5
                // passes as 300 and the text "300.5" is sent as typed.
                int integerNum = (int)doubleNum;
                if (integerNum%100!=0){
                    showToast("输入提现金额须是100的整数倍");
                    cashEdit.requestFocus();
                    return;
                }

                // Sends the trimmed input text, not the parsed number.
                StringRequest request = new StringRequest(NetUrl.getNewBaseUrl("my/memberWithdraw"));
                request.add("userid", Configure.USER.getUid());
                request.add("device", Configure.USER.getDevice());
                request.add("money", cashEdit.getText().toString().trim());
                noHttpGet(0,request);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The returned account is shown at once. onResume runs after this callback, and its
        // refresh reply then overwrites cardEdit with the server's value.
        if (resultCode == 0) {
            if (data == null) {
                return;
            }
            Bundle extras = data.getExtras();
            String cardNumber = extras.getString("cardNumber");
            cardEdit.setText(cardNumber);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume, not only once at creation, picks up changes made in
        // BindBankActivity when this screen returns to the front.
        refreshBankInfo();
    }

    @Override
    protected void obtainJsonData(int what, Response<String> response) {
        super.obtainJsonData(what, response);
        switch (what) {
            case 0:
                if (error.equals("0")) {
                    // On success errorMsg carries the server's message, so it serves as the
                    // confirmation toast.
                    CommonUtils.showToast(errorMsg);
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            case 1:
                VipUserInfo vipUserInfo = new Gson().fromJson(data, VipUserInfo.class);

                // A null bank shows the same prompts that initViews sets.
                bankBean = vipUserInfo.getBank();
                if (bankBean != null) {
                    accountEdit.setText(bankBean.getName());
                    cardEdit.setText(bankBean.getAlipay());
                } else {
                    accountEdit.setText("请去个人中心填写完整的个人信息");
                    cardEdit.setText("请先去绑定支付宝账号");
                }

                break;
        }
    }
}
