/*
 * Shows the details of one balance entry. onCreate reads the entry id and its type label from the
 * launching Intent, shows only the detail rows that belong to that type, and then requests the
 * entry from the server. When the reply for request code 0 arrives, obtainJsonData parses it into
 * a BanlanceDetailBean and writes every field into its TextView, whether or not that row was made
 * visible. The back row closes the screen.
 */
package com.draderel.doormutual.Activity.User;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.draderel.doormutual.Activity.BaseActivity;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.JavaBean.User.BanlanceDetailBean;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

/**
 * 余额收支的详情页
 */
public class BanlanceDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_type2)
    TextView tv_type2;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_price_arrive)
    TextView tv_price_arrive;
    @BindView(R.id.tv_cost)
    TextView tv_cost;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_mobile)
    TextView tv_mobile;
    @BindView(R.id.tv_orderSn)
    TextView tv_orderSn;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_type_name)
    TextView tv_type_name;
    @BindView(R.id.rl_orderSn)
    RelativeLayout rl_orderSn;
    @BindView(R.id.rl_address)
    RelativeLayout rl_address;
    @BindView(R.id.rl_type)
    RelativeLayout rl_type;
    @BindView(R.id.rl_time)
    RelativeLayout rl_time;
    @BindView(R.id.rl_price)
    RelativeLayout rl_price;
    @BindView(R.id.rl_account)
    RelativeLayout rl_account;
    @BindView(R.id.rl_name)
    RelativeLayout rl_name;
    @BindView(R.id.rl_mobile)
    RelativeLayout rl_mobile;
    /**
     * Entry id from the "id" extra, sent to the server unchanged as the "id" parameter.
     */
    private String mId;
    /**
     * Type label from the "type" extra. It must be set, because onCreate calls equals on it, and
     * it decides which rows are shown.
     */
    private String mType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banlance_detail);
        // Binding has to come after setContentView, because the annotated fields are looked up in
        // the inflated layout. Until this call every bound field is null.
        ButterKnife.bind(this);
        rl_back.setOnClickListener(this);
        mId = getIntent().getStringExtra("id");
        mType = getIntent().getStringExtra("type");
        Log.d("devlog",mId);
        // A withdrawal shows the price and account rows instead of the name and mobile rows. A
        // label that matches none of the five branches leaves every row as the layout sets it.
        if (mType.equals("余额提现")) {
            rl_type.setVisibility(View.VISIBLE);
            rl_time.setVisibility(View.VISIBLE);
            rl_price.setVisibility(View.VISIBLE);
            rl_account.setVisibility(View.VISIBLE);
        }else if(mType.equals("服务工匠佣金")){
            // A craftsman service commission shows the name, mobile and order number rows, and
            // relabels the name row as the craftsman's name.
            rl_type.setVisibility(View.VISIBLE);
            rl_time.setVisibility(View.VISIBLE);
            rl_name.setVisibility(View.VISIBLE);
            rl_mobile.setVisibility(View.VISIBLE);
            rl_orderSn.setVisibility(View.VISIBLE);
            tv_type_name.setText("工匠姓名");
        }else if(mType.equals("预约佣金")){
            // An appointment commission shows the address row instead of the order number.
            // tv_type_name keeps its layout text because no label is set here.
            rl_type.setVisibility(View.VISIBLE);
            rl_time.setVisibility(View.VISIBLE);
            rl_name.setVisibility(View.VISIBLE);
            rl_mobile.setVisibility(View.VISIBLE);
            rl_address.setVisibility(View.VISIBLE);
        }else if(mType.equals("订单佣金")){
            // An order commission names the customer. The city shop owner branch below differs
            // only in naming the shop owner.
            rl_type.setVisibility(View.VISIBLE);
            rl_time.setVisibility(View.VISIBLE);
            rl_name.setVisibility(View.VISIBLE);
            rl_mobile.setVisibility(View.VISIBLE);
            tv_type_name.setText("客户姓名");
            rl_orderSn.setVisibility(View.VISIBLE);
        }else if(mType.equals("城市店主佣金")){
            rl_type.setVisibility(View.VISIBLE);
            rl_time.setVisibility(View.VISIBLE);
            rl_name.setVisibility(View.VISIBLE);
            rl_mobile.setVisibility(View.VISIBLE);
            rl_orderSn.setVisibility(View.VISIBLE);
            tv_type_name.setText("城市店主姓名");
        }

        // The request is sent only after the rows are set up, so the reply handler only fills in
        // text and never changes visibility.
        getBanlanceInfo(mId);
    }


    /**
     * Sends the device and user id from Configure.USER, with the entry id, to the
     * my/balance_change_info path. It uses request code 0, which obtainJsonData matches.
     */
    private void getBanlanceInfo(String id) {
        Request<String> request = new StringRequest(NetUrl.getNewBaseUrl("my/balance_change_info"));
        request.add("device", Configure.USER.getDevice());
        request.add("userid", Configure.USER.getUid());
        request.add("id", id);
        noHttpGet(0, request,true);

    }

    @Override
    protected void obtainJsonData(int what, Response<String> response) {
        super.obtainJsonData(what, response);
        if (what == 0) {
           // Parses the inherited data field, read after the super call, into the bean.
           BanlanceDetailBean mBean = new Gson().fromJson(data, BanlanceDetailBean.class);

            tv_type.setText(mBean.getTag());
            tv_price.setText(mBean.getPrice());
            tv_type2.setText(mBean.getState_name());
            tv_time.setText(mBean.getCreatetime());
            // The arrival amount and the cost get a "¥ " prefix. The other values are shown as the
            // server sends them.
            tv_price_arrive.setText("¥ " + mBean.getAccount());
            tv_cost.setText("¥ " + mBean.getCost());
            tv_name.setText(mBean.getName());
            tv_mobile.setText(mBean.getMoblie());
            tv_orderSn.setText(mBean.getOrdersn());
            tv_address.setText(mBean.getAddress());

        }
    }

    @Override
    public void onClick(View v) {
        // Only the back row is registered with this listener, in onCreate.
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }
}
