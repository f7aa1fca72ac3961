/*
 * Lets the user edit or create a delivery address through a form of name, phone, region, detail,
 * postcode and a default switch. The region comes from a three-level picker (province, city, area)
 * built from the shared address tree in Configure.ADDRESSBUILD. onCreate fills the form from an
 * AddressBean extra when one is given. Tapping the region text opens the wheels, the confirm
 * button writes the chosen names and area postcode into the form, and save validates the fields
 * and posts them. The wheels share the index fields proInt, cityInt and areaInt, which the change
 * listeners keep current and setAddress reads, and obtainJsonData closes the page with RESULT_OK
 * once the server reports success.
 */
package com.draderel.doormutual.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvovex.top.zgjyzs.jsonclass.Address;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.JavaBean.AddressBean;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.Widget.CheckSwitchButton;
import com.draderel.doormutual.Widget.ItemHeadLayout;
import com.draderel.doormutual.Widget.wheelview.ArrayWheelAdapter;
import com.draderel.doormutual.Widget.wheelview.OnWheelChangedListener;
import com.draderel.doormutual.Widget.wheelview.WheelView;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改收货地址界面
 */
public class UpdateAddressActivity extends BaseActivity implements View.OnClickListener {

    private ItemHeadLayout actionBar;
    private EditText nameET,phoneET,detailET,postCodeET;
    private TextView addressTV;
    private CheckSwitchButton switchButton;
    private RelativeLayout wheelRL,wheelButtonRL;
    private Button sureBtn,cancelBtn;
    private WheelView proviceWV,cityWV,areaWV;
    /**
     * Lists currently shown by each wheel; cities and areas are replaced whenever a higher level
     * changes, and all stay null until the picker is first filled.
     */
    private List<Address.Msg_Address> provinces,cities,areas;
    private AddressBean addressBean;
    /**
     * Indexes into the lists above; setAddress uses them to pick names, so each must stay within
     * the size of its list.
     */
    private int proInt = 0,cityInt = 0,areaInt = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCreatActivity(R.layout.activity_update_address);
        // Needs the view fields to be assigned already, as initViews does, because both branches
        // below write into them.
        addressBean = getIntent().getParcelableExtra("address");
        if (addressBean == null) { // add mode (AddAddressActivity without "address"): empty form, no id sent
            actionBar.title.setText("新增收货地址");
            return;
        }
        nameET.setText(addressBean.getName());
        phoneET.setText(addressBean.getMobile());
        addressTV.setText(addressBean.getCity());
        detailET.setText(addressBean.getAddress());
        postCodeET.setText(addressBean.getPostcode());
        // Only a type of "1" turns the default switch on; any other value leaves it off.
        if(addressBean.getType().equals("1")){
            switchButton.setChecked(true);
        }else{
            switchButton.setChecked(false);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        actionBar = findViewById(R.id.my_action_bar);
        actionBar.back.setVisibility(View.VISIBLE);
        // This title is the edit-mode default; onCreate replaces it when no address was passed in.
        actionBar.title.setText("修改收货地址");
        actionBar.title.setVisibility(View.VISIBLE);
        nameET = findViewById(R.id.et_receivename);
        phoneET = findViewById(R.id.et_phone);
        detailET = findViewById(R.id.et_receive_address);
        postCodeET = findViewById(R.id.et_zipcode);
        addressTV = findViewById(R.id.mArea);
        switchButton = findViewById(R.id.mCheckSwithcButton);
        wheelRL = findViewById(R.id.wheel_rl);
        wheelButtonRL = findViewById(R.id.wheel_button_rl);
        sureBtn = findViewById(R.id.sure_btn);
        cancelBtn = findViewById(R.id.cancel_btn);
        proviceWV = findViewById(R.id.provice_wv);
        cityWV = findViewById(R.id.city_wv);
        areaWV = findViewById(R.id.area_wv);
        // Each wheel shows five rows at a time.
        proviceWV.setVisibleItems(5);
        cityWV.setVisibleItems(5);
        areaWV.setVisibleItems(5);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        actionBar.back.setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
        addressTV.setOnClickListener(this);
        sureBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        wheelRL.setOnClickListener(this);
        wheelButtonRL.setOnClickListener(this);
    }

