/*
 * Edits the card holder's payout details and submits them. initViews reads an optional "type"
 * extra (default "0") and a "bank" bean that pre-fills the form, then requests noble_member with
 * what 1; case 1 of obtainJsonData refills the form from the server and keeps the bank option
 * list. The bank row opens ChoiceBankActivity with that list and count, and its result sets the
 * bank name. Submitting sends change_card with what 0. On success type "0" shows a dialog and
 * closes, and any other type returns the holderZfb text to the caller as "cardNumber".
 */
package com.draderel.doormutual.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.JavaBean.VipUserInfo;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import java.util.ArrayList;

import org.json.JSONObject;

public class BindBankActivity extends BaseActivity implements View.OnClickListener {

    private Button configReplaceBtn;
    private EditText cardNumber;
    private EditText openAccount;
    private EditText holderName;
    private EditText holderPhone;
    public TextView hairpinBank;
    private EditText holderZfb;
    /**
     * "0" closes with a success dialog after saving; any other value hands the result back to the
     * starting screen.
     */
    String type;
    String cardNum;
    String openA;
    String BankHP;
    String cardName;
    String cardPhone;
    String zfbAccount;
    /**
     * Sent to ChoiceBankActivity and read back from its result, so it carries over between picker
     * launches.
     */
    int count;
    private ImageView hairpinImage;
    private LinearLayout hairBankLL;
    VipUserInfo.BankBean bankBean;
    /**
     * An ArrayList because putParcelableArrayListExtra requires one. It stays empty until the
     * noble_member reply arrives, so the picker can open with no options.
     */
    ArrayList<VipUserInfo.BankOptionBean> bankList = new ArrayList<>();
    String card_number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCreatActivity(R.layout.activity_bind_bank_layout);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initViews() {
        super.initViews();
        type = getIntent().getStringExtra("type");
        // A missing extra becomes "0", so the type check in obtainJsonData never sees null.
        type = type == null ? "0" : type;
        configReplaceBtn = (Button) findViewById(R.id.bank_replace_btn);
        cardNumber = (EditText) findViewById(R.id.bank_card_number);
        openAccount = (EditText) findViewById(R.id.open_account_edit);
        hairpinBank = (TextView) findViewById(R.id.hairpin_bank_edit);
        holderName = (EditText) findViewById(R.id.holder_name_edit);
        holderPhone = (EditText) findViewById(R.id.holder_phone_number);
        holderZfb = (EditText)findViewById(R.id.holder_zfb_account);
        hairpinImage = (ImageView) findViewById(R.id.hairpin_bank_image);
        hairBankLL = (LinearLayout) findViewById(R.id.hairpin_bank_ll);

        // The passed bean fills the form at once; the noble_member reply overwrites it later if
        // the server returns a bank.
        if (getIntent().getParcelableExtra("bank") != null ) {
            bankBean = getIntent().getParcelableExtra("bank");
            setInfo();
        }

        //获取银行信息
        StringRequest request = new StringRequest(NetUrl.getNetUrl("noble_member"));
        request.add("userid", Configure.USER.getUid());
        request.add("device", Configure.USER.getDevice());
        // what 1 routes the reply to case 1 in obtainJsonData.
        noHttpGet(1, request);


    }

    private void setInfo() {
        cardNumber.setText(bankBean.getBank_card());


        openAccount.setText(bankBean.getSubbranch());
        hairpinBank.setText(bankBean.getBank());
        holderName.setText(bankBean.getName());
        holderPhone.setText(bankBean.getMobile());
        // A null Alipay value becomes an empty field.
        holderZfb.setText(bankBean.getAlipay() == null ? "" : bankBean.getAlipay());
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        configReplaceBtn.setOnClickListener(this);
        hairpinImage.setOnClickListener(this);
        hairBankLL.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.bank_replace_btn:
                // All six fields are read, but only the holder name and the holderZfb text are
                // checked and sent.
                cardNum = cardNumber.getText().toString().trim();
                openA = openAccount.getText().toString().trim();
                BankHP = hairpinBank.getText().toString().trim();
                cardName = holderName.getText().toString().trim();
                cardPhone = holderPhone.getText().toString().trim();
                zfbAccount = holderZfb.getText().toString().trim();

                if (TextUtils.isEmpty(cardName)) {
                    showToast("请输入持卡人姓名");
                    holderName.requestFocus();
                    return;
                }
                if (TextUtils.isEmpty(zfbAccount)) {
                    showToast("请输入支付宝账号");
                    holderZfb.requestFocus();
                    return;
                }

                // what 0 routes the reply to case 0 in obtainJsonData.
                StringRequest request = new StringRequest(NetUrl.getNetUrl("change_card"));
                request.add("userid", Configure.USER.getUid());
                request.add("device", Configure.USER.getDevice());
                request.add("name", cardName);
                request.add("zfb", zfbAccount);
                noHttpGet(0,request);
                break;
            case R.id.hairpin_bank_ll:
            // The row and its image open the same picker, with request code 0.
            case R.id.hairpin_bank_image:
                //银行名选择页面
                intent = new Intent(this, ChoiceBankActivity.class);
                intent.putParcelableArrayListExtra("Bank_option", bankList);
                intent.putExtra("count", count);
                startActivityForResult(intent, 0);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 0 with data carries the picked bank name under "he" and the picker's count.
        // A null intent leaves both unchanged.
        if (resultCode == 0) {
            if (data == null) {
                return;
            }
            Bundle extras = data.getExtras();
            String bankName = extras.getString("he");
            hairpinBank.setText(bankName);
            count = extras.getInt("count");
        }

        // A result for request code 1 clears the bank name.
        if (requestCode==1){
            hairpinBank.setText("");
        }

    }

    @Override
    protected void obtainErrorData(JSONObject object) {
        super.obtainErrorData(object);
        // Appends errorMsg as it stands after the super call.
        showToast("修改失败" + errorMsg);
    }

    @Override
    protected void obtainJsonData(int what, Response<String> response) {
        super.obtainJsonData(what, response);

        switch (what) {
            case 0:
                // Only an error of "0" counts as saved; any other value leaves the screen open.
                if (error.equals("0")) {
                    if (type.equals("0")) {
                        final SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE);
                        dialog.setTitleText("修改成功！");
                        dialog.show();
                        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                    }else {
                        // Finishes with result code 0, which BindInCashActivity checks, and passes
                        // the holderZfb text under "cardNumber" so that screen can show it at
                        // once.
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("cardNumber", zfbAccount);
                        intent.putExtras(bundle);
                        intent.setClass(this, BindInCashActivity.class);
                        setResult(0, intent);
                        finish();
                    }
                }
                break;
            case 1:
                // A null bank leaves the form as it was filled from the extra.
                VipUserInfo vipUserInfo = new Gson().fromJson(data, VipUserInfo.class);
                bankBean = vipUserInfo.getBank();
                if (bankBean!=null) {
                    setInfo();
                }
                // The cast gives the ArrayList that the picker intent needs.
                bankList = (ArrayList<VipUserInfo.BankOptionBean>) vipUserInfo.getBank_option();
                break;
        }

    }
}
