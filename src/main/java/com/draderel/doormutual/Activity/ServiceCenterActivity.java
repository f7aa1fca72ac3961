/*
 * Shows one service centre in two parts: a collapsible header with its name, follower count,
 * address, phone and cover image, and a ViewPager with three fragments (all, coupon, store
 * display). The user picks a page by swiping or by tapping one of three tab headers. onCreate
 * wires the views, passes the "server" extra to the coupon fragment and sends the detail request.
 * obtainJsonData then fills the header and keeps mobile, distance, lat, lng, title and
 * follow_state in fields, which the dial, directions and follow-toggle click handlers read later.
 * The follow reply (what 1) sends the detail request again, and search text and search-tab taps
 * are posted as Strings on the default EventBus.
 */
package com.draderel.doormutual.Activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.draderel.doormutual.Adapter.TabFragmentAdapter;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.Fragment.ServiceCentreFragment_Coupon;
import com.draderel.doormutual.Fragment.ServiceCentreFragment_all;
import com.draderel.doormutual.Fragment.ServiceCentreFragment_storeDisplay;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.Tools.StringUtils;
import com.draderel.doormutual.Utils.Globals;
import com.draderel.doormutual.Utils.Zprint;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements OnClickListener itself, so one onClick switch on view id serves all ten clickable
 * views registered in onCreate.
 */
