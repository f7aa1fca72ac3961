/*
 * Lets the user pick either a bank or a service centre and returns the choice to the calling
 * screen through the activity result. The "type" extra decides the mode: "bank" fills the list
 * from a fixed array of names, "service" fetches service points from the server near the stored
 * location. A tap finishes with result code 1 and a "bank" extra or code 2 and a "service" extra,
 * while back finishes with code 0 and no extras.
 */
package com.draderel.doormutual.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.draderel.doormutual.Adapter.AdaBankList;
import com.draderel.doormutual.Adapter.AdaServiceList;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.JavaBean.ServicePointBean;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.Widget.ItemHeadLayout;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

/**
 * 银行和服务中心列表
 */

public class BankAndServiceActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ItemHeadLayout actionBar;
    /**
     * Either "bank" or "service", compared without regard to case; it picks the title, the
     * adapter, the request and the result code.
     */
    private String type;
    private ListView listView;
    private AdaBankList bankAdapter;
    private AdaServiceList serviceAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initCreatActivity calls initViews before returning, so type, actionBar and listView are
        // set by the time the branch below reads them.
        initCreatActivity(R.layout.activity_bank_and_service);
        if (type.equalsIgnoreCase("bank")) {
            actionBar.title.setText("银行列表");
            // The bank names are fixed in code and no request is made for them; the adapter
            // position maps straight to an index in this array.
            String[] strings = new String[]{"中国银行", "中国农业银行", "中国建设银行", "中国工商银行", "交通银行",
                    "邮政储蓄银行", "招商银行", "兴业银行", "中信银行", "中国光大银行",
                    "上海浦东发展银行", "中国民生银行", "深圳发展银行", "上海浦东发展银行", "深圳发展银行",
                    "民生银行", "广东发展银行", "华夏银行"};
            bankAdapter = new AdaBankList(this, strings);
            listView.setAdapter(bankAdapter);
        } else if (type.equalsIgnoreCase("service")) {
            actionBar.title.setText("服务中心列表");
            getServiceData();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();

        type = getIntent().getStringExtra("type");
        actionBar = (ItemHeadLayout) findViewById(R.id.my_action_bar);
        actionBar.back.setVisibility(View.VISIBLE);
        actionBar.title.setVisibility(View.VISIBLE);

        listView = (ListView) findViewById(R.id.list_view);
    }

    @Override
    protected void initEvents() {
        super.initEvents();

        actionBar.back.setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    /**
     * Both coordinates fall back to "0.00" when Configure holds no location; the request goes out
     * under what code 0.
     */
    private void getServiceData() {
        String longitude = "0.00";
        String latitude = "0.00";
        if (Configure.location != null) {
            longitude = Configure.location.getLongitude() + "";
            latitude = Configure.location.getLatitude() + "";
        }
        StringRequest stringRequest = new StringRequest(NetUrl.getNetUrl("getServerList"));
        stringRequest.add("lat", longitude);
        stringRequest.add("lng", latitude);
        noHttpGet(0, stringRequest);
    }

    @Override
    public void onBackPressed() {
        Cancle();
    }

    /**
     * Result code 0 with an empty intent tells the caller nothing was chosen; the back key and the
     * toolbar back button both end here.
     */
    private void Cancle() {
        setResult(0, new Intent());
        finish();
    }

    @Override
    protected void obtainJsonData(int what, Response<String> response) {
        // BaseActivity calls this only when the reply's error is "0"; super has already filled
        // data, which is parsed into the service point list. The what code is not checked because
        // this screen sends one request.
        super.obtainJsonData(what, response);
        ServicePointBean servicePointBean = new Gson().fromJson(data, ServicePointBean.class);
        serviceAdapter = new AdaServiceList(this, servicePointBean);
        listView.setAdapter(serviceAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item at the tapped position becomes the result extra, so the adapter matching the
        // current type must already be set.
        if (type.equalsIgnoreCase("bank")) {
            Intent intent = new Intent();
            intent.putExtra("bank", bankAdapter.getItem(position));
            setResult(1, intent);
            finish();
        } else if (type.equalsIgnoreCase("service")) {
            Intent intent = new Intent();
            intent.putExtra("service", serviceAdapter.getItem(position));
            setResult(2, intent);
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_bar_back:
                Cancle();
                break;
        }
    }
}
