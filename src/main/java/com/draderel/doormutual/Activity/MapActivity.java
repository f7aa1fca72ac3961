/*
 * Shows a Baidu map centred on the user's stored position and asks the server for a service
 * centre, showing its name, address and distance in a panel and dropping a pin at its coordinates.
 * The position comes from Configure.location or, failing that, from saved preferences, and is kept
 * as strings that each map update parses again. The reply to request code 5 arrives in
 * obtainJsonData, which fills shared fields that the info windows read later. Tapping the pin, the
 * service panel or a list item sets a flag and starts a camera animation; when the animation
 * finishes, the status-change listener opens an info window with navigation and dial buttons.
 * Lifecycle callbacks are passed on to the MapView.
 */
package com.draderel.doormutual.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.IllegalNaviArgumentException;
import com.baidu.mapapi.navi.NaviParaOption;
import com.umeng.socialize.utils.DeviceConfig;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.MyApplication;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.AMapUtil;
import com.draderel.doormutual.Tools.DensityUtils;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.Tools.StringUtils;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 服务点地图
 */
public class MapActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener {
    private MapView mapView;
    private BaiduMap baiduMap;
    /**
     * Set by the marker click listener and cleared in onMapStatusChangeFinish once the pan
     * animation ends, so the marker info window opens only after the camera has settled.
     */
    private boolean isFromClick = false;
    /**
     * Set by clickLayout and onItemClick and consumed in onMapStatusChangeFinish, like
     * isFromClick; both flags are checked on their own, so both windows may open in turn.
     */
    private boolean isFromList = false;
    /**
     * Index passed to showInfoWindow(int) after a list or panel tap; clickLayout always stores 0.
     */
    private int mListIndex;
    /**
     * Marker last tapped, read by onMapStatusChangeFinish to anchor its info window.
     */
    private Marker mMarker;
    private ImageButton location;
    private LinearLayout touch2back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initMap, which parses lat, lng and radius with Double.valueOf and
        // Float.valueOf.
        initLocationInfo();
        // The Baidu SDK is initialized with the application context before the layout holding the
        // MapView is inflated.
        SDKInitializer.initialize(MyApplication.mApp);
        initCreatActivity(R.layout.activity_map);
        // Generates the MapActivity_ViewBinding that fills mAddress, mName and mDistance, which
        // obtainJsonData writes to.
        ButterKnife.bind(this);
        initMap();
        getServerCenter();

    }

    /**
     * Each parameter group is added only when its source is non-null, so an anonymous user without
     * a fix sends only the city. The reply is handled in obtainJsonData under what == 5.
     */
    private void getServerCenter() {
        StringRequest stringRequest = new StringRequest(NetUrl.getNetUrl("server_url"));
        if(Configure.USER!=null){
            stringRequest.add("userid", Configure.USER.getUid());
            stringRequest.add("device", Configure.USER.getDevice());
        }
        if (Configure.location!=null){
            stringRequest.add("lat", Configure.location.getLongitude());
            stringRequest.add("lng", Configure.location.getLatitude());
        }
        // City and district are joined with no separator, so city "A" and district "B" send "AB".
        stringRequest.add("city", Configure.City+Configure.District);
        noHttpGet(5, stringRequest);
    }

    /**
     * Loads the position strings from the live location if there is one; otherwise from the
     * "SaveLocation" preferences, where each missing key gets its fallback default, so lat, lng
     * and radius are never left null.
     */
    private void initLocationInfo() {
        if(Configure.location!=null){
            lng=Configure.location.getLongitude()+"";
            lat=Configure.location.getLatitude()+"";
            radius=Configure.location.getRadius()+"";
        }else {
            Context context = DeviceConfig.context;
            SharedPreferences sp = getSharedPreferences("SaveLocation", MODE_PRIVATE);
            lat = sp.getString("lat", "30.40944");
            lng = sp.getString("lng", "120.313353");
            radius = sp.getString("radius", "40.0");
        }
    }

    /**
     * MapView needs these lifecycle calls forwarded to manage its rendering and resources.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void initViews() {
        super.initViews();
        touch2back = (LinearLayout) findViewById(R.id.btn_img_return);
        location = (ImageButton) findViewById(R.id.btn_img_gps);
        mapView = (MapView) findViewById(R.id.id_bmapView);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        touch2back.setOnClickListener(this);
        location.setOnClickListener(this);
    }

    /**
     * Requests the service list for the stored position under request code 0.
     */
    private void getServicePoint() {
        StringRequest stringRequest = new StringRequest(NetUrl.getNetUrl("getServerList"));
        stringRequest.add("lng",  Double.valueOf(lat).doubleValue());
        stringRequest.add("lat", Double.valueOf(lng).doubleValue());
        noHttpGet(0, stringRequest);
    }

    /**
     * Kept as strings and parsed each time they are used; a non-numeric value would throw
     * NumberFormatException in initMap, clickLayout or onItemClick.
     */
    private String lat = "";
    private String lng = "";
    private String radius;

    /**
     * 进入地图界面,初始化地图
     */
    private void initMap() {
        // Relies on mapView having been assigned in initViews.
        baiduMap = mapView.getMap();
        mapView.showScaleControl(false);// 比例尺
        mapView.showZoomControls(false);// 缩放按钮
        // Enables the location layer and feeds it the stored position, with the accuracy circle
        // taken from radius and a fixed direction of 100.
        baiduMap.setMyLocationEnabled(true);
        MyLocationData data = new MyLocationData.Builder()
                .accuracy(Float.valueOf(radius))// 定位精度
                .direction(100)// 设置地图面向方向
                .latitude(Double.valueOf(lat))// 设置纬度值
                .longitude(Double.valueOf(lng))
                .build();
        baiduMap.setMyLocationData(data);
        // FOLLOWING mode keeps the camera on the location point; the true flag enables direction
        // and null keeps the default icon.
        baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.FOLLOWING, true, null
        ));
        // Starts at zoom level 9 and is centred by the location layer.
        MapStatus.Builder mapStatusBuilder = new MapStatus.Builder();
        MapStatus mapStatus = mapStatusBuilder.zoom(9.0f).build();
        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));

        // The info window is hidden and the map pans to the pin; the window reopens only when
        // onMapStatusChangeFinish sees isFromClick.
        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                isFromClick = true;
                baiduMap.hideInfoWindow();
                MapStatusUpdate status = MapStatusUpdateFactory.newLatLng(marker.getPosition());
                baiduMap.animateMapStatus(status);
                mMarker = marker;
                // Returning true marks the click as handled.
                return true;
            }
        });

        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // Runs at the end of every camera move, including user drags, but acts only when a
                // tap set one of the flags first.
                if(isFromClick){
                    showInfoWindow(mMarker);
                    isFromClick = false;
                }
                if(isFromList){
                    showInfoWindow(mListIndex);
                    isFromList = false;
                }
            }
        });

        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Tapping empty map closes any open info window.
                baiduMap.hideInfoWindow();
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });
    }

    /**
     * Filled from the server's location array in obtainJsonData; empty strings make
     * showInfoWindow(int) return early.
     */
    private String targetLat = "";
    private String targetLng = "";

    /**
     * Adds one pin at the parsed target coordinates. It runs only from obtainJsonData after
     * targetLat and targetLng are set, and returns early if the bound views are absent.
     */
    private void setMarker2Map() {
        if(mName == null){
            return;
        }

        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.pin_red_x);
        double lng = Double.parseDouble(targetLng);
        double lat = Double.parseDouble(targetLat);
        LatLng point = new LatLng(lat, lng);
        OverlayOptions options = new MarkerOptions().position(point).icon(bitmap);
        baiduMap.addOverlay(options);
        // The bitmap is recycled once the overlay holds it.
        bitmap.recycle();
    }

    /**
     * Service details from the last server reply, read by both showInfoWindow overloads and the
     * dial handler.
     */
    private String title,mobile,name,address,distance,serverName;

    @Override
    protected void obtainJsonData(int what, Response<String> response) {
        if (what == 5){
            try{
                JSONObject jsonObject = new JSONObject(response.get());
                JSONObject data = jsonObject.getJSONObject("data");
                serverName = data.getJSONObject("row").optString("server_name");
                address = data.getJSONObject("row").optString("address");
                distance = data.getJSONObject("row").optString("dis");
                // For example, "1500" becomes 1.5 formatted by StringUtils.twoPoint plus "公里"
                // (kilometres), while "350" and "1000" stay as "350米" and "1000米" (metres).
                double d = Double.parseDouble(distance);
                if (d>1000){
                    distance = StringUtils.twoPoint(""+d/1000)+"公里";
                }else {
                    distance +="米";
                }
                // The array holds longitude at index 0 and latitude at index 1.
                JSONArray location = data.getJSONObject("row").getJSONArray("location");
                targetLat = location.getString(1);
                targetLng = location.getString(0);
                title = data.getJSONObject("row").getString("title");
                mobile = data.getJSONObject("row").getString("mobile");
                name = data.getJSONObject("row").getString("name");
                mName.setText(serverName);
                mAddress.setText(address);
                mDistance.setText(distance);
                setMarker2Map();
            }catch (Exception e){
                mName.setText("附近暂时没有服务中心");
                mAddress.setVisibility(View.INVISIBLE);
                mDistance.setVisibility(View.INVISIBLE);
            }
        }
    }


    /**
     * Set by MapActivity_ViewBinding and cleared to null by its unbind.
     */
    @BindView(R.id.service_address)
    TextView mAddress;
    @BindView(R.id.service_name)
    TextView mName;
    @BindView(R.id.service_distance)
    TextView mDistance;

    /**
     * Pans to the user's own stored position, not the target; when the animation ends,
     * showInfoWindow(0) opens the window at the target coordinates.
     */
    @OnClick(R.id.layout_service_point)
    void clickLayout() {
        if(!TextUtils.isEmpty(lng) && !TextUtils.isEmpty(lat)){
            baiduMap.hideInfoWindow();
            mListIndex = 0;
            isFromList = true;
            // The field is qualified because the local variable shadows it.
            double lng = Double.parseDouble(MapActivity.this.lng);
            double lat = Double.parseDouble(MapActivity.this.lat);
            MapStatusUpdate status = MapStatusUpdateFactory.newLatLng(new LatLng(lat,lng));
            baiduMap.animateMapStatus(status);
        }
    }

    /**
     * Builds the service info window at the target coordinates parsed from the server reply. It
     * returns at once if either coordinate string is empty, as before any reply arrives.
     */
    private void showInfoWindow(final int i) {
        if(TextUtils.isEmpty(targetLng) || TextUtils.isEmpty(targetLat)){
            return;
        }
        double lng = Double.parseDouble(targetLng);
        double lat = Double.parseDouble(targetLat);
        final LatLng point = new LatLng(lat, lng);
        View dialog_map_info = LayoutInflater.from(this).inflate(R.layout.dialog_map, null);
        LinearLayout go2service = (LinearLayout) dialog_map_info.findViewById(R.id.goto_service_point);
        final ImageView go2icon = (ImageView) dialog_map_info.findViewById(R.id.goto_icon);
        final TextView go2text = (TextView) dialog_map_info.findViewById(R.id.goto_text);
        LinearLayout phone2service = (LinearLayout) dialog_map_info.findViewById(R.id.phoneto_service_point);
        final ImageView phone2icon = (ImageView) dialog_map_info.findViewById(R.id.phototo_icon);
        final TextView phone2text = (TextView) dialog_map_info.findViewById(R.id.phototo_text);
        dialog_map_info.setOnClickListener(this);
        // Tries Baidu Map app navigation first; if that app cannot navigate, it tries AMapUtil,
        // and if that throws, it opens Baidu web navigation.
        go2service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                go2icon.setLayoutParams(new LinearLayout.LayoutParams(DensityUtils.dp2px(MapActivity.this,16),DensityUtils.dp2px(MapActivity.this,16)));
                go2text.setTextSize(TypedValue.COMPLEX_UNIT_SP,15f);
                NaviParaOption naviParaOption = new NaviParaOption();
                naviParaOption.startName("当前位置");
                // The route starts at the user's stored position and ends at the target point.
                naviParaOption.startPoint(new LatLng(Double.valueOf(MapActivity.this.lat),Double.valueOf(MapActivity.this.lng)));
                naviParaOption.endName(title);
                naviParaOption.endPoint(point);
                try{
                    // Changing the icon size to 16dp and the text to 15sp just before this gives
                    // visual feedback on the tap.
                    BaiduMapNavigation.openBaiduMapNavi(naviParaOption, MapActivity.this);
                }catch (BaiduMapAppNotSupportNaviException e){
                    try {
                        AMapUtil.goToNaviActivity(MapActivity.this,"淘门通",title,point.latitude+"",point.longitude+"","1","2");
                    } catch (Exception e1) {
                        BaiduMapNavigation.openWebBaiduMapNavi(naviParaOption, MapActivity.this);
                    }
                }
            }
        });

        phone2service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                phone2icon.setLayoutParams(new LinearLayout.LayoutParams(DensityUtils.dp2px(MapActivity.this,16),DensityUtils.dp2px(MapActivity.this,16)));
                phone2text.setTextSize(TypedValue.COMPLEX_UNIT_SP,15f);
                try {
                    // ACTION_DIAL only opens the dialer with the number filled in, so no call
                    // permission is needed; if no app handles it, the toast says the device cannot
                    // make calls.
                    Uri data = Uri.parse("tel:" + mobile);
                    Intent intent  = new Intent(Intent.ACTION_DIAL,data);
                    MapActivity.this.startActivity(intent);
                } catch (Exception e) {
                    showToast("该处理器没有拨打电话功能");
                }
            }
        });
        TextView name2service = (TextView) dialog_map_info.findViewById(R.id.service_point_name);
        TextView address2service = (TextView) dialog_map_info.findViewById(R.id.service_point_address);
        TextView nameOfService = (TextView) dialog_map_info.findViewById(R.id.service_point_manager);
        TextView phoneToService = (TextView) dialog_map_info.findViewById(R.id.service_point_phone);
        ImageView star2service = (ImageView) dialog_map_info.findViewById(R.id.service_point_star);
        // This overload shows serverName as the heading, while the marker overload shows title.
        name2service.setText(serverName);
        address2service.setText(address);
        nameOfService.setText(name);
        phoneToService.setText(mobile);
        // Anchored at the target point with a y offset of -16dp.
        InfoWindow infoWindow = new InfoWindow(dialog_map_info,point,-DensityUtils.dp2px(this,16));
        baiduMap.showInfoWindow(infoWindow);

        // Takes half of (x + width) and half of (y + height) of the inflated view, e.g. x = y = 0,
        // width 400 and height 300 give (200, 150). It converts that screen point to map
        // coordinates and pans to its latitude while keeping the target longitude.
        Point targetP = new Point();
        targetP.set((int)(dialog_map_info.getX() + dialog_map_info.getWidth())/2, (int)(dialog_map_info.getY()+dialog_map_info.getHeight())/2);
        LatLng ll = baiduMap.getProjection().fromScreenLocation(targetP);
        MapStatusUpdate status = MapStatusUpdateFactory.newLatLng(new LatLng(ll.latitude,lng));
        baiduMap.animateMapStatus(status);

    }

    /**
     * Same window as the index overload, but anchored at the tapped marker's position, with
     * navigation ending there and title shown as the heading.
     */
    private void showInfoWindow(final Marker marker) {
        View dialog_map_info = LayoutInflater.from(this).inflate(R.layout.dialog_map, null);
        LinearLayout go2service = (LinearLayout) dialog_map_info.findViewById(R.id.goto_service_point);
        final ImageView go2icon = (ImageView) dialog_map_info.findViewById(R.id.goto_icon);
        final TextView go2text = (TextView) dialog_map_info.findViewById(R.id.goto_text);
        LinearLayout phone2service = (LinearLayout) dialog_map_info.findViewById(R.id.phoneto_service_point);
        final ImageView phone2icon = (ImageView) dialog_map_info.findViewById(R.id.phototo_icon);
        final TextView phone2text = (TextView) dialog_map_info.findViewById(R.id.phototo_text);
        dialog_map_info.setOnClickListener(this);
        go2service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                go2icon.setLayoutParams(new LinearLayout.LayoutParams(DensityUtils.dp2px(MapActivity.this,16),DensityUtils.dp2px(MapActivity.this,16)));
                go2text.setTextSize(TypedValue.COMPLEX_UNIT_SP,15f);
                NaviParaOption naviParaOption = new NaviParaOption();
                naviParaOption.startName("当前位置");
                naviParaOption.startPoint(new LatLng(Double.valueOf(lat),Double.valueOf(lng)));
                naviParaOption.endName(title);
                naviParaOption.endPoint(marker.getPosition());
                try{
                    BaiduMapNavigation.openBaiduMapNavi(naviParaOption, MapActivity.this);
                }catch (BaiduMapAppNotSupportNaviException e){
                    try {
                        AMapUtil.goToNaviActivity(MapActivity.this,"淘门通",title,marker.getPosition().latitude+"",marker.getPosition().longitude+"","1","2");
                    } catch (Exception e1) {
                        BaiduMapNavigation.openWebBaiduMapNavi(naviParaOption, MapActivity.this);
                    }
                }catch (IllegalNaviArgumentException e){
                    showToast("参数异常");
                }
            }
        });

        phone2service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                phone2icon.setLayoutParams(new LinearLayout.LayoutParams(DensityUtils.dp2px(MapActivity.this,16),DensityUtils.dp2px(MapActivity.this,16)));
                phone2text.setTextSize(TypedValue.COMPLEX_UNIT_SP,15f);
                try {
                    Uri data = Uri.parse("tel:" + mobile);
                    Intent intent  = new Intent(Intent.ACTION_DIAL,data);
                    MapActivity.this.startActivity(intent);
                } catch (Exception e) {
                    showToast("该处理器没有拨打电话功能");
                }
            }
        });
        TextView name2service = (TextView) dialog_map_info.findViewById(R.id.service_point_name);
        TextView address2service = (TextView) dialog_map_info.findViewById(R.id.service_point_address);
        TextView nameOfService = (TextView) dialog_map_info.findViewById(R.id.service_point_manager);
        TextView phoneToService = (TextView) dialog_map_info.findViewById(R.id.service_point_phone);
        ImageView star2service = (ImageView) dialog_map_info.findViewById(R.id.service_point_star);
        name2service.setText(title);
        address2service.setText(address);
        nameOfService.setText(name);
        phoneToService.setText(mobile);
        InfoWindow infoWindow = new InfoWindow(dialog_map_info,marker.getPosition(),-DensityUtils.dp2px(this,16));
        baiduMap.showInfoWindow(infoWindow);

        Point targetP = new Point();
        targetP.set((int)(dialog_map_info.getX() + dialog_map_info.getWidth())/2, (int)(dialog_map_info.getY()+dialog_map_info.getHeight())/2);
        LatLng ll = baiduMap.getProjection().fromScreenLocation(targetP);
        MapStatusUpdate status = MapStatusUpdateFactory.newLatLng(new LatLng(ll.latitude,marker.getPosition().longitude));
        baiduMap.animateMapStatus(status);

    }

    /**
     * 响应列表的点击事件，移动地图后显示服务点信息窗
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Closes the current window, remembers the row index and pans to the user's stored
        // position; the window opens when the pan finishes.
        baiduMap.hideInfoWindow();
        mListIndex = i;
        isFromList = true;
        double lng = Double.parseDouble(MapActivity.this.lng);
        double lat = Double.parseDouble(MapActivity.this.lat);
        MapStatusUpdate status = MapStatusUpdateFactory.newLatLng(new LatLng(lat,lng));
        baiduMap.animateMapStatus(status);
    }

    @Override
    public void onClick(View view) {
        // The back button closes the activity. The GPS button re-applies the stored location, not
        // a fresh fix, in FOLLOWING mode so the map recentres on it.
        switch (view.getId()){
            case R.id.btn_img_return:
                finish();
                break;
            case R.id.btn_img_gps:
                MyLocationData data = new MyLocationData.Builder()
                        .accuracy(Float.valueOf(radius))// 定位精度
                        .direction(100)// 设置地图面向方向
                        .latitude(Double.valueOf(lat))// 设置纬度值
                        .longitude(Double.valueOf(lng))
                        .build();
                baiduMap.setMyLocationData(data);
                baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
                        MyLocationConfiguration.LocationMode.FOLLOWING, true, null
                ));
                break;
        }
    }
}