    private void hiddenSoftInput(){
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        // The || stops at the first field whose keyboard hide returns true, so later fields are
        // not tried; the result is only logged.
        boolean isOpen = imm.hideSoftInputFromWindow(nameET.getWindowToken(), 0) ||
                imm.hideSoftInputFromWindow(phoneET.getWindowToken(), 0) ||
                imm.hideSoftInputFromWindow(detailET.getWindowToken(), 0) ||
                imm.hideSoftInputFromWindow(postCodeET.getWindowToken(), 0);
        if(isOpen){
            Log.d("zz", "isOpen: true");
        }else{
            Log.d("zz", "isOpen: false");
        }
    }
    /**
     * 显示地址滚轮数据
     * @param build
     */
    private void showWheelData(Address.Msg_AddressList.Builder build){
        // The tree is stored in the shared Configure field, and setCityData and setAreaData later
        // read it from there rather than from the argument.
        Configure.ADDRESSBUILD = build;
        if(Configure.ADDRESSBUILD!=null){
            // Only the children of the first top-level entry are used as provinces.
            provinces = Configure.ADDRESSBUILD.getAddresses(0).getChildrenList();
            proviceWV.setViewAdapter(new ArrayWheelAdapter<Address.Msg_Address>(UpdateAddressActivity.this, provinces));
            // Each wheel starts in the middle of its list, and the index fields are set to match:
            // with 34 provinces the province wheel opens at 17, and the city and area lists come
            // from that province and its middle city.
            proviceWV.setCurrentItem(provinces.size()/2);
            proInt = provinces.size()/2;
            cities = provinces.get(provinces.size()/2).getChildrenList();
            cityWV.setViewAdapter(new ArrayWheelAdapter<Address.Msg_Address>(UpdateAddressActivity.this, cities));
            cityWV.setCurrentItem(cities.size()/2);
            cityInt = cities.size()/2;
            areas = cities.get(cities.size()/2).getChildrenList();
            areaWV.setViewAdapter(new ArrayWheelAdapter<Address.Msg_Address>(UpdateAddressActivity.this, areas));
            areaWV.setCurrentItem(areas.size()/2);
            areaInt = areas.size()/2;
        }
        // Listeners are added on every opening of the picker, whether or not the tree was present.
        proviceWV.addChangingListener(changedProvinceListener);
        cityWV.addChangingListener(changedCityListener);
        areaWV.addChangingListener(changedAreaListener);
        if(wheelRL.getVisibility()==View.GONE){
            wheelRL.setVisibility(View.VISIBLE);
        }
    }

