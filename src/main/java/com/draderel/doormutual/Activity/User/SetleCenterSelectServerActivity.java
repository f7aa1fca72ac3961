/*
 * Lets the user pick a service centre for the area stored in Configure.City_District and hands the
 * choice back to the caller. onCreate splits that string and asks a ServerPrecenter for centres,
 * and onRestart does the same again after the user returns from CityActivity. The answer arrives
 * in CityData.success, which builds the area and city lists and wires their tap handlers. Taps on
 * city rows keep at most one position in the static positionSet through addOrRemove, while a tap
 * on an area row clears that set and takes the area entry. The chosen title, server name and city
 * stay in fields until submit puts them in a result with code 3.
 */
package com.draderel.doormutual.Activity.User;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draderel.doormutual.Activity.BaseActivity;
import com.draderel.doormutual.Activity.CityActivity;
import com.draderel.doormutual.Adapter.AreaAdapter;
import com.draderel.doormutual.Adapter.SetleCenterServerAdapter;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.JavaBean.CityBeans;
import com.draderel.doormutual.JavaBean.DataCall;
import com.draderel.doormutual.JavaBean.HttpResult;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Utils.SpaceItemDecoration;
import com.draderel.doormutual.Utils.Zprint;
import com.draderel.doormutual.precenter.ServerPrecenter;

import java.util.HashSet;
import java.util.Set;

/**
 * 服务中心选择页面
 */
