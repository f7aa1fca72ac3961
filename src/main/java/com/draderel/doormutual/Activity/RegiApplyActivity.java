/*
 * Offers four registration types, each row opening its own registration screen, and can query the
 * business state for the stored phone number. getBusinessState passes its request to noHttpGet
 * with tag 0. obtainJsonData handles replies carrying that tag by parsing them into a
 * BusinessStateBean and keeping its state string.
 */
package com.draderel.doormutual.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draderel.doormutual.JavaBean.BusinessStateBean;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import java.util.ArrayList;

public class RegiApplyActivity extends BaseActivity {
    private Context mContext;

    /**
     * Holds the state from the last parsed business state reply; null until one arrives.
     */
    private String state;

    /**
     * Set in onCreate so code elsewhere can reach this screen statically, as QrCodePayActivity
     * does with the pay center instances.
     */
    public static RegiApplyActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCreatActivity(R.layout.activity_regi_apply);
        instance = this;
    }

    private void getBusinessState() {
        SharedPreferences sp = getSharedPreferences("SaveuserInfo", Context.MODE_PRIVATE);
        // The phone comes from the SaveuserInfo preferences; if none is stored, the mobile
        // parameter is sent as an empty string.
        String phone =sp.getString("phone", "");
        StringRequest request=new StringRequest(NetUrl.getNetUrl("business_state"));
        request.add("mobile",phone);
        // The tag 0 is what obtainJsonData checks to recognise this reply.
        noHttpGet(0,request);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Each of the four rows opens a different registration screen; the back image just closes
        // this one.
        RelativeLayout rlCityShopper = (RelativeLayout) findViewById(R.id.rl_city_shopper);
        RelativeLayout rlServer = (RelativeLayout) findViewById(R.id.rl_server);
        RelativeLayout rlLocalShopper = (RelativeLayout) findViewById(R.id.rl_local_shopper);
        RelativeLayout rlManufacturer = (RelativeLayout) findViewById(R.id.rl_Manufacturer);
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);

        rlCityShopper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goActivity(CityShopperRegiActivity.class);
            }
        });

        rlServer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goActivity(ServiceWorkerRegiActivity.class);
            }
        });

        rlLocalShopper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goActivity(LocalShopperRegiActivity.class);
            }
        });

        rlManufacturer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goActivity(ManufactureRegiActivity.class);
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private BusinessStateBean businessStateBean;

    @Override
    protected void obtainJsonData(int what, Response<String> response) {
        super.obtainJsonData(what, response);
        // super runs first, so the parse reads whatever the base class leaves in the inherited
        // data field; replies with other tags are ignored here.
        if (what == 0){
            businessStateBean = new Gson().fromJson(data, BusinessStateBean.class);
            state = businessStateBean.getState();
        }
    }
}
