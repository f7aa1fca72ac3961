/*
 * Lets the user pick a service center for the city and district stored in Configure.City_District,
 * then hands the choice back to the caller. ServerPrecenter is asked for centers, and its CityData
 * callback fills two lists: one of city-wide centers and one of district centers. Tapping either
 * list copies the entry's address, city, title and server name into fields and into the "data"
 * SharedPreferences. Submit returns result code 2 with serverName and title. The static
 * positionSet holds the highlighted city row, and isClick records whether a choice stands, which
 * onDestroy checks before blanking the stored values.
 */
package com.draderel.doormutual.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draderel.doormutual.Adapter.AreaAdapter;
import com.draderel.doormutual.Adapter.NavigationAdapter;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.JavaBean.CityBeans;
import com.draderel.doormutual.JavaBean.DataCall;
import com.draderel.doormutual.JavaBean.HttpResult;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Utils.SpaceItemDecoration;
import com.draderel.doormutual.precenter.ServerPrecenter;

import java.util.HashSet;
import java.util.Set;

public class NavigationActivity extends BaseActivity implements View.OnClickListener{

    private TextView title_nav;

    ImageView appoin_center_back;
    NavigationAdapter navigationAdapter;
    AreaAdapter areaAdapter;
    String city_district;

    TextView this_city;
    TextView this_area;
    TextView city;
    Button switch_city;

    RecyclerView city_recyclerview;
    RecyclerView area_recyclerview;

    /**
     * Starts empty rather than null, so submitting before any data arrives sends "" as serverName.
     */
    private String mServerName="";
    private Button btnSubmit;
    private String mAddress;
    private String mCity;
    private String mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCreatActivity(R.layout.activity_navigation);
        // positionSet is static and outlives an instance, so a highlight left by an earlier visit
        // is dropped before the lists are built.
        positionSet.clear();
        title_nav=(TextView)findViewById(R.id.title_Nav);
        Intent intent=getIntent();
        String serviceType=intent.getStringExtra("serviceType");
        // Only "1", "2", "3" and "0" set a heading; a missing or other serviceType keeps the
        // layout's own text.
        if(serviceType!=null&&!serviceType.equals("")&&serviceType.equals("1")){
            title_nav.setText("【城市店主】请选择您想入驻的体验服务中心，点击切换城市可以选择其他体验服务中心");
        }else if(serviceType!=null&&!serviceType.equals("")&&serviceType.equals("2")){
            title_nav.setText("【服务工匠】请选择您想入驻的体验服务中心，点击切换城市可以选择其他体验服务中心");
        }else if(serviceType!=null&&!serviceType.equals("")&&serviceType.equals("3")){
            title_nav.setText("【本地建材】请选择您想入驻的体验服务中心，点击切换城市可以选择其他体验服务中心");
        }else if(serviceType!=null&&!serviceType.equals("")&&serviceType.equals("0")){
            title_nav.setText("请选择您附近的服务中心为您服务，若本区域内无服务中心，请联系客服或点击切换城市可以选择其他服务中心");
        }

        city=(TextView)findViewById(R.id.this_citys);
        switch_city=(Button)findViewById(R.id.switch_city);
        switch_city.setOnClickListener(this);
        this_area=(TextView)findViewById(R.id.this_area);
        area_recyclerview=(RecyclerView)findViewById(R.id.area_recyclerview);
        city_recyclerview=(RecyclerView)findViewById(R.id.city_recyclerview);
        appoin_center_back=(ImageView) findViewById(R.id.appoin_center_back);
        this_city=(TextView)findViewById(R.id.this_city);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        city_district = Configure.City_District;
        city.setText(city_district);
        ServerPrecenter serverPrecenter=new ServerPrecenter(new CityData());

        // The value must have at least one "-" and a non-empty first part, or the indexing below
        // throws. For example, "杭州市-西湖区" ends in 市, so the request is ("杭州", "西湖区"). Without that
        // suffix the parts go out as they are, except that a district of "上虞市" is sent as "上虞区".
        String city_Data[] = city_district.split("-");
        char c=city_Data[0].charAt(city_Data[0].length()-1);
        if((c+"").equals("市")){
            String substring = city_Data[0].substring(0, city_Data[0].length() - 1);
            serverPrecenter.reqeust(substring,city_Data[1]);
        }else{
            if(city_Data[1].equals("上虞市")){
                city_Data[1]="上虞区";
            }
            serverPrecenter.reqeust(city_Data[0],city_Data[1]);
        }

