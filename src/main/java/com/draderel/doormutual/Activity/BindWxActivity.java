/*
 * Lets the user withdraw balance to an already bound WeChat account. initViews reads the "money"
 * and "wxAccount" intent extras and shows them. onClick checks the typed amount and opens a
 * confirmation dialog, whose confirm button calls wxTx. wxTx sends the request with what code 1,
 * and the reply in obtainJsonData opens TxDetailsActivity with the amount.
 */
package com.draderel.doormutual.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draderel.doormutual.Activity.dialog.TxHintDialogFragment;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.Widget.OnOneBtnClickListener;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

public class BindWxActivity extends BaseActivity implements View.OnClickListener {

    private ImageView imgLeft;
    private RelativeLayout rlBack;
    private TextView actionBarTitle;
    private TextView actionBarDtText;
    private TextView balanceAllInCash;/*全部提现*/
    private TextView tvWxName;/*微信账号*/
    private TextView extraMoney;/*剩余提现金额*/
    private EditText balanceInbalanceInCashEdit;/*提现金额*/
    private Button ownBalanceSubmit;/*确定提现按钮*/
    /**
     * Raw balance string from the launching intent: it is displayed, copied verbatim into the
     * field by the withdraw-all button, and parsed at submit time as the upper bound of the
     * amount.
     */
    String money;
    String wxAccount;
    public static void start(Context context){
        Intent it=new Intent(context,BindWxActivity.class);
        context.startActivity(it);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCreatActivity(R.layout.activity_bind_wx_layout);
    }

    @Override
    protected void initViews() {
        super.initViews();
        money=getIntent().getStringExtra("money");
        wxAccount=getIntent().getStringExtra("wxAccount");
        rlBack = (RelativeLayout)findViewById(R.id.rl_back);
        imgLeft = (ImageView) findViewById(R.id.imgLeft);
        actionBarTitle = (TextView)findViewById(R.id.action_bar_title);
        actionBarDtText = (TextView)findViewById(R.id.action_bar_dt_text);
        tvWxName = (TextView)findViewById(R.id.tvWxName);
        balanceInbalanceInCashEdit = (EditText)findViewById(R.id.balance_in_cash_edit);
        extraMoney = (TextView)findViewById(R.id.extra_money);
        balanceAllInCash = (TextView)findViewById(R.id.balance_all_in_cash);
        ownBalanceSubmit = (Button)findViewById(R.id.own_balance_submit);

        extraMoney.setText("可提现金额："+money);
        tvWxName.setText("（账号："+wxAccount+"）");


    }

    /**
     * Sends user id, device and the trimmed field text, not the parsed double, so the server
     * receives exactly what the user typed, such as "300" or "300.0".
     */
    private void wxTx(){
        StringRequest request=  new StringRequest(NetUrl.getNetUrl("wx_tixian"));
        request.add("userid",Configure.USER.getUid());
        request.add("device",Configure.USER.getDevice());
        request.add("money",balanceInbalanceInCashEdit.getText().toString().trim());

        noHttpGet(1,request);
    }

    @Override
    protected void initEvents() {
        // Listeners go on views found in initViews, so initViews must already have run or these
        // fields are still null.
        super.initEvents();
        rlBack.setOnClickListener(this);
        ownBalanceSubmit.setOnClickListener(this);
        balanceAllInCash.setOnClickListener(this);
        actionBarDtText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_back:
                finish();
                break;
            case R.id.balance_all_in_cash:{//全部提现
                balanceInbalanceInCashEdit.setText(money);
                break;
            }
            case R.id.own_balance_submit:{//确定提现
                // The empty check uses the untrimmed text, so whitespace-only input passes here,
                // trims to "" in parseDouble, throws, and gets the same toast below.
                if (balanceInbalanceInCashEdit.getText().toString().isEmpty()){
                    showToast("请输入提现金额");
                    balanceInbalanceInCashEdit.requestFocus();
                    return;
                }
                double inCashMoney;
                try {
                    inCashMoney=Double.parseDouble(balanceInbalanceInCashEdit.getText().toString().trim());
                } catch (NumberFormatException e) {
                    showToast("请输入提现金额");
                    balanceInbalanceInCashEdit.requestFocus();
                    return;
                }
                // Both bounds are inclusive: with money "500", 50 and 600 are rejected, while 100
                // and 500 go on to the multiple-of-100 check.
                if (inCashMoney<100||inCashMoney>Double.parseDouble(money)){
                    showToast("输入提现金额小于100或是输入金额超出余额");
                    balanceInbalanceInCashEdit.requestFocus();
                    return;
                }
                // The cast applies before the division, and num*100 is compared with the full amount,
                // so any fractional part is rejected. For example, 350 gives num 3 and 300 != 350, so
                // it is rejected, while 300 passes.
                int num=(int)inCashMoney/100;
                if (num*100!=inCashMoney){
                    showToast("提现金额须以100的整数倍提取请重新输入");
                    balanceInbalanceInCashEdit.requestFocus();
                    return;
                }

                // Nothing is sent on submit itself; only dialog button position 0 calls wxTx, and
                // any other position leaves the withdrawal unsent.
                TxHintDialogFragment dialogFragment=TxHintDialogFragment.newInstance("");
                dialogFragment.setOnClickListener(new OnOneBtnClickListener() {
                    @Override
                    public void onBtnClick(int position) {
                        if (position==0){//确认提现
                            wxTx();
                        }
                    }
                });
                dialogFragment.show(getSupportFragmentManager(),TxHintDialogFragment.class.getSimpleName());
                break;
            }
            case R.id.action_bar_dt_text:{//提现明细
                MoneyDetailsActivity.start(this);
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes this screen only when a TX_FINAL request returns RESULT_OK; other request or
        // result codes fall through to the superclass alone.
        if (resultCode == RESULT_OK && requestCode == TxDetailsActivity.TX_FINAL) {
            finish();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void obtainJsonData(int what, Response<String> response) {
        super.obtainJsonData(what, response);
        // what 1 is the only request this screen issues; the details screen receives the field
        // text as it stands when the reply arrives.
        if(what==1){
            TxDetailsActivity.start(this,balanceInbalanceInCashEdit.getText().toString().trim());
        }
    }
}
