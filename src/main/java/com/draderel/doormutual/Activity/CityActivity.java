/*
 * Lets the user pick a city or district from a server-loaded list, a keyword search, the current
 * location, or up to three recent choices. requestAddress chooses between a full-list request,
 * whose answer returns through obtainJsonData with code 0, and a keyword search handled inline;
 * both fill cityListAdapter, which is built once and later refreshed with setData. The list
 * carries one header view, so each list position is one more than its adapter index, and
 * onItemClick and onTouchingLetterChanged rely on that offset. A pick writes into Configure's
 * static fields, is recorded in the "address" history by saveAddress, and closes the screen.
 */
package com.draderel.doormutual.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.draderel.doormutual.Adapter.AdaCityList;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.JavaBean.CityListBean;
import com.draderel.doormutual.JavaBean.SortModel;
import com.draderel.doormutual.MyApplication;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.Utils.CommonUtils;
import com.draderel.doormutual.Utils.http.MyHttpManager;
import com.draderel.doormutual.Utils.http.OnRequestListener;
import com.draderel.doormutual.Utils.location.LocationUtils;
import com.draderel.doormutual.Widget.SideBar;
import com.draderel.doormutual.view.AutoLineView;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 选择城市界面
 */
public class CityActivity extends BaseActivity implements View.OnClickListener, SideBar.OnTouchingLetterChangedListener,
        AdaCityList.OnGetViewListener, TextView.OnEditorActionListener, AdapterView.OnItemClickListener ,
        AutoLineView.OnViewClickListener{
    private EditText mSearchView;
    private SideBar mCharIndex;
    private AdaCityList cityListAdapter;
    private ListView list_cities;
    /**
     * Null until the header is first built, which keeps obtainJsonData from adding a second
     * header; its text also tells onClick whether locating failed.
     */
    private TextView mCurrentAddr;
    Request<String> request;
    /**
     * Last parsed full-list response; its data list supplies one city name per row.
     */
    CityListBean cityListBean;

    private LinearLayout linear_citylist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCreatActivity(R.layout.activity_citylist);
        // On a fresh instance the adapter is not built yet, so the list is requested; the else
        // branch only reattaches an existing adapter.
        if (cityListAdapter == null) {
            requestAddress();
        } else {
            list_cities.setAdapter(cityListAdapter);
        }
    }


    /**
     * Fills the header's recent-address area from the three slots saveAddress keeps, newest in
     * address1. The container is hidden when all three are empty; otherwise the first entry is
     * always shown and the other two only when non-empty. Clicks on entries reach OnViewClick.
     */
    private void initHistoryAddress(View headerView){
        View citycontainer = headerView.findViewById(R.id.city_history_container);
        SharedPreferences preferences = MyApplication.mApp.getSharedPreferences("address",MODE_PRIVATE);
        String address1 = preferences.getString("address1","");
        String address2 = preferences.getString("address2","");
        String address3 = preferences.getString("address3","");
        if (TextUtils.isEmpty(address1) && TextUtils.isEmpty(address2) && TextUtils.isEmpty(address3)){
            citycontainer.setVisibility(View.GONE );
        }else{
            AutoLineView autoLineView = (AutoLineView)headerView.findViewById(R.id.city_autoline_container);
            autoLineView.setOnViewClickListener(this);
            TextView item1 = (TextView) headerView.findViewById(R.id.city_history_one);
            item1.setVisibility(View.VISIBLE);
            item1.setText(address1);

            if (!TextUtils.isEmpty(address2)){
                TextView item2 = (TextView) headerView.findViewById(R.id.city_history_two);
                item2.setVisibility(View.VISIBLE);
                item2.setText(address2);
            }

            if (!TextUtils.isEmpty(address3)){
                TextView item3 = (TextView) headerView.findViewById(R.id.city_history_three);
                item3.setVisibility(View.VISIBLE);
                item3.setText(address3);
            }

        }

    }
    /**
     * An empty search box requests the full list with code 0, answered in obtainJsonData; text in
     * the box runs a search on a different endpoint whose reply is handled here. The keyboard is
     * hidden first either way.
     */
    private void requestAddress() {
        CommonUtils.hideSoftPan(mSearchView);
        if (TextUtils.isEmpty(mSearchView.getText().toString())) {
            request = new StringRequest(NetUrl.getNetUrl("getCity"));
            request.add("keyword", mSearchView.getText().toString());
            noHttpGet(0, request);
        } else {

            request = new StringRequest(NetUrl.getUrl("get_city"));
            request.add("keyword", mSearchView.getText().toString());

            MyHttpManager.request((StringRequest) request, new OnRequestListener() {
                @Override
                public void onSuccess(String response) {
                    try {
                        // The search reply is read as a bare JSON array of strings, each becoming
                        // one row, e.g. a two-element array yields two rows.
                        JSONArray arr = new JSONArray(response);
                        if (arr.length() > 0) {
                            List<SortModel> mAllCity = new ArrayList<>();
                            int len = arr.length();
                            for (int i = 0; i < len; i++) {
                                SortModel cityModel = new SortModel(arr.optString(i));
                                mAllCity.add(cityModel);
                            }
                            // The first result builds the adapter; later ones only replace its
                            // data.
                            if (cityListAdapter == null) {
                                cityListAdapter = new AdaCityList(mAllCity, CityActivity.this);
                                cityListAdapter.setGetViewListener(CityActivity.this);
                                list_cities.setAdapter(cityListAdapter);
                            } else {
                                cityListAdapter.setData(mAllCity);
                            }
                        } else {
                            // An empty array means no match; the box is cleared, so the next
                            // search press loads the full list.
                            CommonUtils.showToast("没有搜索到有关 " + mSearchView.getText() + " 的地址哦");

                            mSearchView.setText("");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Response<String> response) {

                }

                @Override
                public void onSystemError(Response<String> response) {

                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("zm","1: ");
    }

    @Override
    protected void initViews() {
        super.initViews();
        mSearchView = (EditText) findViewById(R.id.city_search_et);
        mSearchView.setOnEditorActionListener(this);
        linear_citylist = (LinearLayout) findViewById(R.id.linear_citylist);
        list_cities = (ListView) findViewById(R.id.list_cities);
        mCharIndex = (SideBar) findViewById(R.id.sidebar);
        mCharIndex.setOnTouchingLetterChangedListener(this);
        findViewById(R.id.city_search_img).setOnClickListener(this);
        list_cities.setOnItemClickListener(this);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        findViewById(R.id.back).setOnClickListener(this);
    }

    /**
     * Handles only code 0, the full list: each name in the data list becomes a SortModel with a
     * null pinyin. The header with location and history is inflated only on the first call, while
     * mCurrentAddr is null, and is added before the adapter is set so it sits at position 0.
     */
    @Override
    protected void obtainJsonData(int what, Response<String> response) {
        if (what == 0) {
            List<SortModel> cities = new ArrayList<>();
            cityListBean = new Gson().fromJson(response.get(),CityListBean.class);
            for (int i = 0; i < cityListBean.getData().size(); i++) {
                SortModel cityModel = new SortModel();
                cityModel.setCityName(cityListBean.getData().get(i));
                cityModel.setPy(null);
                cities.add(cityModel);
            }

            if (cityListAdapter == null) {
                cityListAdapter = new AdaCityList(cities, this);
                cityListAdapter.setGetViewListener(this);
            } else {
                cityListAdapter.setData(cities);
            }
            if (mCurrentAddr == null) {
                View headerView = LayoutInflater.from(this).inflate(R.layout.widget_city_list_header, null);
                initHistoryAddress(headerView);
                mCurrentAddr = (TextView) headerView.findViewById(R.id.city_current_loc);
                mCurrentAddr.setOnClickListener(this);
                // Three cases: no location shows a retry message that onClick recognises by its
                // exact text; a location with a district shows "city-district" with the district's
                // last character dropped, so a three-character district keeps two; otherwise
                // Configure refreshes and its City_District label is shown.
                if (Configure.location == null) {
                    mCurrentAddr.setText("定位失败，请点击重试");
                } else {
                    if (Configure.location != null && !TextUtils.isEmpty(Configure.location.getDistrict())) {
                        String city = Configure.location.getCity().toString();
                        String  district = Configure.location.getDistrict().substring(0,Configure.location.getDistrict().length() - 1);
                        mCurrentAddr.setText(city  + "-" + district);

                    } else {
                        Configure.checkLocation();
                        mCurrentAddr.setText(Configure.City_District);
                    }
                }
                list_cities.addHeaderView(headerView);
            }

            list_cities.setAdapter(cityListAdapter);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.city_current_loc:
                // The label text is the only record that locating failed, so it is compared
                // directly.
                if (mCurrentAddr.getText().toString().equals("定位失败，请点击重试")) {
                    if (!checkPermission()) {
                        return;
                    }
                    // Cleared while the new fix is pending and set back in onLocated, which stores
                    // the location and closes the screen; on error only a toast appears and the
                    // screen stays open.
                    Configure.isSelected = false;
                    LocationUtils.getInstance().locate(new LocationUtils.OnLocationLocatedListener() {
                        @Override
                        public void onLocated() {
                            if (Configure.location != null && !TextUtils.isEmpty(Configure.location.getDistrict())) {
                                String district = Configure.location.getDistrict();
                                Configure.City = Configure.location.getCity();
                                // Districts longer than three characters lose their last
                                // character, e.g. four characters keep three; shorter ones are
                                // kept whole.
                                Configure.District = district.length() > 3 ? district.substring(0, district.length() - 1) : district;
                                Configure.City_District = Configure.location.getCity() + "-" + Configure.District;
                                // One specific label is rewritten to a fixed replacement;
                                // setAddress applies the same rewrite.
                                if (Configure.City_District.equals("绍兴市-上虞市")) {
                                    Configure.City_District = "绍兴市-上虞区";
                                }
                            }
                            Configure.isSelected = true;
                            Configure.setLocationInfo(getApplicationContext());
                            finish();
                        }

                        @Override
                        public void onError() {
                            CommonUtils.showToast("定位失败...");
                        }
                    });
                } else {
                    // The label already shows a location, so the current fix is used without
                    // locating again, derived as in onLocated.
                    Configure.checkLocation();
                    if (Configure.location != null && !TextUtils.isEmpty(Configure.location.getDistrict())) {
                        String district = Configure.location.getDistrict();
                        Configure.City =  Configure.location.getCity();
                        Configure.District =   district.length() > 3 ? district.substring(0, district.length() - 1) : district;
                        Configure.City_District =  Configure.location.getCity() + "-" + Configure.District;
                        if (Configure.City_District.equals("绍兴市-上虞市")) {
                            Configure.City_District = "绍兴市-上虞区";
                        }
                    }
                    Configure.isSelected = true;
                    Configure.setLocationInfo(getApplicationContext());
                    finish();
                }
                break;
            case R.id.city_search_img:
                requestAddress();
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        if (cityListAdapter == null) {
            return;
        }
        // The +1 skips the header row so the letter's first city lands at the top.
        list_cities.setSelection(cityListAdapter.getPositionForSort(s) + 1);
    }

    @Override
    public void onGetView() {
        mCharIndex.setCurrentPosition(cityListAdapter.getIndexChar(list_cities.getFirstVisiblePosition()));
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action or an Enter key is handled; anything else returns
        // false so default handling continues.
        if (actionId != EditorInfo.IME_ACTION_SEARCH
                && (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER)) {
            return false;
        }
        // the keyboard's search action may come without a key event
        if (event == null || event.getAction() == KeyEvent.ACTION_UP) {
            // Enter sends a down and an up event; acting only on up, or on a null event, sends one
            // request per press.
            requestAddress();
        }
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header and positions past the adapter's count have no item; position n
        // maps to adapter index n-1.
        if (position < 1 || cityListAdapter.getCount() < position) {
            return;
        }

        final String cityInfo = ((SortModel)cityListAdapter.getItem(position - 1)).getCityName();

        // A name containing '-' is already a "city-district" pair and is applied directly; a bare
        // city opens DistrictActivity, whose RESULT_OK reply is handled in onActivityResult.
        if (!TextUtils.isEmpty(cityInfo) && cityInfo.contains("-")) {
            setAddress(cityInfo);
            saveAddress(cityInfo);
            finish();
        } else {
            Intent intent = new Intent(this, DistrictActivity.class);
            intent.putExtra("Item_City", cityInfo);
            startActivityForResult(intent,0);
        }
    }

    /**
     * City is the text before the first '-' and District the text after the last, e.g.
     * "CityA-DistrictB" gives "CityA" and "DistrictB". The value must contain '-', since indexOf
     * would return -1 and substring(0, -1) throws.
     */
    private void setAddress(String cityInfo){
        Configure.District = cityInfo.substring(cityInfo.lastIndexOf("-") + 1, cityInfo.length());
        Configure.City = cityInfo.substring(0, cityInfo.indexOf("-"));
        Configure.City_District = cityInfo;
        if (Configure.City_District.equals("绍兴市-上虞市")) {
            Configure.City_District = "绍兴市-上虞区";
        }
        Configure.isSelected = true;
        Configure.setLocationInfo(MyApplication.mApp);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted; on success the label now in Configure.City_District is
        // recorded and the screen closes.
        if (resultCode == Activity.RESULT_OK){
            saveAddress(Configure.City_District);
            finish();
        }
    }

    /**
     * Keeps a three-slot, newest-first history without duplicates. With slots A, B, C: saving B
     * gives B, A, C; saving A changes nothing; saving C or a new D gives C, A, B or D, A, B. Empty
     * input is ignored.
     */
    private void saveAddress(String cityInfo) {
        if (TextUtils.isEmpty(cityInfo))
            return;
        SharedPreferences preferences = MyApplication.mApp.getSharedPreferences("address",MODE_PRIVATE);
        String address1 = preferences.getString("address1","");
        String address2 = preferences.getString("address2","");
        if (address2.equals(cityInfo)){
            SharedPreferences.Editor editor1 = preferences.edit();
            editor1.putString("address1",address2).apply();
            editor1.putString("address2",address1).apply();
            editor1.apply();
        }else if (!address1.equals(cityInfo)){
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("address1",cityInfo).apply();
            editor.putString("address2",address1).apply();
            editor.putString("address3",address2).apply();
            editor.apply();
        }
    }

    @Override
    public void OnViewClick(View view, int position) {
        // The entry's text is a label saveAddress stored earlier, so it is parsed the same way as
        // a list pick.
        TextView textView = (TextView) view;
        //最近浏览的地址的点击处理
        String resultCity = textView.getText().toString();
        setAddress(resultCity);
        saveAddress(Configure.City_District);
        finish();
    }

    /**
     * 检查权限
     */
    private boolean checkPermission() {
        // Returns true only when fine location is already granted. Otherwise, when no rationale
        // would be shown (never asked or permanently denied) a dialog offers the app settings;
        // when one would, the user is told and the selection is finalised with whatever
        // Configure.checkLocation provides. The caller stops in both false cases.
        final String Permission = Manifest.permission.ACCESS_FINE_LOCATION;
        final int permission = ContextCompat.checkSelfPermission(this, Permission);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Permission)) {
                gotoApplicationInfo("定位权限已被禁止,请手动打开");
            } else {
                showToast("您禁止了定位权限,定位功能将不可用");
                Configure.isSelected = true;
                Configure.checkLocation();
                Configure.setLocationInfo(getApplicationContext());
            }
            return false;
        }
        return true;
    }

    /**
     * The cancel action depends on the exact message: the storage message closes the activity, the
     * location message only dismisses with a toast. Confirm opens this app's system details page
     * so the permission can be granted there.
     */
    private void gotoApplicationInfo(String message) {
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(message)
                .setCancelText("取消")
                .setConfirmText("确定")
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        if (message.equals("存储空间权限已被禁止,请手动打开")) {
                            showToast("必须打开存储空间权限才可以使用APP");
                            sweetAlertDialog.dismissWithAnimation();
                            finish();
                        } else if (message.equals("定位权限已被禁止,请手动打开")) {
                            showToast("您禁止了定位权限,定位功能将不可用");
                            sweetAlertDialog.dismissWithAnimation();

                        }
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", "com.draderel.doormutual", null);
                        intent.setData(uri);
                        startActivity(intent);
                        sweetAlertDialog.dismiss();

                    }
                })
                .show();
    }


}
