/*
 * Shows the VIP account balances, the list of noble members and the platform subsidy text. The
 * data comes from intent extras when the caller passed accountMoney. Otherwise a noble_member
 * request is sent as task 0, and obtainJsonData fills the same fields and the adapter. Tapping the
 * subsidy row opens PlatformActivity with the money bean and subsidy list held at that moment.
 */
package com.draderel.doormutual.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.draderel.doormutual.Adapter.AccountManagerAdapter;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.JavaBean.VipUserInfo;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import java.text.DecimalFormat;
import java.util.ArrayList;

//贵宾账户管理
public class VipAccountManageActivity extends BaseActivity implements View.OnClickListener {
    private ListView mListView;
    private LinearLayout accountNullLL;
    AccountManagerAdapter adapter;
    private LinearLayout platformLL;
    private TextView userNumTV;
    private TextView extraTV;
    private TextView allTV;
    private TextView userTV;
    private TextView terraceTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCreatActivity(R.layout.layout_account_manager);
    }

    /**
     * Balance data; it is null until it arrives as an intent extra or from the noble_member reply,
     * and it is passed on to PlatformActivity.
     */
    VipUserInfo.MoneyBean moneyBean;
    /**
     * initViews replaces these empty lists with the intent extras, which may be null.
     */
    ArrayList<VipUserInfo.NobleBean> nobleList = new ArrayList<>();
    ArrayList<VipUserInfo.SubsidyBean> subsidyList = new ArrayList<>();


    @Override
    protected void initViews() {
        super.initViews();
        mListView = (ListView) findViewById(R.id.account_manager_list);
        platformLL = (LinearLayout) findViewById(R.id.platform_subsidy_ll);
        accountNullLL = (LinearLayout) findViewById(R.id.ll_account_manage_null);
        extraTV = (TextView) findViewById(R.id.account_manage_extra);
        allTV = (TextView) findViewById(R.id.account_manage_all);
        userTV = (TextView) findViewById(R.id.account_manage_user);
        userNumTV = (TextView) findViewById(R.id.account_manage_user_number);
        terraceTV = (TextView) findViewById(R.id.account_manage_terrace);
        Intent intent = getIntent();
        moneyBean = intent.getParcelableExtra("accountMoney");
        nobleList = intent.getParcelableArrayListExtra("nobleList");
        subsidyList = intent.getParcelableArrayListExtra("subsidyList");
        String subsidy = intent.getStringExtra("subsidy");
        // A missing subsidy extra shows as empty text.
        if(subsidy==null){
            subsidy = "";
        }
        terraceTV.setText(subsidy);
        // Without accountMoney in the intent, everything is fetched from noble_member; with it, no
        // request is sent and the extras are shown directly.
        if (moneyBean == null) {
            StringRequest stringRequest = new StringRequest(NetUrl.getNetUrl("noble_member"));
            stringRequest.add("userid", Configure.USER.getUid());
            stringRequest.add("device", Configure.USER.getDevice());
            noHttpGet(0, stringRequest);
        } else {
            setInfo();
        }
        // The adapter starts with whatever nobleList holds, possibly null; a later reply replaces
        // it through setData.
        adapter = new AccountManagerAdapter(this, nobleList);
        mListView.setAdapter(adapter);

        // A non-null list shows the list and the count even when it is empty, for example "0 名";
        // only a null list shows the empty-state layout.
        if (nobleList != null) {
            mListView.setVisibility(View.VISIBLE);
            accountNullLL.setVisibility(View.GONE);
            userNumTV.setText(nobleList.size() + " 名");
        } else {
            mListView.setVisibility(View.GONE);
            accountNullLL.setVisibility(View.VISIBLE);
            userNumTV.setVisibility(View.GONE);
        }
    }

    /**
     * "#0.00" always prints two decimals with no grouping: 1234.5 becomes 1234.50 and 0.456
     * becomes 0.46.
     */
    DecimalFormat format = new DecimalFormat("#0.00");

    private void setInfo() {
        // Funds and total arrive as strings and are parsed as doubles; the user amount falls back
        // to 0元 when it is empty.
        extraTV.setText(format.format(Double.parseDouble(moneyBean.getFunds())) + "元");
        allTV.setText(format.format(Double.parseDouble(moneyBean.getTotal())) + "元");
        userTV.setText(TextUtils.isEmpty(moneyBean.getUser()) ? "0元" : format.format(Double.parseDouble(moneyBean.getUser())) + "元");
    }

    @Override
    protected void obtainJsonData(int taskId, Response<String> response) {
        super.obtainJsonData(taskId, response);
        // Only task 0, the noble_member request, is handled.
        if (0 == taskId) {
            // Gson parses the inherited data string into VipUserInfo.
            VipUserInfo vipUserInfo = new Gson().fromJson(data, VipUserInfo.class);
            moneyBean = vipUserInfo.getMoney();
            if (moneyBean != null) {
                setInfo();
            }

            nobleList = (ArrayList<VipUserInfo.NobleBean>) vipUserInfo.getNoble();
            adapter.setData(nobleList);

            // A null or empty member list leaves the visibility that initViews set.
            if (nobleList != null && nobleList.size() > 0) {
                mListView.setVisibility(View.VISIBLE);
                accountNullLL.setVisibility(View.GONE);
                userNumTV.setVisibility(View.VISIBLE);
                userNumTV.setText(nobleList.size() + " 名");
            }
            // The subsidy list is kept for the PlatformActivity extra, and the subsidy text comes
            // from the member object, shown empty when null.
            subsidyList = (ArrayList<VipUserInfo.SubsidyBean>) vipUserInfo.getSubsidy();
            String subsidy=vipUserInfo.getMember().getSubsidy();
            if(subsidy==null){
                subsidy = "";
            }
            terraceTV.setText(subsidy);
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        findViewById(R.id.back).setOnClickListener(this);
        platformLL.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.platform_subsidy_ll:
                Intent intent = new Intent(this, PlatformActivity.class);
                // Passes moneyBean and subsidyList as they are now, so they may still be null if
                // no reply has arrived.
                intent.putExtra("platMoney", moneyBean);
                intent.putParcelableArrayListExtra("subsidyList", subsidyList);
                startActivity(intent);
                break;
        }
    }

}
