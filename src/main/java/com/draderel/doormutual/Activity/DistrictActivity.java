/*
 * Lets the user pick a district within the city passed in the "Item_City" extra. The districts are
 * fetched with getCity and listed through AdaDistrict. Picking one writes the city, the district
 * and a combined "city-district" label into Configure's static fields. It then persists them with
 * setLocationInfo and returns RESULT_OK to the caller.
 */
package com.draderel.doormutual.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.draderel.doormutual.Adapter.AdaDistrict;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.JavaBean.CityListBean;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.Widget.ItemHeadLayout;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

/**
 * 区、县市选择
 */
public class DistrictActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ItemHeadLayout header;
    private ListView lv_district;

    private CityListBean cityListBean;
    private Request<String> request;
    private String city;
    private TextView tvTitle;
    private ImageView ivBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCreatActivity(R.layout.activity_district);
        // The city name is both the title and the getCity query; tvTitle and lv_district are
        // assigned in initViews, so initCreatActivity must run first.
        city = getIntent().getStringExtra("Item_City");
        tvTitle.setText(city);
        request = new StringRequest(NetUrl.getNetUrl("getCity"));
        request.add("city", city);
        noHttpGet(0, request);
        lv_district.setOnItemClickListener(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        header = findViewById(R.id.my_action_bar);
        lv_district = findViewById(R.id.lv_district);
        tvTitle = findViewById(R.id.tv_title);
        ivBack = findViewById(R.id.iv_back);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        ivBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void obtainJsonData(int whichRequest, Response<String> response) {
        // Handles the only request this screen sends, without checking its id; each entry of
        // getData() becomes one row.
        cityListBean = new Gson().fromJson(response.get(), CityListBean.class);
        DistrictActivity.this.lv_district.setAdapter(new AdaDistrict(getApplicationContext(), cityListBean.getData()));
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The district label is the tapped entry's toString(); position indexes the same list that
        // was given to AdaDistrict.
        Configure.District = cityListBean.getData().get(position).toString();
        Configure.City = city;
        Configure.City_District = city + "-" + Configure.District;
        // One pair is renamed: city 绍兴市 with district 上虞市 becomes 绍兴市-上虞区 in City_District, while
        // District keeps 上虞市.
        if (Configure.City_District.equals("绍兴市-上虞市")) {
            Configure.City_District = "绍兴市-上虞区";
        }
        Configure.isSelected = true;
        // Persists the location only after all fields above are set; RESULT_OK then tells the
        // caller that a choice was made.
        Configure.setLocationInfo(getApplicationContext());
        setResult(RESULT_OK);
        finish();
    }
}
