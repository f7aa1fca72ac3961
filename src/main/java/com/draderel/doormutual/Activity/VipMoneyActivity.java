/*
 * Shows the signed-in user's balance and is the entry point for withdrawals. On create, it binds
 * views, picks the amount label from the "member" shared preference, then requests the
 * "noble_member" endpoint. The response handler parses the body into VipUserInfo and writes the
 * amount into mMoney. Withdrawal reads that displayed amount back, and a successful return from
 * the withdrawal screen triggers the same request again so the balance is refreshed.
 */
package com.draderel.doormutual.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.JavaBean.VipUserInfo;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.Utils.CommonUtils;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

public class VipMoneyActivity extends BaseActivity implements View.OnClickListener {

    private TextView mCost;
    private TextView mMoney;

    @BindView(R.id.tv_money_tag)
    TextView mMoneyTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_money);
        // Binding must run before initView, which writes to mMoneyTag; otherwise that field is
        // still null.
        ButterKnife.bind(this);
        initView();
        requestData();
    }

    private void requestData() {
        StringRequest request = new StringRequest(NetUrl.getNetUrl("noble_member"));
        // The request is built first, but with no user the activity closes before anything is
        // sent.
        if (Configure.USER == null) {
            finish();
            return;
        }
        request.add("userid", Configure.USER.getUid());
        request.add("device", Configure.USER.getDevice());
        // The request code 0 is what obtainJsonData matches on to handle this response.
        noHttpGet(0, request);
    }


    private void initView() {
        SharedPreferences mSharedPreferences = getSharedPreferences("member", MODE_PRIVATE);
        String member = mSharedPreferences.getString("member", "");
        // A missing preference yields "", and any value other than "0" to "3" matches no case;
        // both leave the label text from the layout.
        if (!TextUtils.isEmpty(member))
            switch (member) {
                case "0":
                    mMoneyTag.setText("我的账户余额(元)");
                    break;
                case "1":
                    mMoneyTag.setText("我的经营分红(元)");
                    break;
                case "2":
                    mMoneyTag.setText("我的服务佣金(元)");
                    break;
                case "3":
                    mMoneyTag.setText("我的营业收入(元)");
                    break;
            }
        mMoney = (TextView) findViewById(R.id.vip_money_money);
        findViewById(R.id.vip_money_detail).setOnClickListener(this);
        findViewById(R.id.vip_money_money_enchash).setOnClickListener(this);
    }

    @Override
    protected void obtainJsonData(int what, Response<String> response) {
        super.obtainJsonData(what, response);
        if (what == 0) {
            try {
                // Parses the inherited data field rather than response. Any parse or null failure
                // is caught and only logged, so the previous amount stays on screen.
                VipUserInfo userInfo = new Gson().fromJson(data, VipUserInfo.class);
                mMoney.setText(userInfo.getMoney().getMoney());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        } else if (v.getId() == R.id.vip_money_detail) {//跳转到明细
            Intent intent = new Intent(this, VipMoneyDetailActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.vip_money_money_enchash) {//提现
            // The balance is taken from the displayed text. For example, "99.5" shows the toast,
            // while "100" passes because the check is a strict less-than.
            double money = Double.valueOf(mMoney.getText().toString());
            if (money < 100) {
                CommonUtils.showToast("金额大于100元时才可提现哦");
                return;
            }
            Intent intent = new Intent(this, BindInCashActivity.class);
            // The amount is sent as a string built from the double, so 120 becomes "120.0".
            intent.putExtra("money", money + "");
            startActivityForResult(intent, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK reloads the balance; a cancelled withdrawal keeps the shown value.
        if (resultCode == RESULT_OK) {
            requestData();
        }
    }
}
