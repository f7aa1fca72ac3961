/*
 * Lists service centres for the user's current city. onCreate and onRestart both read
 * Configure.City_District, split it into a city and a district, and drop a trailing 市 from the
 * city. They then pass the pair to a new ServerPrecenter. Its CityData callback fills
 * city_recyclerview with a Pay_NavigationAdapter. The switch button opens CityActivity, and
 * onRestart re-reads the configured value when the user comes back, so any change is loaded again.
 * The area label and area list are hidden in onCreate and never shown by this class.
 */
package com.draderel.doormutual.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draderel.doormutual.Adapter.Pay_NavigationAdapter;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.JavaBean.CityBeans;
import com.draderel.doormutual.JavaBean.DataCall;
import com.draderel.doormutual.JavaBean.HttpResult;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Utils.SpaceItemDecoration;
import com.draderel.doormutual.precenter.ServerPrecenter;

public class Pay_NavigationActivity extends BaseActivity implements View.OnClickListener {
    TextView city, this_area;
    RecyclerView area_recyclerview, city_recyclerview;
    Button switch_city;
    String city_district;
    ImageView appoin_center_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCreatActivity(R.layout.activity_pay__navigation);
        city = (TextView) findViewById(R.id.this_citys);
        switch_city = (Button) findViewById(R.id.switch_city);
        switch_city.setOnClickListener(this);
        this_area = (TextView) findViewById(R.id.this_area);
        area_recyclerview = (RecyclerView) findViewById(R.id.area_recyclerview);
        city_recyclerview = (RecyclerView) findViewById(R.id.city_recyclerview);
        appoin_center_back = (ImageView) findViewById(R.id.appoin_center_back);
        city_district = Configure.City_District;
        city.setText(city_district);
        ServerPrecenter precenter = new ServerPrecenter(new CityData());
        // For example, 广州市-天河区 splits into 广州市 and 天河区, and the request becomes (广州, 天河区). The
        // value needs at least one "-" and a non-empty city part, otherwise indexing or substring
        // throws.
        String[] s = city_district.split("-");
        // Takes the last character of the city part, which is then compared against 市.
        String s1 = s[0].substring(s[0].length() - 1, s[0].length());
        if (s1.equals("市")) {
            precenter.reqeust(s[0].substring(0, s[0].length() - 1), s[1]);
        } else {
            precenter.reqeust(s[0], s[1]);
        }
        // Only onCreate hides these two views; onRestart leaves their visibility as it is.
        this_area.setVisibility(View.GONE);
        area_recyclerview.setVisibility(View.GONE);
        appoin_center_back.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        city_district = Configure.City_District;
        city.setText(city_district);
        // Repeats onCreate's request with a fresh presenter, so a city changed while this screen
        // was hidden is fetched again.
        ServerPrecenter precenter = new ServerPrecenter(new CityData());
        String[] s = city_district.split("-");
        String s1 = s[0].substring(s[0].length() - 1, s[0].length());
        if (s1.equals("市")) {
            precenter.reqeust(s[0].substring(0, s[0].length() - 1), s[1]);
        } else {
            precenter.reqeust(s[0], s[1]);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.switch_city:
                startActivity(new Intent(this, CityActivity.class));
                break;
            case R.id.appoin_center_back:
                finish();
                break;
        }
    }

    private class CityData implements DataCall<HttpResult<CityBeans>> {

        @Override
        public void success(HttpResult<CityBeans> result) {
            // Only error 0 is treated as success; other codes, like fail(), leave the list
            // unchanged.
            if (result.getError() == 0) {
                // An empty city list shows a toast and keeps whatever adapter was set earlier.
                if (result.getData().getCity().size() == 0) {
                    showToast("当前城市没有服务中心哦！");
                    return;
                }
                // Reloads on restart reuse the same RecyclerView, so the 30-unit spacing is added
                // only once instead of stacking.
                if (city_recyclerview.getItemDecorationCount() == 0) {
                    city_recyclerview.addItemDecoration(new SpaceItemDecoration(30));
                }
                // Each successful load replaces the adapter and layout manager with new ones.
                Pay_NavigationAdapter pay_navigationAdapter = new Pay_NavigationAdapter(Pay_NavigationActivity.this, result.getData());
                city_recyclerview.setAdapter(pay_navigationAdapter);
                LinearLayoutManager manager = new LinearLayoutManager(Pay_NavigationActivity.this);
                city_recyclerview.setLayoutManager(manager);
            }

        }

        @Override
        public void fail() {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