        appoin_center_back.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        isClick = false;
        positionSet.clear();
        //请求接口
        city_district = Configure.City_District;
        city.setText(city_district);
        ServerPrecenter serverPrecenter=new ServerPrecenter(new CityData());
        String city_Data[] = city_district.split("-");
        char c=city_Data[0].charAt(city_Data[0].length()-1);
        if((c+"").equals("市")){
            String substring = city_Data[0].substring(0, city_Data[0].length() - 1);
            serverPrecenter.reqeust(substring,city_Data[1]);
            Log.d("nav_debug","数据1===="+substring+"========"+city_Data[1]);
        }else{
            if(city_Data[1].equals("上虞市")){
                city_Data[1]="上虞区";
            }
            serverPrecenter.reqeust(city_Data[0],city_Data[1]);
            Log.d("nav_debug","数据2===="+city_Data[0]+"========"+city_Data[1]);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.switch_city://切换城市
                Intent intent_city = new Intent(NavigationActivity.this, CityActivity.class);
                startActivity(intent_city);
                break;
            case R.id.appoin_center_back:
                finish();
                break;
            //确定
            case R.id.btn_submit:
                    // With no standing choice, the current fields are written to preferences,
                    // including the "ServerName" key, and isClick is set so onDestroy keeps them.
                    // When a choice was already made by a tap, the tap has already stored address,
                    // city and title, so only "serverName" is added here. Both paths return code 2
                    // with serverName and title.
                    if(!isClick){
                        Intent intent=new Intent();
                        intent.putExtra("serverName", mServerName);
                        intent.putExtra("title",mTitle);
                        setResult(2,intent);
                        SharedPreferences sp_address = getSharedPreferences("data", Context.MODE_PRIVATE);
                        SharedPreferences.Editor prefEditor = sp_address.edit();
                        prefEditor.putString("address", mAddress);
                        prefEditor.putString("city", mCity);
                        prefEditor.putString("title",mTitle);
                        prefEditor.putString("isFirst","0");
                        prefEditor.putString("ServerName",mServerName);
                        prefEditor.commit();
                        isClick = true;
                        positionSet.clear();
                        finish();
                    }else {
                        SharedPreferences sp_address = getSharedPreferences("data", Context.MODE_PRIVATE);
                        SharedPreferences.Editor prefEditor = sp_address.edit();
                        prefEditor.putString("serverName", mServerName);
                        prefEditor.commit();
                        //处理结果
                        Intent intent = new Intent();
                        intent.putExtra("serverName", mServerName);
                        intent.putExtra("title",mTitle);
                        setResult(2, intent);
                        positionSet.clear();
                        finish();

                }

                break;
            default:
                break;


        }
    }

    /**
     * Read by the city-list tap and cleared by addOrRemove; nothing shown here sets it to true.
     */
    private boolean selectMode = false;
    private boolean isClick = false;
     /**
      * Public and static, so it can be read outside this class, and it lives longer than any one
      * activity instance.
      */
     public static Set<Integer> positionSet = new HashSet<Integer>();
    /**
     * 添加或取消选择的条目
     *
     */
    private void addOrRemove(int position) {
        if (positionSet.contains(position)) {
            positionSet.remove(position);
        } else {
            positionSet.add(position);
            isClick = true;

        }
        if (positionSet.size() == 0) {//当选择的条目为0时设置相关状态还原
            isClick = false;
            navigationAdapter.notifyDataSetChanged();
            selectMode = false;
        } else {//否则刷新列表
            navigationAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Drops every city highlight so that an area tap leaves only the area row selected.
     */
    private void Remove() {

            positionSet.clear();
            navigationAdapter.notifyDataSetChanged();

    }

    /**
     * Receives the center lists. It only acts when error is 0, and fail just logs. This can run
     * more than once, because onRestart sends a new request, so the adapters and listeners are
     * rebuilt on each response.
     */
    private class CityData implements DataCall<HttpResult<CityBeans>> {
        @Override
        public void success(HttpResult<CityBeans> data) {
          if(data.getError()==0){
              // An empty city list hides both sections, even when area entries exist.
              if (data.getData().getCity().size()==0){
                  showToast("当前城市没有服务中心哦！");
                  area_recyclerview.setVisibility(View.GONE);
                  city_recyclerview.setVisibility(View.GONE);
                  this_area.setVisibility(View.GONE);
                  this_city.setVisibility(View.GONE);
              }else {
                  this_city.setVisibility(View.VISIBLE);
                  city_recyclerview.setVisibility(View.VISIBLE);
                  if (data.getData().getArea().size()==0){
                      this_area.setVisibility(View.GONE);
                      area_recyclerview.setVisibility(View.GONE);
                  }else {
                      this_area.setVisibility(View.VISIBLE);
                      area_recyclerview.setVisibility(View.VISIBLE);
                  }



                  areaAdapter=new AreaAdapter(NavigationActivity.this,data.getData().getArea());
                  areaAdapter.notifyDataSetChanged();
                  LinearLayoutManager layoutManager = new LinearLayoutManager(NavigationActivity.this);
                  area_recyclerview.setLayoutManager(layoutManager);
                  area_recyclerview.setAdapter(areaAdapter);


                  // The first area entry becomes the default choice, so submitting without a tap
                  // still returns a center. With no area entries, the fields keep their previous
                  // values.
                  if (!data.getData().getArea().isEmpty()) {
                      mAddress = data.getData().getArea().get(0).getAddress();
                      mCity = data.getData().getArea().get(0).getCity();
                      mTitle= data.getData().getArea().get(0).getTitle();
                      mServerName = data.getData().getArea().get(0).getServer_name();
                  }
                  areaAdapter.setOnItemClickListener(new AreaAdapter.OnItemClickListener() {
                      @Override
                      public void OnItemClick(View view, int positions) {
                          // An area tap clears the city highlight, lets areaAdapter mark its own
                          // row, and stores the entry. The ServerName preference is left alone
                          // here.
                          Remove();
                          areaAdapter.add();
                          isClick = true;
                          mAddress = data.getData().getArea().get(positions).getAddress();
                          mCity = data.getData().getArea().get(positions).getCity();
                          mTitle= data.getData().getArea().get(positions).getTitle();
                          mServerName = data.getData().getArea().get(positions).getServer_name();

                          SharedPreferences sp_address = getSharedPreferences("data", Context.MODE_PRIVATE);
                          SharedPreferences.Editor prefEditor = sp_address.edit();
                          prefEditor.putString("address", data.getData().getArea().get(positions).getAddress());
                          prefEditor.putString("city", data.getData().getArea().get(positions).getCity());
                          prefEditor.putString("title",data.getData().getArea().get(positions).getTitle());
                          prefEditor.putString("isFirst","0");
                          prefEditor.commit();
                      }

                      @Override
                      public void OnItemLongClick(View view, int positions) {

                      }
                  });



                  // Responses after the first would otherwise stack another 30-unit spacing on
                  // every item.
                  if (city_recyclerview.getItemDecorationCount() == 0) {
                      city_recyclerview.addItemDecoration(new SpaceItemDecoration(30));
                  }

                  navigationAdapter=new NavigationAdapter(NavigationActivity.this,data.getData().getCity());
                  navigationAdapter.notifyDataSetChanged();
                  city_recyclerview.setAdapter(navigationAdapter);


                  navigationAdapter.setOnItemClickListener(new NavigationAdapter.OnItemClickListener() {
                      @Override
                      public void OnItemClick(View view, int newPosition) {
                          // A city tap first clears the area selection. If the row is not already
                          // highlighted, the old highlight is dropped so that only one row is
                          // marked. addOrRemove then toggles the row, so tapping the highlighted
                          // row again un-highlights it and leaves isClick false.
                          areaAdapter.delete();
                          isClick = false;
                          if (selectMode){//选择模式
                              addOrRemove(newPosition);
                          }else{
                              if (!positionSet.contains(newPosition)) {
                                  positionSet.clear();
                              }
                              addOrRemove(newPosition);
                          }
                          // The fields and preferences take the tapped row even when that tap just
                          // removed its highlight.
                          mAddress = data.getData().getCity().get(newPosition).getAddress();
                          mCity = data.getData().getCity().get(newPosition).getCity();
                          mTitle= data.getData().getCity().get(newPosition).getTitle();
                          mServerName = data.getData().getCity().get(newPosition).getServer_name();

                          SharedPreferences sp_address = getSharedPreferences("data", Context.MODE_PRIVATE);
                          SharedPreferences.Editor prefEditor = sp_address.edit();
                          prefEditor.putString("address", data.getData().getCity().get(newPosition).getAddress());
                          prefEditor.putString("city", data.getData().getCity().get(newPosition).getCity());
                          prefEditor.putString("title",data.getData().getCity().get(newPosition).getTitle());
                          prefEditor.putString("isFirst","0");
                          prefEditor.commit();
                      }

                      @Override
                      public void OnItemLongClick(View view, int newPosition) {

                      }
                  });
                  LinearLayoutManager layoutManager1 = new LinearLayoutManager(NavigationActivity.this);
                  city_recyclerview.setLayoutManager(layoutManager1);


              }
          }
        }

        @Override
        public void fail() {
            Log.e("ergaergar", "0");
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // With no tapped or submitted choice at destruction, the stored address, city and title are blanked and
        // the shared selection is cleared.
        if (!isClick){
            SharedPreferences sp_address = getSharedPreferences("data", Context.MODE_PRIVATE);
            SharedPreferences.Editor prefEditor = sp_address.edit();
            prefEditor.putString("address", "");
            prefEditor.putString("city", "");
            prefEditor.putString("title","");
            prefEditor.putString("isFirst","0");
            prefEditor.commit();
            positionSet.clear();
        }
    }
}