public class SetleCenterSelectServerActivity extends BaseActivity implements View.OnClickListener {
    RecyclerView city_recyclerview;
    RecyclerView area_recyclerview;
    AreaAdapter areaAdapter;
    Button switch_city;
    SetleCenterServerAdapter navigationAdapter;
    TextView city;
    ImageView appoin_center_back;
    String city_district;
    TextView this_city;
    TextView this_area;
    private RelativeLayout rlMoreServer;
    private Button btnSubmit;
    /**
     * When true, taps toggle rows freely; it starts false and is only ever set back to false, so a
     * tap on an unselected row first clears the others.
     */
    private boolean selectMode = false;
    private boolean isClick = false;
    /**
     * Public and static, so it outlives one instance of the screen; it is cleared in onCreate, in
     * onRestart, on submit and in Remove.
     */
    public static Set<Integer> positionSet = new HashSet<>();
    /**
     * Values sent back on submit; each may still be null if no response or tap has set it.
     */
    private String mTitle,mCity,mServerName,mAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_server);

        // Cleared first because the static set may still hold positions left from an earlier visit
        // to this screen.
        positionSet.clear();
        city = (TextView) findViewById(R.id.this_citys);
        switch_city = (Button) findViewById(R.id.switch_city);
        switch_city.setOnClickListener(this);
        this_area = (TextView) findViewById(R.id.this_area);
        area_recyclerview = (RecyclerView) findViewById(R.id.area_recyclerview);
        city_recyclerview = (RecyclerView) findViewById(R.id.city_recyclerview);
        appoin_center_back = (ImageView) findViewById(R.id.appoin_center_back);
        this_city = (TextView) findViewById(R.id.this_city);
        rlMoreServer = findViewById(R.id.rl_moreServer);
        btnSubmit = findViewById(R.id.btn_submit);

        city_district = Configure.City_District;
        city.setText(city_district);
        ServerPrecenter precenter = new ServerPrecenter(new CityData());

        // City_District must hold a "-" with text on both sides, or strs[1] or the substring below
        // throws; e.g. "X市-Y区" gives strs[0] "X市" and strs[1] "Y区".
        String[] strs = city_district.split("-");
        String lastStr = strs[0].substring(strs[0].length() - 1, strs[0].length());
        // For "X市-Y区" the last character is 市, so the request goes out as ("X", "Y区") with that
        // suffix dropped.
        if (lastStr.equals("市")) {
            String s = strs[0].substring(0, strs[0].length() - 1);
            precenter.reqeust(s, strs[1]);

        } else {
            // Only in this branch is the district name "上虞市" rewritten to "上虞区" before it is sent.
            if (strs[1].equals("上虞市")){
                strs[1]="上虞区";
            }
            precenter.reqeust(strs[0], strs[1]);
        }
        appoin_center_back.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        rlMoreServer.setOnClickListener(this);

    }

    /**
     * One Intent kept for the screen and filled on submit, so extras from an earlier submit would
     * still be on it.
     */
    private Intent mIntent=new Intent();
    @Override
    protected void onRestart() {
        super.onRestart();

            // Repeats the request from onCreate with the current Configure.City_District, so
            // coming back from another screen such as CityActivity reloads the lists; the earlier
            // selection is cleared here.
            positionSet.clear();
            mTitle = null;
            mServerName = null;
            city_district = Configure.City_District;
            city.setText(city_district);
            ServerPrecenter precenter = new ServerPrecenter(new CityData());

            String[] strs = city_district.split("-");
            String lastStr = strs[0].substring(strs[0].length() - 1, strs[0].length());
            if (lastStr.equals("市")) {

                String s = strs[0].substring(0, strs[0].length() - 1);
                precenter.reqeust(s, strs[1]);
                Log.d("debugtag","数据1===="+s+"========"+strs[1]);
            } else {
                if (strs[1].equals("上虞市")){
                    strs[1]="上虞区";
                }
                precenter.reqeust(strs[0], strs[1]);
                Log.d("debugtag","数据2===="+strs[0]+"========"+strs[1]);
            }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.switch_city:
                // No result is expected back; the new city is picked up from
                // Configure.City_District in onRestart.
                Intent intent=new Intent(this,CityActivity.class);
                startActivity(intent);
                break;

            case R.id.appoin_center_back:
                // Leaves without calling setResult, so the caller gets no extras from this path.
                finish();
                break;

            case R.id.btn_submit:

                // mCity is only set in the branch of success that has area entries, so in the
                // city-only layout it keeps whatever it held before.
                mIntent.putExtra("serverName",mServerName);
                mIntent.putExtra("title",mTitle);
                mIntent.putExtra("city",mCity);
                setResult(3,mIntent);
                Zprint.log(this.getClass(),"发送的服务号==="+mTitle);
                positionSet.clear();

                finish();
                break;
        }
    }


    //添加或移除
    private void addOrRemove(int position) {
        if (positionSet.contains(position)) {
            positionSet.remove(position);
        } else {
            positionSet.add(position);
            isClick = true;
        }

        //判断是否退出多选
        if (positionSet.size() == 0) {
            isClick = false;
            navigationAdapter.notifyDataSetChanged();
            selectMode = false;
        } else {
            navigationAdapter.notifyDataSetChanged();
        }
    }


    /** A tap that selects the row takes its centre's title and server name; one that deselects it clears them. */
    private void takeCentre(CityBeans.CityBean row, boolean selected) {
        mTitle = selected ? row.getTitle() : null;
        mServerName = selected ? row.getServer_name() : null;
    }

    //清空删除
    private void Remove() {
        positionSet.clear();
        navigationAdapter.notifyDataSetChanged();
    }

    //网络请求回调
    private class CityData implements DataCall<HttpResult<CityBeans>> {
        @Override
        public void success(HttpResult<CityBeans> data) {
            if (data.getError() == 0) {
                if (data.getData().getCity().size() == 0) {
                    showToast("当前城市没有服务中心哦！");
                    area_recyclerview.setVisibility(View.GONE);
                    city_recyclerview.setVisibility(View.GONE);
                    this_area.setVisibility(View.GONE);
                    this_city.setVisibility(View.GONE);
                } else if (data.getData().getArea().size() == 0) {
                    area_recyclerview.setVisibility(View.GONE);
                    city_recyclerview.setVisibility(View.VISIBLE);
                    this_area.setVisibility(View.GONE);
                    this_city.setVisibility(View.VISIBLE);
                    // The decoration is added only once, since each reload after onRestart reaches
                    // this code again and would otherwise stack the 30 spacing.
                    if (city_recyclerview.getItemDecorationCount() == 0) {
                        city_recyclerview.addItemDecoration(new SpaceItemDecoration(30));
                    }
                    // A new adapter is built for each response, so it always holds the current
                    // city list.
                    navigationAdapter = new SetleCenterServerAdapter(SetleCenterSelectServerActivity.this, data.getData().getCity());
                    navigationAdapter.notifyDataSetChanged();
                    city_recyclerview.setAdapter(navigationAdapter);
                    //条目的点击事件
                    navigationAdapter.setOnItemClickListener(new SetleCenterServerAdapter.OnItemClickListener() {
                        @Override
                        public void OnItemClick(View view, int position) {

                            isClick = false;
                            if (selectMode) {
                                addOrRemove(position);
                            } else {
                                if (!positionSet.contains(position)) {
                                    positionSet.clear();
                                }
                                addOrRemove(position);
                            }
                            // Checking the set after addOrRemove tells a selecting tap from a
                            // deselecting one: position present means it was just chosen.
                            takeCentre(data.getData().getCity().get(position), positionSet.contains(position));


                        }

                        @Override
                        public void OnItemLongClick(View view, int position) {


                        }

                    });
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SetleCenterSelectServerActivity.this);
                    city_recyclerview.setLayoutManager(linearLayoutManager);

                } else {


                    this_city.setVisibility(View.VISIBLE);
                    city_recyclerview.setVisibility(View.VISIBLE);
                    this_area.setVisibility(View.VISIBLE);
                    area_recyclerview.setVisibility(View.VISIBLE);
                    areaAdapter = new AreaAdapter(SetleCenterSelectServerActivity.this, data.getData().getArea());
                    areaAdapter.notifyDataSetChanged();
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SetleCenterSelectServerActivity.this);
                    area_recyclerview.setLayoutManager(linearLayoutManager);
                    area_recyclerview.setAdapter(areaAdapter);

                    // The first area entry is taken as the default, so submit with no tap returns
                    // it; mCity is set only here.
                    mAddress = data.getData().getArea().get(0).getAddress();
                    mCity = data.getData().getArea().get(0).getCity();
                    mTitle = data.getData().getArea().get(0).getTitle();
                    mServerName = data.getData().getArea().get(0).getServer_name();


                    areaAdapter.setOnItemClickListener(new AreaAdapter.OnItemClickListener() {
                        @Override
                        public void OnItemClick(View view, int position) {

                            // Clears the city-row choice before the area entry's title and server
                            // name replace it; mCity stays as set from the first area entry.
                            Remove();
                            areaAdapter.add();
                            isClick = true;
                            mTitle = data.getData().getArea().get(position).getTitle();
                            mServerName = data.getData().getArea().get(position).getServer_name();

                        }

                        @Override
                        public void OnItemLongClick(View view, int position) {

                        }


                    });
                    if (city_recyclerview.getItemDecorationCount() == 0) {
                        city_recyclerview.addItemDecoration(new SpaceItemDecoration(30));
                    }
                    navigationAdapter = new SetleCenterServerAdapter(SetleCenterSelectServerActivity.this, data.getData().getCity());
                    navigationAdapter.notifyDataSetChanged();
                    city_recyclerview.setAdapter(navigationAdapter);
                    //条目的点击事件
                    navigationAdapter.setOnItemClickListener(new SetleCenterServerAdapter.OnItemClickListener() {
                        @Override
                        public void OnItemClick(View view, int position) {

                            // A tap on a city row then follows the same single-choice rule as in
                            // the city-only layout, and a deselecting tap clears the server too.
                            areaAdapter.delete();
                            isClick = false;
                            if (selectMode) {
                                addOrRemove(position);
                            } else {
                                if (!positionSet.contains(position)) {
                                    positionSet.clear();
                                }
                                addOrRemove(position);
                            }
                            takeCentre(data.getData().getCity().get(position), positionSet.contains(position));

                        }

                        @Override
                        public void OnItemLongClick(View view, int position) {

                        }
                    });
                    LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(SetleCenterSelectServerActivity.this);
                    city_recyclerview.setLayoutManager(linearLayoutManager1);
                }
            }

        }

        @Override
        public void fail() {
            // Only logs; the lists and fields keep whatever state they had before the request.
            Log.e("ergaergar", "0");
        }
    }


}