public class ServiceCenterActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.rl_all)
    ConstraintLayout rlAll;
    @BindView(R.id.rl_discount)
    RelativeLayout rlDiscount;
    @BindView(R.id.rl_show)
    RelativeLayout rlShow;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_discount)
    TextView tvDiscount;
    @BindView(R.id.tv_show)
    TextView tvShow;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;//搜索
    @BindView(R.id.rl_edit)
    RelativeLayout rlEdit;
    @BindView(R.id.ed_search)
    EditText ed_search;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();
    @BindView(R.id.cdLayout)
    CoordinatorLayout cdLayout;
    private ServiceCentreFragment_all serviceCentreFragment_all;
    private ServiceCentreFragment_storeDisplay serviceCentreFragment_storeDisplay;
    private ServiceCentreFragment_Coupon serviceCentreFragment_coupon;
    @BindView(R.id.tv1)
    TextView tvServerName;
    @BindView(R.id.tv2)
    TextView tvFocusNum;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.iv_server)
    ImageView ivServer;
    @BindView(R.id.iv_follow)
    ImageView ivFollow;
    @BindView(R.id.rl_tel)
    RelativeLayout rl_tel;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_appointment)
    TextView tvAppointment;
    /**
     * mobile stays null until a detail response parses, and onClick then shows a toast instead of
     * dialing.
     */
    private String mobile;
    /**
     * Holds the raw metre value from the response, then is replaced by a display string with a
     * unit, which gotoGuide uses as the destination label.
     */
    private String distance;
    private String address;
    private String follow;
    private String imgUrl;
    private String serverName;
    /**
     * "0" or "1" as read from the response; setFocusState does nothing while it is still null.
     */
    private String follow_state;
    private String server;
    /**
     * Sent as the collect value of the follow request to identify this centre.
     */
    private String title = "";
    /**
     * lat and lng stay "" until the response's location array is read, so directions opened before
     * that carry empty destination coordinates.
     */
    private String lat = "";//目的地纬度
    private String lng = "";//目的地经度
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_center);
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        server = getIntent().getStringExtra("server");
        rlBack.setOnClickListener(this);
        rlAll.setOnClickListener(this);
        rlDiscount.setOnClickListener(this);
        rlShow.setOnClickListener(this);
        rlSearch.setOnClickListener(this);
        ivFollow.setOnClickListener(this);
        rl_tel.setOnClickListener(this);
        tvAddress.setOnClickListener(this);
        tvMobile.setOnClickListener(this);
        tvAppointment.setOnClickListener(this);
        // In a fresh onCreate these fields are always null, so all three fragments are created;
        // the add order fixes the page indexes 0, 1, 2 that onPageSelected and onClick rely on.
        if (serviceCentreFragment_all == null) {
            this.serviceCentreFragment_all = new ServiceCentreFragment_all();
            fragmentList.add(serviceCentreFragment_all);
        }
        if (serviceCentreFragment_coupon == null) {
            this.serviceCentreFragment_coupon = new ServiceCentreFragment_Coupon();
            Bundle bundle = new Bundle();
            // The coupon fragment receives the server extra under the key "title", not "server".
            bundle.putString("title", server);
            Log.e("我的服务号", server);
            serviceCentreFragment_coupon.setArguments(bundle);
            fragmentList.add(serviceCentreFragment_coupon);
        }
        if (serviceCentreFragment_storeDisplay == null) {
            this.serviceCentreFragment_storeDisplay = new ServiceCentreFragment_storeDisplay();
            fragmentList.add(serviceCentreFragment_storeDisplay);
        }
        TabFragmentAdapter adapter = new TabFragmentAdapter(getSupportFragmentManager(), fragmentList, titles);
        viewPager.setAdapter(adapter);
        // Swipes update the tab colours here; tab taps in onClick set the same colours and change
        // the page, and setCurrentItem then fires this listener too, so both paths end in the same
        // state.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Only page 0 shows the search button; pages 1 and 2 hide it, and the selected tab
                // gets the orange colour while the others turn black.
                switch (i) {
                    case 0:
                        tvAll.setTextColor(Color.parseColor("#f39700"));
                        tvDiscount.setTextColor(Color.parseColor("#000000"));
                        tvShow.setTextColor(Color.parseColor("#000000"));
                        rlSearch.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        tvAll.setTextColor(Color.parseColor("#000000"));
                        tvDiscount.setTextColor(Color.parseColor("#f39700"));
                        tvShow.setTextColor(Color.parseColor("#000000"));
                        rlSearch.setVisibility(View.GONE);
                        break;
                    case 2:
                        tvAll.setTextColor(Color.parseColor("#000000"));
                        tvDiscount.setTextColor(Color.parseColor("#000000"));
                        tvShow.setTextColor(Color.parseColor("#f39700"));
                        rlSearch.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        //滑动事件
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // An offset of 0 means fully expanded; any other value, even a partial collapse,
                // swaps the title for the search field.
                if (verticalOffset == 0) {
                    //展开状态
                    rlEdit.setVisibility(View.GONE);
                    tvTitle.setVisibility(View.VISIBLE);
                } else {
                    //折叠状态
                    rlEdit.setVisibility(View.VISIBLE);
                    tvTitle.setVisibility(View.GONE);
                    Log.e("我刚刚滑动该显示了", "啦啦啦");
                }
            }
        });
        ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // The typed text is posted on the default EventBus as a plain String, and the action
                // is consumed so the platform does not send it on as an Enter key that would search
                // again.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    EventBus.getDefault().post(ed_search.getText().toString());
                    return true;
                }
                return false;
            }
        });
        /**服务号Api网络接口**/
        getServerCenter();
    }

    @Override
    protected void obtainJsonData(int what, Response<String> response) {
        super.obtainJsonData(what, response);
        // what 0 is the detail request from getServerCenter and what 1 is the follow toggle from
        // setFocusState; the toggle's reply body is not read, only used as the signal to reload
        // details.
        if (what == 0) {
            try {
                // Any exception stops the remaining steps and shows a toast. For example, a
                // non-numeric "dis" leaves lat and lng as "", and the fields after that keep their
                // earlier values.
                JSONObject jb = new JSONObject(response.get()).getJSONObject("data");
                // Each field re-reads "row" with getJSONObject, which throws if the key is
                // missing, so a response without row goes straight to the catch.
                serverName = jb.getJSONObject("row").optString("server_name");
                address = jb.getJSONObject("row").optString("address");
                if (jb.getJSONObject("row") != null) {
                    mobile = jb.getJSONObject("row").optString("mobile");
                } else {
                    mobile = "13000000000";
                }
                distance = jb.getJSONObject("row").optString("dis");
                follow = jb.getJSONObject("row").optString("follow");
                imgUrl = jb.getJSONObject("row").optString("cover");
                follow_state = jb.getJSONObject("row").optString("follow_state");
                title = jb.getJSONObject("row").optString("title");
                Zprint.log(getClass(), follow_state);
                // Any other follow_state value leaves the star image as it was.
                if (follow_state.equals("0")) {
                    ivFollow.setImageResource(R.mipmap.iv_star_empty);
                } else if (follow_state.equals("1")) {
                    ivFollow.setImageResource(R.mipmap.iv_star_empty02);
                }
                tvServerName.setText("" + serverName);
                tvFocusNum.setText("关注: " + follow);
                tvAddress.setText("地址: " + address);
                tvMobile.setText("电话: " + mobile);
                // Glide loads the cover asynchronously and ties the request to this activity's
                // lifecycle.
                Glide.with(this).load(imgUrl).into(ivServer);
                // For example, "2500" is above 1000, so "2.5" goes to StringUtils.twoPoint and the
                // kilometre suffix is added; "800" and "1000" stay in metres as "800米" and
                // "1000米".
                double distances = Double.parseDouble(distance);
                if (distances > 1000) {
                    distance = StringUtils.twoPoint(distances / 1000.0 + "") + "公里";
                } else {
                    distance = distance + "米";
                }
                // The array is ordered longitude first: [a, b] gives lng = a and lat = b.
                JSONArray location = jb.getJSONObject("row").getJSONArray("location");
                Zprint.log(getClass(), location.toString());
                lat = location.getString(1);
                lng = location.getString(0);
            } catch (Exception e) {
                e.printStackTrace();
                showToast("服务中心信息加载失败");
            }
        } else if (what == 1) {
            getServerCenter();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_all:
                tvAll.setTextColor(Color.parseColor("#f39700"));
                tvDiscount.setTextColor(Color.parseColor("#000000"));
                tvShow.setTextColor(Color.parseColor("#000000"));
                viewPager.setCurrentItem(0);
                rlSearch.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_discount:
                tvAll.setTextColor(Color.parseColor("#000000"));
                tvDiscount.setTextColor(Color.parseColor("#f39700"));
                tvShow.setTextColor(Color.parseColor("#000000"));
                viewPager.setCurrentItem(1);
                rlSearch.setVisibility(View.GONE);
                break;
            case R.id.rl_show:
                tvAll.setTextColor(Color.parseColor("#000000"));
                tvDiscount.setTextColor(Color.parseColor("#000000"));
                tvShow.setTextColor(Color.parseColor("#f39700"));
                viewPager.setCurrentItem(2);
                rlSearch.setVisibility(View.GONE);
                break;
            case R.id.rl_tel:
            case R.id.tv_mobile:
                // ACTION_DIAL only fills in the dialer and places no call, so no call permission
                // is needed.
                if (mobile != null) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
                    startActivity(intent);
                } else {
                    showToast("暂无该服务中心联系电话");
                }
                break;
            case R.id.tv_address:
                /**导航地图**/
                gotoGuide();
                break;
            case R.id.iv_follow:
                setFocusState();
                break;
            case R.id.rl_search:
                // Collapses the header with animation and shows the search field at once instead
                // of waiting for the offset listener, then posts the String "1" on the same bus
                // that carries typed search text.
                appbar.setExpanded(false, true);
                rlEdit.setVisibility(View.VISIBLE);
                tvTitle.setVisibility(View.GONE);
                EventBus.getDefault().post("1");
                break;
            case R.id.tv_appointment:
                Intent intentAp = new Intent(ServiceCenterActivity.this, AppointActivity.class);
                intentAp.putExtra("type", "2");
                startActivity(intentAp);
                break;
            default:
                break;
        }
    }

    /**
     * Uses the map app's intent URI when its package is found, and otherwise opens the web
     * directions page in a browser. A missing current location shows a toast. Any other exception
     * ends here with only a stack trace.
     */
    private void gotoGuide() {
        if (Configure.location == null) {
            showToast("暂未获取到当前位置");
            return;
        }
        try {
            // The parsed intent names the map app's package, so it is started only after
            // isInstallPackage finds that package.
            Intent intent = Intent.getIntent("intent://map/direction?" +
                    "origin=latlng:" + Configure.location.getLatitude() + "," + Configure.location.getLongitude() + "|name:我的位置&" +   //起点
                    "destination=latlng:" + lat + "," + lng + "|name:" + distance +                         //终点
                    "&mode=driving&referer=Autohome|GasStation#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
            boolean installed = isInstallPackage("com.baidu.BaiduMap");
            if (installed) {
                startActivity(intent); //启动调用
                return;
            } else {
                // The web fallback uses the same coordinates and labels, plus Configure.City as
                // region and "tmt" as src.
                Uri mUri = Uri.parse(getWebBaiduMapUri("" + Configure.location.getLatitude(), //我的位置纬度
                        "" + Configure.location.getLongitude(), //我的位置经度
                        "我的位置", "" + lat, "" + lng, distance, Configure.City,//目的地
                        "tmt"));
                // ACTION_VIEW on the http URI lets the system choose a browser; with none
                // available startActivity throws ActivityNotFoundException, which the catch below
                // absorbs.
                Intent intent2 = new Intent(Intent.ACTION_VIEW, mUri);
                startActivity(intent2); // 启动调用
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Without a logged-in user this opens LoginActivity instead, and before the details load it
     * does nothing. The reply comes back as what 1, which reloads the details so follow_state, the
     * star and the count update.
     */
    private void setFocusState() {
        if (Configure.USER == null) {
            goActivity(LoginActivity.class);
            return;
        }
        if (follow_state == null) {
            return;
        }
        StringRequest request = new StringRequest(NetUrl.getNetUrl("collection"));
        request.add("userid", Configure.USER.getUid());
        request.add("device", Configure.USER.getDevice());
        if (follow_state.equals("0")) {
            request.add("action", "add");//加关注
        } else if (follow_state.equals("1")) {
            request.add("action", "del");//取消关注
        }
        request.add("type", "2");//服务中心作为2
        request.add("collect", title);
        noHttpGet(1, request, true);
    }

    /***********
     * 服务中心说明信息
     */
    private void getServerCenter() {
        // The reply arrives in obtainJsonData as what 0; user and location parameters are added
        // only when known, and city and district are joined into one value.
        StringRequest request = new StringRequest(NetUrl.getNetUrl("server_url"));
        if (Configure.USER != null) {
            request.add("userid", Configure.USER.getUid());
            request.add("device", Configure.USER.getDevice());
        }
        if (Configure.location != null) {
            request.add("lat", Configure.location.getLongitude());
            request.add("lng", Configure.location.getLatitude());
        }
        request.add("city", Globals.getCity() + Globals.getDistrict());
        noHttpGet(0, request);
    }

    //判断app应用是否存在
    private boolean isInstallPackage(String packagename) {
        // 判断是否安装百度地图
        try {
            // getPackageInfo throws NameNotFoundException when the package is not visible to this
            // app, which is read as not installed.
            getPackageManager().getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    //拼接百度地图URL
    public static String getWebBaiduMapUri(String origin_latitude, String origin_longitude, String origin_name, String destination_latitude, String destination_longitude, String destination_name, String region, String src) {
        // %1$s to %8$s take the arguments in order, inserted as given without URL encoding; for
        // example, origin "30.1","120.2" gives origin=latlng:30.1,120.2.
        String baiDuMapFormatUri = "http://api.map.baidu.com/direction?origin=latlng:%1$s,%2$s|name:%3$s&destination=latlng:%4$s,%5$s|name:%6$s&mode=driving&region=%7$s&output=html&src=%8$s";
        StringBuilder sb = new StringBuilder(512);
        return sb.append(
                String.format(baiDuMapFormatUri,
                        origin_latitude, origin_longitude, origin_name,
                        destination_latitude, destination_longitude, destination_name,
                        region, src))
                .toString();
    }
}
