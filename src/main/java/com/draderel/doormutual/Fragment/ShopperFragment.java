/*
 * Shows a pull-to-refresh list of nearby stores from the "nearbyStore" endpoint, sending the
 * user's device, coordinates and the search text. Every load goes through getShoppers: at view
 * creation, from the search field's action key, from the search button and on pull-down. The reply
 * arrives in obtainJsonData, which rebuilds the adapter and its click handlers. A row click opens
 * the store detail screen and copies the phone, address and coordinates into Globals, while the
 * location icon starts driving directions in an installed map app or a web page. The title bar
 * offers a QR scan behind a camera permission check and a popup menu for posting a demand or
 * opening chat conversations.
 */
package com.draderel.doormutual.Fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wega.library.loadingDialog.LoadingDialog;
import com.draderel.doormutual.Activity.AppointActivity;
import com.draderel.doormutual.Activity.LoginActivity;
import com.draderel.doormutual.Activity.MainActivity;
import com.draderel.doormutual.Activity.ShopDetailActivity;
import com.draderel.doormutual.Activity.SweepActivity;
import com.draderel.doormutual.Adapter.ShopperListAdapter;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.JavaBean.NearbyStoreBean;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.Utils.CommonUtils;
import com.draderel.doormutual.Utils.Globals;
import com.draderel.doormutual.view.HomeBtnPopWindow;
import com.draderel.doormutual.view.pulltorefresh.PullToRefreshBase;
import com.draderel.doormutual.view.pulltorefresh.PullToRefreshRecyclerView;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 附近的商户界面
 */

