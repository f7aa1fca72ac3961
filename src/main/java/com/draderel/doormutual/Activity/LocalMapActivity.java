/*
 * Picks a point on the map and an address for the caller. onCreate lays out the screen, hooks map
 * taps to setPoint and starts a one-shot location request whose first usable fix centres the map,
 * fills mArea and also goes through setPoint. setPoint is the only writer of mLat and mLng, and
 * onClick reads them together with the typed text to build the result. The map view's resume,
 * pause and destroy calls are forwarded from the activity's own lifecycle, and the location client
 * and my-location layer are shut down in onDestroy before the map view.
 */
package com.draderel.doormutual.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.draderel.doormutual.MyApplication;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Widget.ItemHeadLayout;

/**
 * Picks the store's position: the map starts at the phone's location, a tap on the map takes that
 * point, and the street address is typed in. "确定" returns "mLat", "mLng" and "mAddress" (the
 * located city and district followed by the typed address) with resultCode 0, as the callers
 * read it; Back returns no data.
 */
public class LocalMapActivity extends BaseActivity implements View.OnClickListener {

    private ItemHeadLayout header;
    private MapView mapView;
    private BaiduMap baiduMap;
    private TextView tvLocation;
    private EditText etAddress;
    private Button btnSure;
    private LocationClient locationClient;
    /**
     * mLat and mLng stay null until a fix or a tap sets them, which is what the confirm button
     * checks; mArea starts as "" so a failed fix leaves an empty prefix in the shown text and the
     * result rather than "null".
     */
    private String mLat, mLng, mArea = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mapView and the other views are only assigned in initViews, so this call has to come
        // before mapView.getMap() below.
        initCreatActivity(R.layout.activity_local_map);
        baiduMap = mapView.getMap();
        // The my-location layer must be on for the setMyLocationData call in the listener to draw
        // the phone's position.
        baiduMap.setMyLocationEnabled(true);
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng point) {
                // A tap replaces the point but not mArea, so the returned address keeps the
                // located city and district even when the tapped point lies elsewhere.
                setPoint(point.latitude, point.longitude);
            }

            @Override
            public boolean onMapPoiClick(MapPoi poi) {
                // A tap on a labelled place does not set the point; only a plain map tap does.
                return false;
            }
        });
        locationClient = new LocationClient(MyApplication.mApp);
        locationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // The client is stopped on the first result, good or bad, so only one fix is ever
                // used and a later fix cannot overwrite a point the user has tapped.
                locationClient.stop();
                // Only GPS, network, offline and cached fixes are accepted; any other type, or a
                // null location, shows the failure text and leaves mArea as "" and the point
                // unset.
                if (location == null || (location.getLocType() != BDLocation.TypeGpsLocation
                        && location.getLocType() != BDLocation.TypeNetWorkLocation
                        && location.getLocType() != BDLocation.TypeOffLineLocation
                        && location.getLocType() != BDLocation.TypeCacheLocation)) {
                    tvLocation.setText("定位失败，请点击地图选择位置");
                    return;
                }
                // Null parts count as empty: city "杭州市" with district "西湖区" gives "杭州市西湖区", and a
                // null district gives just "杭州市".
                mArea = (location.getCity() == null ? "" : location.getCity()) + (location.getDistrict() == null ? "" : location.getDistrict());
                baiduMap.setMyLocationData(new MyLocationData.Builder().latitude(location.getLatitude())
                        .longitude(location.getLongitude()).accuracy(location.getRadius()).build());
                baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
                setPoint(location.getLatitude(), location.getLongitude());
            }
        });
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // Coordinates come back in the bd09ll system, so the returned mLat and mLng are in that
        // system too.
        option.setCoorType("bd09ll");
        // Asking for the address is what fills getCity and getDistrict in the listener.
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        locationClient.setLocOption(option);
        locationClient.start();
    }

    @Override
    protected void initViews() {
        header = (ItemHeadLayout) findViewById(R.id.my_action_bar);
        header.title.setText("选择店铺位置");
        header.title.setVisibility(View.VISIBLE);
        header.back.setVisibility(View.VISIBLE);
        mapView = (MapView) findViewById(R.id.id_bmapView);
        tvLocation = (TextView) findViewById(R.id.tv_location);
        etAddress = (EditText) findViewById(R.id.et_address);
        btnSure = (Button) findViewById(R.id.btn_sure);
    }

    @Override
    protected void initEvents() {
        header.back.setOnClickListener(this);
        btnSure.setOnClickListener(this);
    }

    private void setPoint(double lat, double lng) {
        mLat = String.valueOf(lat);
        mLng = String.valueOf(lng);
        // Longitude comes before latitude in the label, e.g. "西湖区（120.15，30.28）".
        tvLocation.setText(mArea + "（" + mLng + "，" + mLat + "）");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_back:
                finish();
                break;
            case R.id.btn_sure:
                // A point is required before anything else is checked; the typed address is
                // checked next.
                if (mLat == null) {
                    showToast("请先在地图上选择位置");
                    return;
                }
                String address = etAddress.getText().toString().trim();
                if (TextUtils.isEmpty(address)) {
                    showToast("请输入详细地址");
                    return;
                }
                Intent data = new Intent();
                data.putExtra("mLat", mLat);
                data.putExtra("mLng", mLng);
                // mAddress is the located prefix plus the trimmed text, e.g. "杭州市西湖区" + "文三路1号".
                data.putExtra("mAddress", mArea + address);
                setResult(0, data);
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view needs the activity's resume and pause passed on to it.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The location client is stopped here as well, since the screen may close before any fix
        // arrives.
        locationClient.stop();
        baiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        super.onDestroy();
    }
}