    //添加省份变更监听器
    private OnWheelChangedListener changedProvinceListener = new OnWheelChangedListener() {//省份监听器

        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            // Cities are reloaded before areas because setAreaData checks the new cities list.
            proInt = newValue;
            setCityData();
            setAreaData();
        }
    };
    //城市监听器
    private OnWheelChangedListener changedCityListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            // Only the area list depends on the city, so the province list stays as it is.
            cityInt = newValue;
            setAreaData();
        }
    };
    //地区监听器
    private OnWheelChangedListener changedAreaListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            areaInt = newValue;
        }
    };
    //设置城市数据
    private void setCityData(){
        // Walks the tree again from the shared root with the current proInt rather than reusing
        // provinces.
        cities = Configure.ADDRESSBUILD.getAddresses(0).getChildrenList()
                .get(proInt).getChildrenList();
        cityWV.setViewAdapter(new ArrayWheelAdapter<Address.Msg_Address>(UpdateAddressActivity.this, cities));
        // An empty city list leaves the wheel with no current item set.
        if(cities.size()>0){
            cityWV.setCurrentItem(cities.size()/2);
        }
    }
    //设置地区数据
    private void setAreaData(){
        // With no cities there is nothing for cityInt to index, so the area wheel gets an empty
        // list.
        if(cities.size()>0){

            areas = Configure.ADDRESSBUILD.getAddresses(0).getChildrenList()
                    .get(proInt).getChildrenList().get(cityInt).getChildrenList();
        }else{
            areas = new ArrayList<Address.Msg_Address>();
        }
        areaWV.setViewAdapter(new ArrayWheelAdapter<Address.Msg_Address>(UpdateAddressActivity.this, areas));
        if(areas.size()>0){
            areaWV.setCurrentItem(areas.size()/2);
        }
    }
    //设置收货地址
    private void setAddress(){
        // The postcode is cleared first, so it stays empty unless an area with a name is selected.
        postCodeET.setText("");
        String address = "";
        // Names are joined with no separator, so province "A", city "B" and area "C" give "ABC". A
        // level is left out if its list is null or empty, its entry is null, or its name is empty.
        if(provinces!=null && provinces.size()>0 && provinces.get(proInt)!=null && !TextUtils.isEmpty(provinces.get(proInt).getName())){
            address = address + provinces.get(proInt).getName();
        }
        if(cities!=null && cities.size()>0 && cities.get(cityInt)!=null && !TextUtils.isEmpty(cities.get(cityInt).getName())){
            address = address + cities.get(cityInt).getName();
        }
        if(areas!=null && areas.size()>0 && areas.get(areaInt)!=null && !TextUtils.isEmpty(areas.get(areaInt).getName())){
            address = address + areas.get(areaInt).getName();
            postCodeET.setText(areas.get(areaInt).getAreazip());
        }
        addressTV.setText(address);
    }

    /**
     * 修改地址
     */
    private void updataAddress(){
        // Checks run in this order and only the first failure is shown; the phone check counts
        // characters only, so any 11-character text passes.
        if(TextUtils.isEmpty(nameET.getText().toString())){
            showToast("请输入收货人姓名");
        }else if(phoneET.getText().toString().length()!=11){
            showToast("请输入11位手机号码");
        }else if(TextUtils.isEmpty(addressTV.getText().toString())){
            showToast("请选择您的所在地区");
        }else if(TextUtils.isEmpty(detailET.getText().toString())){
            showToast("请输入您的详细地址");
        }else{
            StringRequest request = new StringRequest(NetUrl.getNetUrl("address"));
            request.add("userid",Configure.USER.getUid());
            request.add("device",Configure.USER.getDevice());
            // Without an AddressBean no id goes out, which is how add mode differs from edit mode
            // in the request.
            if (addressBean != null) request.add("id",addressBean.getId());
            request.add("name",nameET.getText().toString());
            request.add("mobile",phoneET.getText().toString());
            request.add("city",addressTV.getText().toString());
            request.add("address",detailET.getText().toString());
            request.add("postcode",postCodeET.getText().toString());
            // The switch maps to "1" for default and "0" otherwise, the same value onCreate reads
            // from getType.
            if(switchButton.isChecked()){
                request.add("default","1");
            }else{
                request.add("default","0");
            }
            // The reply comes back through obtainJsonData; the what value 0 is not checked there.
            noHttpGet(0,request);
        }

    }

    @Override
    protected void obtainJsonData(int what, Response<String> requestResult) {
        super.obtainJsonData(what, requestResult);
        // The server message is shown whatever the outcome; only an error of "0" sets RESULT_OK
        // and closes the page.
        showToast(errorMsg);
        if(error.equals("0")){
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.action_bar_back:
                finish();
                break;
            case R.id.sure_btn:
                // No break: after writing the chosen address, the confirm button falls through to
                // hide the picker, as cancel or a tap on the backdrop does.
                setAddress();
            case R.id.cancel_btn:
            case R.id.wheel_rl:
                wheelRL.setVisibility(View.GONE);
                break;
            case R.id.mArea:
                hiddenSoftInput();
                // Passes the shared tree back to showWheelData, so the wheels are refilled only
                // when ADDRESSBUILD is non-null; otherwise they open with whatever adapters they
                // held before.
                showWheelData(Configure.ADDRESSBUILD);
                break;
            case R.id.btn_save:
                updataAddress();
                break;

        }
    }
}