public class ShopperFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener, PullToRefreshBase.OnLastItemVisibleListener,
        View.OnClickListener,PopupWindow.OnDismissListener {
    @BindView(R.id.home_address_tv)
    TextView mLocation;
    @BindView(R.id.title)
    View mPopAnchor;                //popup显示的位置
    @BindView(R.id.home_search_edit)
    EditText mSearchView;       //搜索关键字
    @BindView(R.id.rv_shopper_list)
    PullToRefreshRecyclerView mPrrv;
    @BindView(R.id.home_title_more)
    ImageView ivMore;
    @BindView(R.id.iv_qrCode)
    ImageView ivQrCode;
    private ShopperListAdapter mAdapter;
    private LoadingDialog mDialog;
    private HomeBtnPopWindow mBtnWindow;
    /**
     * Set to 1 on refresh and incremented when the last item shows; getShoppers does not send it.
     */
    private int page;
    private String mSearchStr;
    /**
     * Gates the load-more path in onLastItemVisible; it starts as false.
     */
    private boolean hasMore;
    /**
     * Replaced as a whole on each reply. The row click handlers look items up by adapter position,
     * so this must stay the same list the current adapter was built from.
     */
    private List<NearbyStoreBean> storeBeanList = new ArrayList<>();
    private PopupWindow mPop;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so no container layout params are applied to the root at this
        // point.
        View view = getLayoutInflater().inflate(R.layout.fragment_shopper,null);
        // Created before getShoppers runs below, because getShoppers calls mDialog.loading()
        // straight away.
        mDialog = new LoadingDialog(getContext());
        // Binding fills ivMore, ivQrCode and the other annotated fields, which are null until
        // then, so it must precede the listener calls that follow.
        ButterKnife.bind(this,view);
        ivMore.setOnClickListener(this);
        ivQrCode.setOnClickListener(this);
        initView(view);
        // The first load runs at once, with whatever the search field holds, normally empty.
        getShoppers();
        return view;
    }

    private void initView(View view) {
        FragmentActivity context = getActivity();
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mPrrv.getRefreshableView().setLayoutManager(manager);
        mPrrv.setOnRefreshListener(this);
        mPrrv.setOnLastItemVisibleListener(this);
        // Only pull-down is enabled here; loading more is handled through the last-item listener
        // instead.
        mPrrv.setMode(PullToRefreshBase.MODE_PULL_DOWN_TO_REFRESH);
        // The district is read once, when the view is created.
        mLocation.setText(Configure.District);
        mSearchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL is the action id reported for the Enter key, so both the keyboard's
                // search button and Enter trigger a search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL){
                    // Blank or whitespace-only text only shows a hint; returning false leaves the
                    // key to default handling.
                    if (TextUtils.isEmpty(mSearchView.getText().toString().trim())) {
                        showToast("请输入搜索关键字");
                        return  false;
                    } else {
                        getShoppers();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void getShoppers() {
         mDialog.loading();
        StringRequest request = new StringRequest(NetUrl.getNetUrl("nearbyStore"));
        if (Configure.USER != null)
            request.add("device",Configure.USER.getDevice());
        // Without a location fix, both coordinate keys are still sent, with empty values.
        if (Configure.location != null) {
            request.add("lng",Configure.location.getLatitude());
            request.add("lat",Configure.location.getLongitude());
        } else {
            request.add("lng","");
            request.add("lat","");
        }
        // The raw field text is sent untrimmed; mSearchStr is not used here.
        request.add("search",mSearchView.getText().toString());
        // What code 0 is the only request kind this fragment issues.
        noHttpGet(0, request);
    }
    @Override
    protected void obtainJsonData(int what, Response<String> response) {
        super.obtainJsonData(what, response);
        // The refresh indicator is stopped before parsing, so a failure below cannot leave it
        // spinning.
        mPrrv.onRefreshComplete();
        // If parsing or adapter setup throws, the exception is only printed, and the previous list
        // and adapter stay on screen.
        try {
            // The list is parsed from the inherited data field after the base class has handled
            // the response.
            storeBeanList = new Gson().fromJson(data,new TypeToken<ArrayList<NearbyStoreBean>>(){}.getType());
            // The adapter needs the host activity as a MainActivity. Under any other host the cast
            // throws and is caught below.
            mAdapter = new ShopperListAdapter((MainActivity) getActivity(),storeBeanList);
            mPrrv.getRefreshableView().setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(new ShopperListAdapter.OnItemClickListener() {
                @Override
                public void onItemClicked(View view, int position) {
                    Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
                    intent.putExtra("store_id", storeBeanList.get(position).getId());
                    intent.putExtra("phone", storeBeanList.get(position).getMobile());
                    // Each value goes both into the intent and into Globals, so other screens can
                    // read it without the intent.
                    Globals.setPhone(storeBeanList.get(position).getMobile());
                    intent.putExtra("address", storeBeanList.get(position).getAddress());
                    Globals.setAddress(storeBeanList.get(position).getAddress());
                    // Location index 1 is passed as lat and index 0 as lon. For example, a list
                    // [120.4, 30.3] gives lat "30.3" and lon "120.4", and an empty list gives ""
                    // for both.
                    intent.putExtra("lat", storeBeanList.get(position).getLocation().size()>0?storeBeanList.get(position).getLocation().get(1):"");
                    Globals.setLat(storeBeanList.get(position).getLocation().size()>0?storeBeanList.get(position).getLocation().get(1):"");
                    intent.putExtra("lon", storeBeanList.get(position).getLocation().size()>1?storeBeanList.get(position).getLocation().get(0):"");
                    Globals.setLon(storeBeanList.get(position).getLocation().size()>1?storeBeanList.get(position).getLocation().get(0):"");
                    // The receiver has to read this exact key spelling.
                    intent.putExtra("desceibe", storeBeanList.get(position).getDis());
                    startActivity(intent);
                }
            });
            mAdapter.setOnLocationItemClickListener(new ShopperListAdapter.OnLocationItemClickListener() {
                @Override
                public void onLocationItemClicked(View view, int position) {
                    gotoGuide(storeBeanList.get(position).getLocation().size()>0?storeBeanList.get(position).getLocation().get(1):"",
                            storeBeanList.get(position).getLocation().size()>1?storeBeanList.get(position).getLocation().get(0):"",
                            storeBeanList.get(position).getAddress(),String.valueOf(storeBeanList.get(position).getDis()));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs on success and after a caught failure alike, so the loading dialog always closes
        // once a reply is parsed.
        mDialog.loadSuccess();
    }



    @OnClick(R.id.nearby_search)
    void doSearch() {
        // getShoppers reads the field again itself, so the stored copy does not affect the
        // request.
        mSearchStr = mSearchView.getText().toString();
        getShoppers();
    }
    @Override
    protected void obtainErrorData(JSONObject response) {
        // The message goes into the inherited errorMsg field as well as into the toast.
        errorMsg = response.optString("errorMsg");
        showToast(errorMsg);
        mPrrv.onRefreshComplete();
        // Ends both the pull-down state and any load-more footer.
        mPrrv.onLoadFinish();
    }

    @Override
    public void onRefresh() {
        // A pull-down resets paging and reloads the whole list.
        page = 1;
        getShoppers();
    }

    @Override
    public void onLastItemVisible() {
        // The load-more footer is shown only after the next request has started.
        if (hasMore) {
            page++;
            getShoppers();
            mPrrv.onLoadMore();
        }
    }

    @Override
    public void onClick(View v) {

        // Only ivQrCode and ivMore are registered with this listener, in onCreateView.
        int i = v.getId();
        if (i == R.id.iv_qrCode) {//扫码
            navScan();

        }else if (i == R.id.home_title_more){//需求
            showPop();
        }
    }

    /**
     * Kept only in memory, so it starts over as false whenever the fragment is recreated.
     */
    private boolean mCameraPermissionAsked;

    private void navScan(){

        if (ContextCompat.checkSelfPermission(getActivity(),Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
            // When it was already requested and the system won't show a rationale, the user is
            // sent to the app settings page instead of the runtime prompt.
            if (mCameraPermissionAsked && !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),Manifest.permission.CAMERA)){
                gotoApplicationInfo( "相机权限已被禁止,请手动打开");
            }else {
                mCameraPermissionAsked = true;
                // Request code 1 is passed to the base class; this path does not open the scanner
                // itself.
                requestPermission(1,new String[]{Manifest.permission.CAMERA});
            }
        }else {
            goActivity(getActivity(),SweepActivity.class);
        }
    }

    private void showPop(){
        // A new popup is built on every tap, and mPop is pointed at the latest one.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.pop_more,null,false);
        mPop = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ConstraintLayout demand = (ConstraintLayout) contentView.findViewById(R.id.cl_demand);
        ConstraintLayout msg = (ConstraintLayout) contentView.findViewById(R.id.cl_msg);
        demand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posting a demand needs a logged-in user; a null user or an empty uid sends the
                // user to login instead.
                if(Configure.USER==null||TextUtils.isEmpty(Configure.USER.getUid())){
                    startActivity(new Intent(getActivity(),LoginActivity.class));
                }else {
                    Intent intent = new Intent(getActivity(), AppointActivity.class);
                    intent.putExtra("type","2");
                    startActivity(intent);
                }
            }
        });
        msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Boolean> map = new HashMap<>();
                // Only the private conversation type is listed, mapped to false.
                map.put(Conversation.ConversationType.PRIVATE.getName(), false);
                RongIM.getInstance().startConversationList(getActivity(), map);
            }
        });
        // Focusable and outside-touchable together let a tap outside the popup or the back key
        // dismiss it.
        mPop.setFocusable(true);
        mPop.setOutsideTouchable(true);
        mPop.setOnDismissListener(this);
        // The popup drops below the more icon, not below mPopAnchor.
        mPop.showAsDropDown(ivMore);
    }

    @Override
    public void onDismiss() {

   }

    //打开应用的权限设置页
    private void gotoApplicationInfo(String hint){
        final SweetAlertDialog dialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
        dialog.setTitleText(hint)
                .setCancelText("取消")
                .setConfirmText("确定")
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // The keyboard is hidden before the settings screen covers the fragment.
                        CommonUtils.hideSoftPan(mSearchView);
                        Intent intent = new Intent( Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The package id is written out literally, so this settings page is for
                        // that id whatever the running app's id is.
                        intent.setData(Uri.fromParts("package", "com.draderel.doormutual", null));
                        startActivity(intent);
                        sweetAlertDialog.dismiss();
                    }
                }).show();
    }
    /**
     * 跳到百度地图APP进行导航
     */
    private void gotoGuide(String lat,String lon,String address,String dist) {
        // The intent: URI becomes an intent with scheme bdapp aimed at the map app's package. The
        // origin reads Configure.location directly, so with no fix the exception is caught here
        // and nothing opens.
        try {
            Intent intent;
            // 将功能Scheme以URI的方式传入data
            // 启动该页面即可
            intent = Intent.getIntent("intent://map/direction?" +
                    "origin=latlng:"+Configure.location.getLatitude()+","+Configure.location.getLongitude()+"|name:我的位置" +   //起点
                    "&destination=latlng:"+lat+","+lon+"|name:"+address+
                    "&mode=driving&" +          //导航路线方式
                    "referer=Autohome|GasStation#Intent;" +
                    "scheme=bdapp;" +
                    "package=com.baidu.BaiduMap;end");

            // With the app installed its route screen opens; otherwise getWebBaiduMapUri builds a
            // web route with src "tmt".
            if(isInstallPackage("com.baidu.BaiduMap")){
                startActivity(intent);
            }else {
                //使用网页导航
                Uri uri = Uri.parse(getWebBaiduMapUri("" + Configure.location.getLatitude(),
                        "" + Configure.location.getLongitude(), "我的位置",
                        ""+lat, ""+lon,address, Configure.City, "tmt"));
                // If no app can view the URI, the start fails and the catch below only prints the
                // error.
                Intent webIntent = new Intent(Intent.ACTION_VIEW,uri);
                startActivity(webIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getWebBaiduMapUri(String originLat, String originLng, String originName,
                                            String destLat, String destLng, String destName,
                                            String city, String src) {
        // Values are inserted verbatim, with no URL encoding. Example:
        // ("30.1","120.2","我的位置","30.3","120.4","X","C","tmt") gives
        // ...origin=latlng:30.1,120.2|name:我的位置&destination=latlng:30.3,120.4|name:X&mode=driving&region=C&output=html&src=tmt
        return String
                .format("http://api.map.baidu.com/direction?origin=latlng:%1$s,%2$s|name:%3$s&destination=latlng:%4$s,%5$s|name:%6$s&mode=driving&region=%7$s&output=html&src=%8$s",
                        originLat, originLng, originName, destLat, destLng, destName, city, src);
    }

    /**
     * 判断appPackageName是否安装
     */
    private boolean isInstallPackage(String appPackageName) {

        // An app counts as installed when the package manager knows it.
        try {
            // Flags 0 asks only for basic package info; the not-found exception is the signal for
            // "not installed".
            getActivity().getPackageManager().getPackageInfo(appPackageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }


    }
}
