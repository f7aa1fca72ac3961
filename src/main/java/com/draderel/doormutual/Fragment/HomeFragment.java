/*
 * Builds the app's home screen from two server replies. A code 0 request for the configured city
 * returns the index payload, which is parsed into a HomeBean and fills the banner, the news
 * flipper, six recommended-shop images and the product grids. A code 3 request returns the user
 * record, which decides whether the registration row appears and which prices its click passes to
 * the payment screen. Both replies, and an update record under code 1, arrive through the base
 * class's obtainJsonData by request code, and failures go through obtainErrorData. Swipe refresh
 * resends the stored index request, while resume and re-showing repeat the user request. An update
 * flow downloads a package and installs it only when its signatures match the running app.
 */
package com.draderel.doormutual.Fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.gson.Gson;
import com.tencent.bugly.beta.Beta;
import com.wega.library.loadingDialog.LoadingDialog;
import com.draderel.doormutual.Activity.AppointActivity;
import com.draderel.doormutual.Activity.BrandListActivity;
import com.draderel.doormutual.Activity.ClassesActivity;
import com.draderel.doormutual.Activity.ConsultKnowledgeActivity;
import com.draderel.doormutual.Activity.LoginActivity;
import com.draderel.doormutual.Activity.PayCenter03Activity;
import com.draderel.doormutual.Activity.ProductDetailActivity;
import com.draderel.doormutual.Activity.ProductListActivity;
import com.draderel.doormutual.Activity.SearchPanelActivity;
import com.draderel.doormutual.Activity.ShopActivity;
import com.draderel.doormutual.Activity.SweepActivity;
import com.draderel.doormutual.Activity.h5.H5CommonActivity;
import com.draderel.doormutual.Adapter.AdaDoorType;
import com.draderel.doormutual.Adapter.AdaPrivilegeProduct;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.JavaBean.APPUpdateBean;
import com.draderel.doormutual.JavaBean.HomeBean;
import com.draderel.doormutual.JavaBean.UserOrderBean;
import com.draderel.doormutual.MyApplication;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.Tools.VersionUtil;
import com.draderel.doormutual.Utils.ButtonUtils;
import com.draderel.doormutual.Utils.CommonUtils;
import com.draderel.doormutual.Utils.GlideRoundTransform;
import com.draderel.doormutual.Widget.MGridView;
import com.draderel.doormutual.Widget.RecyclerViewBanner;
import com.draderel.doormutual.view.HomeBtnPopWindow;
import com.draderel.doormutual.view.pulltorefresh.PullToRefreshBase;
import com.draderel.doormutual.view.pulltorefresh.PullToRefreshScrollView;
import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.download.DownloadListener;
import com.yolanda.nohttp.download.DownloadQueue;
import com.yolanda.nohttp.download.DownloadRequest;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance is the click listener for every view registered in initViews, initEvents and
 * getFlipper, and the refresh listener for the swipe layout; onClick tells the sources apart by
 * view id.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, HomeBtnPopWindow.OnHomePopWindowClickListener,
        PullToRefreshBase.OnRefreshListener, PopupWindow.OnDismissListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Sent as the city parameter of the index request; it is copied from Configure in
     * onCreateView, so a change there only takes effect when the view is created again.
     */
    String city;
    /**
     * Shown as the location label text by initViews.
     */
    String city2;
    private RecyclerViewBanner mBanner;
    private PtrClassicFrameLayout rotate_header_grid_view_frame;
    private MGridView gridview_door_type;
    private MGridView gridview_recommened;
    private MGridView gridview_discount;
    private MGridView gridview_hot;
    private TextView youHuiMore, reMenMore;
    private TextView mLocation;
    private View flipperContainer;
    private ViewFlipper viewFlipper;
    private ImageView mShopImage1, mShopImage2, mShopImage3, mShopImage4, mShopImage5, mShopImage6;
    /**
     * Index request built once in onViewCreated and resent unchanged by onRefresh and by a
     * recreated view, so its city parameter stays the one from when it was first built.
     */
    private Request<String> request;
    private PullToRefreshScrollView mScrollView;
    private HomeBtnPopWindow mBtnWindow;
    /**
     * Latest parsed index payload. The grid and door-type item listeners read it at click time, so
     * a refresh changes what a click opens without registering the listeners again.
     */
    private HomeBean homeBean;
    /**
     * Filled from a code 1 reply.
     */
    private APPUpdateBean update;
    /**
     * Download queue for update packages; the progress dialog cancels it and onDestroy stops it.
     */
    private DownloadQueue downloadQueue = NoHttp.newDownloadQueue();

    private AdaDoorType adaDoorType;
    /**
     * Only adaPrivilegeProduct and adaHotProduct take part in the reuse check in onViewCreated;
     * adaProj and adaRoom are set on their grids only when an index reply is handled.
     */
    private AdaPrivilegeProduct adaPrivilegeProduct, adaHotProduct, adaProj, adaRoom;
    /**
     * Replaced by a new popup on every showPop call.
     */
    private PopupWindow mPop;
    private View mPopAnchor;
    @BindView(R.id.swipe_rl)
    SwipeRefreshLayout swipe_rl;
    @BindView(R.id.rl)
    RelativeLayout rlTitle;
    /**
     * Anchor under which showPop drops the popup.
     */
    @BindView(R.id.home_title_more)
    ImageView ivMore;
    @BindView(R.id.iv_qrCode)
    ImageView ivQrCode;
    @BindView(R.id.tv_moreNews)
    TextView tvMoreNews;//更多资讯
    @BindView(R.id.gridview_proj)
    MGridView mGridPRoj;
    @BindView(R.id.gridview_room)
    MGridView mGridRoom;
    @BindView(R.id.proj_more)
    TextView mProjMore;
    @BindView(R.id.room_make_more)
    TextView mRoomMakeMore;
    /**
     * Registration row whose visibility is set by the code 3 reply.
     */
    @BindView(R.id.rl_regi_apply_state)
    RelativeLayout rl_regi_apply_state;
    @BindView(R.id.rl_regi_next)
    RelativeLayout rl_regi_next;
    /**
     * Shown in onViewCreated and cleared by loadSuccess on a code 0 reply or by dismiss in
     * obtainErrorData.
     */
    private LoadingDialog loadingDialog;
    /**
     * Prices handed to the payment screen. Each is set only when the code 3 reply's price list
     * passes its ordering check, and a later reply never clears one.
     */
    private String style01Price;
    private String style02Price;
    private String style03Price;
    @BindView(R.id.home_search_edit)
    TextView mSearchView;
    private String price;

    /**
     * Starts the user-record request before inflating; its reply comes back later through
     * obtainJsonData code 3, which touches views bound here. setClickable makes the root consume
     * taps on empty areas instead of letting them reach views below this fragment.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //刷新支付状态
        getUserInfoData();


        View view = inflater.inflate(R.layout.fragment_home, container, false);
        city = Configure.City_District;
        city2 = Configure.District;
        ButterKnife.bind(this, view);
        loadingDialog = new LoadingDialog(getContext());
        view.setClickable(true);
        return view;
    }

   /**
    * Set to "0" by the code 3 reply when the registration row has at least three prices;
    * rl_regi_next opens the payment screen only in that state.
    */
   private String isApply="";
    /**
     * Hiding and showing a fragment does not run onResume, so the user request is repeated here
     * each time the fragment becomes visible again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getUserInfoData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard tied to the search field when the fragment is left.
        CommonUtils.hideSoftPan(mSearchView);

    }

    /**
     * Adapters are fields, so they outlive the view. When all three exist, a recreated view gets
     * them back and the stored index request is sent again to refill the rest of the view.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        loadingDialog.loading();
        if (adaDoorType != null && adaPrivilegeProduct != null && adaHotProduct != null) {
            gridview_door_type.setAdapter(adaDoorType);
            gridview_discount.setAdapter(adaPrivilegeProduct);
            gridview_hot.setAdapter(adaHotProduct);
            // Item listeners belonged to the old grid views, so they are registered again before
            // the index reply arrives.
            onItemClik();
            noHttpGet(0, request);
        } else {
            request = new StringRequest(NetUrl.getNetUrl("getIndexList"));
            // Uses the city captured in onCreateView; request code 0 routes the reply to the index
            // branch of obtainJsonData.
            request.add("city", city);

            noHttpGet(0, request);

        }

        // Must run after initViews, which looks up the grids and labels whose column counts and
        // listeners are set here.
        initEvents();
    }


    @Override
    public void onResume() {
        super.onResume();
        getUserInfoData();

    }

    /**
     * 添加事件
     */
    private void initEvents() {

        // Wide screens get twice the columns. The door-type grid always has twice the columns of
        // the product grids, 8 against 4 or 4 against 2.
        if (isscreenwigth()) {
            gridview_recommened.setNumColumns(4);
            gridview_discount.setNumColumns(4);
            gridview_hot.setNumColumns(4);
            gridview_door_type.setNumColumns(8);
        } else {
            gridview_recommened.setNumColumns(2);
            gridview_discount.setNumColumns(2);
            gridview_hot.setNumColumns(2);
            gridview_door_type.setNumColumns(4);
        }

        youHuiMore.setOnClickListener(this);
        reMenMore.setOnClickListener(this);
        mProjMore.setOnClickListener(this);
        mRoomMakeMore.setOnClickListener(this);
        rl_regi_next.setOnClickListener(this);

    }

    /**
     * Looks up the views ButterKnife does not bind and makes this fragment their click listener.
     * Beta.checkUpgrade asks the Bugly upgrade module for a version check each time the view is
     * built.
     */
    protected void initViews(View view) {
        Beta.checkUpgrade();
        mLocation = (TextView) view.findViewById(R.id.home_address_tv);
        mLocation.setOnClickListener(this);
        tvMoreNews.setOnClickListener(this);
        view.findViewById(R.id.home_location_img).setOnClickListener(this);
        view.findViewById(R.id.home_title_more).setOnClickListener(this);
        view.findViewById(R.id.home_search).setOnClickListener(this);
        mScrollView = (PullToRefreshScrollView) view.findViewById(R.id.scrollview_home);
        mSearchView.setOnClickListener(this);
        ivQrCode.setOnClickListener(this);


        mPopAnchor = view.findViewById(R.id.title);


        view.findViewById(R.id.shop_more).setOnClickListener(this);
        mBanner = view.findViewById(R.id.banner);
        mBanner.setRatio(0.407f);

        mLocation.setText(city2);
        mShopImage1 = (ImageView) view.findViewById(R.id.home_shop_img1);
        mShopImage2 = (ImageView) view.findViewById(R.id.home_shop_img2);
        mShopImage3 = (ImageView) view.findViewById(R.id.home_shop_img3);
        mShopImage4 = (ImageView) view.findViewById(R.id.home_shop_img4);
        mShopImage5 = (ImageView) view.findViewById(R.id.home_shop_img5);
        mShopImage6 = (ImageView) view.findViewById(R.id.home_shop_img6);

        mShopImage1.setOnClickListener(this);
        mShopImage2.setOnClickListener(this);
        mShopImage3.setOnClickListener(this);
        mShopImage4.setOnClickListener(this);
        mShopImage5.setOnClickListener(this);
        mShopImage6.setOnClickListener(this);
        flipperContainer = view.findViewById(R.id.home_flipper_container);
        viewFlipper = (ViewFlipper) view.findViewById(R.id.home_flipper);
        // Raised above its siblings and started before it has any items; getFlipper adds the items
        // when the index reply arrives.
        viewFlipper.bringToFront();
        viewFlipper.startFlipping();
        view.findViewById(R.id.recommed_more).setOnClickListener(this);
        rotate_header_grid_view_frame = (PtrClassicFrameLayout) view.findViewById(R.id.rotate_header_grid_view_frame);
        gridview_door_type = (MGridView) view.findViewById(R.id.gridview_door_type);
        gridview_recommened = (MGridView) view.findViewById(R.id.gridview_recommend);
        gridview_discount = (MGridView) view.findViewById(R.id.gridview_discount);
        gridview_hot = (MGridView) view.findViewById(R.id.gridview_hot);
        youHuiMore = (TextView) view.findViewById(R.id.youhui_more);
        reMenMore = (TextView) view.findViewById(R.id.remen_more);
        // A pull on the swipe layout ends in onRefresh, which resends the stored index request.
        swipe_rl.setOnRefreshListener(this);

    }

    /**
     * Every failed request ends here, the user request included. Clearing the scroll view, the
     * dialog and the swipe spinner whatever the code leaves none of them spinning after a failure.
     */
    @Override
    protected void obtainErrorData(JSONObject jsonObject) {
        super.obtainErrorData(jsonObject);
        mScrollView.onRefreshComplete();
        loadingDialog.dismiss();
        swipe_rl.setRefreshing(false);
    }

    @Override
    protected void obtainJsonData(int code, Response<String> response) {
        super.obtainJsonData(code, response);

        switch (code) {
            case 0:
                mScrollView.onRefreshComplete();
                // Each reply gives a fresh HomeBean, so the null that loadDoorType inserts lands
                // once per parse and does not pile up across refreshes.
                homeBean = new Gson().fromJson(data.toString().trim(), HomeBean.class);

                loadBanner();
                try {
                    JSONObject jsonObject = new JSONObject(data.toString().trim());
                    JSONArray array = jsonObject.optJSONArray("news");
                    // A missing news array hides the flipper container; an empty array leaves the
                    // flipper with no lines.
                    getFlipper(array);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                loadDoorType();
                loadRecommend();
                loadPrivilegeProcuct();
                loadHotProcuct();
                loadProj();
                loadRoomMake();
                // Registered after the loads; the listeners read homeBean, not the adapters, so
                // clicks map to the lists just parsed.
                onItemClik();
                rotate_header_grid_view_frame.refreshComplete();


                //广告图
                try {

                    JSONObject jsonObject = new JSONObject(data.toString());
                    // Up to six shop entries fill the six fixed image slots in order. Entries past
                    // the sixth are ignored, and slots beyond the array's end become invisible: a
                    // 4-entry array loads slots 1 to 4 and hides slots 5 and 6. An empty or
                    // missing array leaves the slots as they were.
                    JSONArray array = jsonObject.optJSONArray("recommend");

                    if (array != null && array.length() > 0) {
                        JSONObject object1 = array.optJSONObject(0);
                        JSONObject object2 = array.optJSONObject(1);
                        JSONObject object3 = array.optJSONObject(2);
                        JSONObject object4 = array.optJSONObject(3);
                        JSONObject object5 = array.optJSONObject(4);
                        JSONObject object6 = array.optJSONObject(5);


                        // All slots are made visible first, so a slot hidden by an earlier,
                        // shorter reply comes back when the array grows.
                        mShopImage1.setVisibility(View.VISIBLE);
                        mShopImage2.setVisibility(View.VISIBLE);
                        mShopImage3.setVisibility(View.VISIBLE);
                        mShopImage4.setVisibility(View.VISIBLE);
                        mShopImage5.setVisibility(View.VISIBLE);
                        mShopImage6.setVisibility(View.VISIBLE);

                        if (object1 != null) {
                            Glide.with(getContext()).load(object1.optString("brand")).asBitmap()
                                    .transform(new CenterCrop(getContext()), new GlideRoundTransform(getContext()))
                                    .into(mShopImage1);
                            // The tag key is the view's own id; onClick reads the shop id back
                            // with the same key.
                            mShopImage1.setTag(R.id.home_shop_img1, object1.optString("uid"));
                        } else {
                            mShopImage1.setVisibility(View.INVISIBLE);
                        }
                        if (object2 != null) {
                            Glide.with(getContext()).load(object2.optString("brand")).asBitmap()
                                    .transform(new CenterCrop(getContext()), new GlideRoundTransform(getContext()))
                                    .into(mShopImage2);

                            mShopImage2.setTag(R.id.home_shop_img2, object2.optString("uid"));
                        } else {
                            mShopImage2.setVisibility(View.INVISIBLE);
                        }
                        if (object3 != null) {
                            Glide.with(getContext()).load(object3.optString("brand")).asBitmap()
                                    .transform(new CenterCrop(getContext()), new GlideRoundTransform(getContext()))
                                    .into(mShopImage3);
                            mShopImage3.setTag(R.id.home_shop_img3, object3.optString("uid"));
                        } else {
                            mShopImage3.setVisibility(View.INVISIBLE);
                        }
                        if (object4 != null) {
                            Glide.with(getContext()).load(object4.optString("brand")).asBitmap()
                                    .transform(new CenterCrop(getContext()), new GlideRoundTransform(getContext()))
                                    .into(mShopImage4);
                            mShopImage4.setTag(R.id.home_shop_img4, object4.optString("uid"));
                        } else {
                            mShopImage4.setVisibility(View.INVISIBLE);
                        }
                        if (object5 != null) {
                            Glide.with(getContext()).load(object5.optString("brand")).asBitmap()
                                    .transform(new CenterCrop(getContext()), new GlideRoundTransform(getContext()))
                                    .into(mShopImage5);
                            mShopImage5.setTag(R.id.home_shop_img5, object5.optString("uid"));
                        } else {
                            mShopImage5.setVisibility(View.INVISIBLE);
                        }
                        if (object6 != null) {
                            Glide.with(getContext()).load(object6.optString("brand")).asBitmap()
                                    .transform(new CenterCrop(getContext()), new GlideRoundTransform(getContext()))
                                    .into(mShopImage6);
                            mShopImage6.setTag(R.id.home_shop_img6, object6.optString("uid"));
                        } else {
                            mShopImage6.setVisibility(View.INVISIBLE);
                        }


                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The loading dialog and swipe spinner are cleared here on a successful code-0
                // response, and in obtainErrorData on failure.
                loadingDialog.loadSuccess();
                swipe_rl.setRefreshing(false);
                break;
            case 1:
                // Only stored here; getAppUpdate builds the update dialog from such a record.
                update = new Gson().fromJson(data, APPUpdateBean.class);
                break;
            case 3:
                // User-record reply. The registration row appears only when member is "0", store
                // state is "1" and a price list is present. Any other member value hides the row
                // and leaves isApply unchanged.
                UserOrderBean mUserOrderBean = new Gson().fromJson(data, UserOrderBean.class);
                String member = mUserOrderBean.getUser().getMember();
                UserOrderBean.StoreInfo storeInfo = mUserOrderBean.getUser().getStoreInfo();
                if (member.equals("0")) {
                    if (storeInfo.getState().equals("1")) {
                        if (storeInfo.getPrice()!=null){
                            rl_regi_apply_state.setVisibility(View.VISIBLE);
                            // With fewer than three prices the row is shown, but isApply and the
                            // three style prices keep their earlier values.
                            if (storeInfo.getPrice().size() >= 3){
                                isApply ="0";
                                ArrayList<UserOrderBean.PriceBean> price = storeInfo.getPrice();
                                // A style price is taken only when its entry has the expected year
                                // and sits in strictly ascending order against the others. Prices
                                // 100, 250 and 400 with years 1, 3 and 5 keep all three. With 300,
                                // 250 and 400 the first two checks fail, since 300 is not below
                                // 250, and only style03Price is set.
                                if (price.get(0).getYear().equals("1")){
                                    if (Double.valueOf(price.get(0).getPrice()) < Double.valueOf(price.get(1).getPrice())&&Double.valueOf(price.get(0).getPrice()) < Double.valueOf(price.get(2).getPrice())){
                                        style01Price = price.get(0).getPrice();
                                    }
                                }
                                if (price.get(1).getYear().equals("3")){
                                    if (Double.valueOf(price.get(0).getPrice()) < Double.valueOf(price.get(1).getPrice())&&Double.valueOf(price.get(1).getPrice()) < Double.valueOf(price.get(2).getPrice())){
                                        style02Price = price.get(1).getPrice();
                                    }
                                }
                                if (price.get(2).getYear().equals("5")){
                                    if (Double.valueOf(price.get(0).getPrice()) < Double.valueOf(price.get(2).getPrice()) && Double.valueOf(price.get(1).getPrice()) < Double.valueOf(price.get(2).getPrice())){
                                        style03Price = price.get(2).getPrice();
                                    }
                                }
                            }
                        }
                    } else {
                        rl_regi_apply_state.setVisibility(View.GONE);
                        // Reset so that rl_regi_next does nothing once the store state is no
                        // longer "1".
                        isApply="";
                    }
                } else {
                    rl_regi_apply_state.setVisibility(View.GONE);
                }
                break;

        }

    }

    /**
     * Sends the user-record request only when Configure.USER is set after checkUserId; without a
     * user nothing is sent and the registration row keeps its state. The reply arrives as code 3.
     */
    private void getUserInfoData() {
        Configure.checkUserId();
        if(Configure.USER!=null){
            //获取我的页面数据
            StringRequest request = new StringRequest(NetUrl.getNetUrl("my"));
            request.add("userid", Configure.USER.getUid());
            request.add("device", Configure.USER.getDevice());
            noHttpGet(3, request, true);
        }
    }



    @Override
    public void onSystemError(int code, Response<String> response) {
        super.onSystemError(code, response);
    }
    /**
     * Registers item listeners on all six grids. Each product grid opens the detail screen with
     * the id and preview of the clicked entry in the homeBean list that filled it: recommend from
     * hot, discount from privilege, hot from boutique, project from genre_2 and room from genre_3.
     * A fast-double-click check on each grid's id comes first, and a positive check returns before
     * the remaining grids get listeners.
     */
    private void onItemClik() {
        if (ButtonUtils.isFastDoubleClick(R.id.gridview_recommend)) {
            return;
        }
        gridview_recommened.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                intent.putExtra("ProductId", homeBean.getHot().get(position).getProductid());
                intent.putExtra("ProductImg", homeBean.getHot().get(position).getPreview());
                startActivity(intent);
            }
        });
        if (ButtonUtils.isFastDoubleClick(R.id.gridview_discount)) {
            return;
        }
        gridview_discount.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                intent.putExtra("ProductId", homeBean.getPrivilege().get(position).getProductid());
                intent.putExtra("ProductImg", homeBean.getPrivilege().get(position).getPreview());
                startActivity(intent);
            }
        });
        if (ButtonUtils.isFastDoubleClick(R.id.gridview_hot)) {
            return;
        }
        gridview_hot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                intent.putExtra("ProductId", homeBean.getBoutique().get(position).getProductid());
                intent.putExtra("ProductImg", homeBean.getBoutique().get(position).getPreview());
                startActivity(intent);
            }
        });
        if (ButtonUtils.isFastDoubleClick(R.id.gridview_proj)) {
            return;
        }
        mGridPRoj.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                intent.putExtra("ProductId", homeBean.getGenre_2().get(position).getProductid());
                intent.putExtra("ProductImg", homeBean.getGenre_2().get(position).getPreview());
                startActivity(intent);
            }
        });
        if (ButtonUtils.isFastDoubleClick(R.id.gridview_room)) {
            return;
        }
        mGridRoom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                intent.putExtra("ProductId", homeBean.getGenre_3().get(position).getProductid());
                intent.putExtra("ProductImg", homeBean.getGenre_3().get(position).getPreview());
                startActivity(intent);
            }
        });

        if (ButtonUtils.isFastDoubleClick(R.id.gridview_door_type)) {
            return;
        }
        //产品类型门类点击事件
        gridview_door_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // loadDoorType put a null at index 0, so grid position p maps to classify index p
                // + 1. Position 2, for example, opens a product list for classify.get(3).
                // Positions 0 to 6 open a list filtered by that category, and position 7 and
                // beyond open the category screen.
                if (position < 7) {
                    int classifyIndex = position + 1;
                    Intent intent = new Intent(getActivity(), ProductListActivity.class);
                    intent.putExtra("ProductKeyWord", homeBean.getClassify().get(classifyIndex).getTitle());
                    intent.putExtra("type", 2);//关键字为分类直接搜索
                    intent.putExtra("show", 1);//关键字为分类直接搜索
                    intent.putExtra("classTitle", homeBean.getClassify().get(classifyIndex).getTitle());
                    intent.putExtra("explain", homeBean.getClassify().get(classifyIndex).getExplain());
                    startActivity(intent);

                } else {
                    // Preselects the category screen with the id at classify index 1, the first
                    // server entry after the inserted null, and passes the clicked position along.
                    Configure.typeId = homeBean.getClassify().get(1).getId();
                    Intent intent = new Intent(getActivity(), ClassesActivity.class);
                    intent.putExtra("OneSortPosition",position);
                    startActivity(intent);

                    CommonUtils.hideSoftPan(mSearchView);

                }

            }
        });
    }

    /**
     * 初始化顶部轮播
     */
    private void loadBanner() {
        // Wraps each banner record in BannerData so that the click handler gets type, url and
        // title back from the entity.
        List<RecyclerViewBanner.BannerEntity> datas = new ArrayList<>();
        for (HomeBean.BannerArray array : homeBean.getBanner()) {
            datas.add(
                    new BannerData(array.getType(), array.getImage(), array.getUrl(), array.getTitle())
            );

        }
        mBanner.setDatas(datas);
        // A positive fast-double-click check skips registering the pager listener for this load.
        if (ButtonUtils.isFastDoubleClick(R.id.banner)) {
            return;
        }
        //轮播点击事件
        mBanner.setOnPagerClickListener(new RecyclerViewBanner.OnPagerClickListener() {
            @Override
            public void onClick(RecyclerViewBanner.BannerEntity entity) {
                CommonUtils.hideSoftPan(mSearchView);
                Intent intent;
                BannerData data = (BannerData) entity;
                // The type chooses the target. "0" opens a product with url as the product id, "1"
                // and "2" open a shop with url as the shop id, "3" opens a web page with the title
                // and url, and any other value does nothing. An empty url ends types 0 to 2
                // without navigating.
                if (data.type == null) {
                    return;
                }
                switch (data.type) {
                    case "0":
                        String url = data.url;
                        String imgUrl = data.imgUrl;
                        if (url.equals("")) {
                            return;
                        } else {
                            intent = new Intent(getActivity(), ProductDetailActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("ProductId", url);
                            intent.putExtra("ProductImg", imgUrl);
                        }
                        break;
                    case "1":
                    case "2":

                        String url2 = data.url;
                        if (url2.equals("")) {
                            return;
                        } else {
                            intent = new Intent(getActivity(), ShopActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("shopid", url2);
                        }
                        break;
                    case "3":
                        intent = new Intent(getActivity(), H5CommonActivity.class);
                        intent.putExtra("title", data.title);
                        intent.putExtra("url", data.url);
                        break;
                    default:
                        return;
                }
                getActivity().startActivity(intent);
            }

            @Override
            public void onClick(RecyclerViewBanner.VideoEntity entity) {

            }

        });

    }

    /**
     * get and load flipper data
     */
    private void getFlipper(JSONArray array) {
        if (array == null) {
            flipperContainer.setVisibility(View.GONE);
            return;
        }
        // Cleared first so a refresh replaces the news lines instead of appending to them.
        viewFlipper.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(MyApplication.mApp);
        int length = array.length();
        for (int i = 0; i < length; i++) {
            TextView tv = (TextView) inflater.inflate(R.layout.item_home_flipper, viewFlipper, false);
            tv.setTextColor(Color.parseColor("#666666"));
            // 38 raw pixels, not sp.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 38);
            tv.setText(array.optJSONObject(i).optString("title"));
            // Taps on each line go to this fragment's onClick, whose news branch turns the detail
            // tag into the page address.
            tv.setOnClickListener(this);
            tv.setTag(array.optJSONObject(i).optString("detail"));
            // Written on every pass, so after the loop the more-news label carries the last item's
            // detail.
            tvMoreNews.setTag(array.optJSONObject(i).optString("detail"));

            viewFlipper.addView(tv);
        }

    }

    private void loadDoorType() {
        // Puts a null placeholder at the head of the freshly parsed list, which moves every
        // category up one index; the door-type click handler relies on that offset.
        homeBean.getClassify().add(0, null);
        adaDoorType = new AdaDoorType(getActivity(), homeBean.getClassify());
        gridview_door_type.setAdapter(adaDoorType);
    }

    private void loadRecommend() {
        // This adapter is not kept in a field, so onViewCreated cannot reattach it to a recreated
        // view.
        gridview_recommened.setAdapter(new AdaPrivilegeProduct(getActivity(), homeBean.getHot()));

    }

    private void loadPrivilegeProcuct() {
        adaPrivilegeProduct = new AdaPrivilegeProduct(getActivity(), homeBean.getPrivilege());
        gridview_discount.setAdapter(adaPrivilegeProduct);
    }

    private void loadHotProcuct() {
        adaHotProduct = new AdaPrivilegeProduct(MyApplication.mApp, homeBean.getBoutique());
        gridview_hot.setAdapter(adaHotProduct);
    }


    private void loadProj() {
        adaProj = new AdaPrivilegeProduct(MyApplication.mApp, homeBean.getGenre_2());
        mGridPRoj.setAdapter(adaProj);
    }

    private void loadRoomMake() {
        adaRoom = new AdaPrivilegeProduct(MyApplication.mApp, homeBean.getGenre_3());
        mGridRoom.setAdapter(adaRoom);
    }

    /**
     * Reached after the camera request made in navScan is granted; opens the scanner.
     */
    @Override
    public void permissionAllGranted() {
        super.permissionAllGranted();
        goActivity(getActivity(), SweepActivity.class);

    }

    @Override
    public void permissionsDenied(ArrayList<String> deniedList) {
        super.permissionsDenied(deniedList);
    }

    /**
     * Warning dialog titled with the given text. Confirming hides the keyboard and opens the
     * system details page for the package named in the settings URI, where permissions can be
     * changed; cancelling only closes the dialog.
     */
    private void gotoApplicationInfo(String param) {
        new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                .setTitleText(param)
                .setCancelText("取消")
                .setConfirmText("确定")
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                    }

                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        CommonUtils.hideSoftPan(mSearchView);
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", "com.draderel.doormutual", null);
                        intent.setData(uri);
                        startActivity(intent);
                        sDialog.dismiss();
                    }
                }).show();

    }

    /**
     * Hides the keyboard for every click, then dispatches by view id. Each branch returns early
     * when ButtonUtils.isFastDoubleClick reports true for its own id.
     */
    @Override
    public void onClick(View v) {
        CommonUtils.hideSoftPan(mSearchView);
        switch (v.getId()) {
            case R.id.home_search_edit:
                if (ButtonUtils.isFastDoubleClick(R.id.home_search_edit)) {
                    return;
                }
                //搜索
                startActivity(new Intent(getActivity(), SearchPanelActivity.class));
                break;


            case R.id.action_bar_right_img1:
                if (ButtonUtils.isFastDoubleClick(R.id.action_bar_right_img1)) {
                    return;
                }
                //扫码
                navScan();
                break;

            // The location label and icon are registered as click sources but do nothing.
            case R.id.home_address_tv:
            case R.id.home_location_img:
                break;
            case R.id.item_home_news://最新消息点击
                if (ButtonUtils.isFastDoubleClick(R.id.item_home_news)) {
                    return;
                }
                Intent intent = new Intent(getActivity(), H5CommonActivity.class);
                intent.putExtra("url", "http://" + v.getTag());
                startActivity(intent);
                break;
            case R.id.iv_qrCode://扫一扫
                if (ButtonUtils.isFastDoubleClick(R.id.iv_qrCode)) {
                    return;
                }
                navScan();
                break;
            case R.id.home_search://右上角搜索
                if (ButtonUtils.isFastDoubleClick(R.id.home_search)) {
                    return;
                }
                startActivity(new Intent(getActivity(), SearchPanelActivity.class));
                break;
            case R.id.home_title_more:
                if (ButtonUtils.isFastDoubleClick(R.id.home_title_more)) {
                    return;
                }
                showPop();

                break;
            case R.id.home_shop_img1://推荐商铺
                if (ButtonUtils.isFastDoubleClick(R.id.home_shop_img1)) {
                    return;
                }
                Intent shop1 = new Intent(getActivity(), ShopActivity.class);
                // Reads the shop id stored under this view's id by obtainJsonData.
                shop1.putExtra("shopid", String.valueOf(v.getTag(R.id.home_shop_img1)));
                getActivity().startActivity(shop1);
                break;
            case R.id.home_shop_img2:
                if (ButtonUtils.isFastDoubleClick(R.id.home_shop_img2)) {
                    return;
                }
                Intent shop2 = new Intent(getActivity(), ShopActivity.class);
                shop2.putExtra("shopid", String.valueOf(v.getTag(R.id.home_shop_img2)));
                getActivity().startActivity(shop2);
                break;
            case R.id.home_shop_img3:
                if (ButtonUtils.isFastDoubleClick(R.id.home_shop_img3)) {
                    return;
                }
                Intent shop3 = new Intent(getActivity(), ShopActivity.class);
                shop3.putExtra("shopid", String.valueOf(v.getTag(R.id.home_shop_img3)));
                getActivity().startActivity(shop3);
                break;
            case R.id.home_shop_img4:
                if (ButtonUtils.isFastDoubleClick(R.id.home_shop_img4)) {
                    return;
                }
                Intent shop4 = new Intent(getActivity(), ShopActivity.class);
                shop4.putExtra("shopid", String.valueOf(v.getTag(R.id.home_shop_img4)));
                getActivity().startActivity(shop4);
                break;
            case R.id.home_shop_img5:
                if (ButtonUtils.isFastDoubleClick(R.id.home_shop_img5)) {
                    return;
                }
                Intent shop5 = new Intent(getActivity(), ShopActivity.class);
                shop5.putExtra("shopid", String.valueOf(v.getTag(R.id.home_shop_img5)));
                getActivity().startActivity(shop5);
                break;
            case R.id.home_shop_img6:
                if (ButtonUtils.isFastDoubleClick(R.id.home_shop_img6)) {
                    return;
                }
                Intent shop6 = new Intent(getActivity(), ShopActivity.class);
                shop6.putExtra("shopid", String.valueOf(v.getTag(R.id.home_shop_img6)));
                getActivity().startActivity(shop6);
                break;
            case R.id.shop_more:
                if (ButtonUtils.isFastDoubleClick(R.id.shop_more)) {
                    return;
                }
                startActivity(new Intent(getActivity(), BrandListActivity.class));
                break;
            case R.id.tv_moreNews://最新消息更多
                if (ButtonUtils.isFastDoubleClick(R.id.tv_moreNews)) {
                    return;
                }
                startActivity(new Intent(getActivity(), ConsultKnowledgeActivity.class));
                break;
            case R.id.youhui_more:
                if (ButtonUtils.isFastDoubleClick(R.id.youhui_more)) {
                    return;
                }
                // Every "more" link opens the same product list screen; only the title extra
                // differs between them.
                Intent intent2 = new Intent(getActivity(), ProductListActivity.class);
                intent2.putExtra("title", "超低专区");
                startActivity(intent2);
                break;
            case R.id.proj_more:
                if (ButtonUtils.isFastDoubleClick(R.id.proj_more)) {
                    return;
                }
                Intent intent3 = new Intent(getActivity(), ProductListActivity.class);
                intent3.putExtra("title", "工程专区");
                startActivity(intent3);
                break;
            case R.id.recommed_more:
                if (ButtonUtils.isFastDoubleClick(R.id.recommed_more)) {
                    return;
                }
                Intent intent5 = new Intent(getActivity(), ProductListActivity.class);
                intent5.putExtra("title", "重点推荐");
                startActivity(intent5);
                break;
            case R.id.remen_more:
                if (ButtonUtils.isFastDoubleClick(R.id.remen_more)) {
                    return;
                }
                Intent intent4 = new Intent(getActivity(), ProductListActivity.class);
                intent4.putExtra("title", "超值专区");
                startActivity(intent4);
                break;
            case R.id.room_make_more:
                if (ButtonUtils.isFastDoubleClick(R.id.room_make_more)) {
                    return;
                }
                Intent intent6 = new Intent(getActivity(), ProductListActivity.class);
                intent6.putExtra("title", "全屋定制");
                startActivity(intent6);
                break;
            case R.id.rl_regi_next:
                if (ButtonUtils.isFastDoubleClick(R.id.rl_regi_next)) {
                    return;
                }
                // Opens the payment screen only after a code 3 reply set isApply to "0". The three
                // style prices go along, and any of them is null if its ordering check never
                // passed.
                if (isApply.equals("0")) {
                    Intent intent7 = new Intent(getActivity(), PayCenter03Activity.class);
                    intent7.putExtra("style01Price",style01Price);
                    intent7.putExtra("style02Price",style02Price);
                    intent7.putExtra("style03Price",style03Price);
                    intent7.putExtra("state","1");
                    startActivity(intent7);

                }
                break;
        }
    }


    /**
     * Records that a camera request was made during this fragment instance, so navScan can tell a
     * first request from a refusal where no rationale is shown.
     */
    private boolean mCameraPermissionAsked;

    /**
     * Camera access gate for the scanner. With permission it opens SweepActivity directly. When it
     * was already requested and no rationale is indicated, the settings dialog is shown. Otherwise
     * a runtime request is made with code 1, and permissionAllGranted handles the grant.
     */
    private void navScan() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (mCameraPermissionAsked && !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA)) {
                gotoApplicationInfo("相机权限已被禁止,请手动打开");
            } else {
                mCameraPermissionAsked = true;
                requestPermission(1, new String[]{Manifest.permission.CAMERA});
            }
        } else {
            goActivity(getActivity(), SweepActivity.class);
        }
    }

    private void navSearch() {

    }

    private void navShop(String url) {

    }

    @Override
    public void onDismiss() {

    }

    /**
     * Resends the stored index request under code 0; the spinner is cleared in obtainJsonData or
     * obtainErrorData.
     */
    @Override
    public void onRefresh() {
        noHttpGet(0, request, true);
    }


    @Override
    public void onStop() {
        super.onStop();
        // Stops banner auto-play when the fragment stops.
        mBanner.setPlaying(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the update download queue along with the fragment.
        downloadQueue.stop();
    }

    /**
     * HomeBtnPopWindow callback that goes through the same permission gate as the toolbar scan
     * icon.
     */
    @Override
    public void onScanClick() {
        navScan();
    }

    /**
     * Opens the chat conversation list, passing private chats with the flag false.
     */
    @Override
    public void onMessageClick() {
        Map<String, Boolean> map = new HashMap<>();
        map.put(Conversation.ConversationType.PRIVATE.getName(), false);
        RongIM.getInstance().startConversationList(getActivity(), map);
    }

    /**
     * Needs a user with a non-empty uid; otherwise the login screen opens instead of the demand
     * screen.
     */
    @Override
    public void onDemandClick() {

        if (Configure.USER != null && !TextUtils.isEmpty(Configure.USER.getUid())) {
            Intent intent = new Intent(getActivity(), AppointActivity.class);
            intent.putExtra("type", "2");
            startActivity(intent);
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }

    }

    /**
     * Inflates a new popup on each call. Being focusable and outside-touchable lets a tap outside
     * close it, and onDismiss is the empty callback. The two entries do what onDemandClick and
     * onMessageClick do and leave the popup open.
     */
    private void showPop() {
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.pop_more, null, false);
        mPop = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ConstraintLayout demand = layout.findViewById(R.id.cl_demand);
        ConstraintLayout message = layout.findViewById(R.id.cl_msg);
        demand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Configure.USER != null && !TextUtils.isEmpty(Configure.USER.getUid())) {
                    Intent intent = new Intent(getActivity(), AppointActivity.class);
                    intent.putExtra("type", "2");
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });
        message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, Boolean> map = new HashMap<>();
                map.put(Conversation.ConversationType.PRIVATE.getName(), false);
                RongIM.getInstance().startConversationList(getActivity(), map);
            }
        });
        mPop.setFocusable(true);
        mPop.setOutsideTouchable(true);
        mPop.setOnDismissListener(this);

        mPop.showAsDropDown(ivMore);
    }

    // 获取当前版本号
    public synchronized static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * 检查是否有新版本
     *
     * @param update
     */
    private void getAppUpdate(final APPUpdateBean update) {

        /** 检查是否有新版本 */
        if (VersionUtil.getVersionCode(getActivity()) < Integer.parseInt(update.getVersionCode())) {
            /*** 弹出更新提示dialog *****/
            final AlertDialog afDialog = new AlertDialog.Builder(getActivity()).create();//创建对话框
            // Not cancelable, so back or an outside tap cannot close it. The custom layout is set
            // after show(), once the dialog's window exists.
            afDialog.setCancelable(false);
            afDialog.show();
            LayoutInflater inflater1 = LayoutInflater.from(getActivity());
            View layout = inflater1.inflate(R.layout.dialog_update_choose, null);
            TextView detailInfo = layout.findViewById(R.id.choose_update_detail_info);
            detailInfo.setText(update.getExplain());
            TextView updateNow = layout.findViewById(R.id.choose_id_update_now);
            TextView updateLater = layout.findViewById(R.id.choose_id_update_later);
            ImageView updateLine = layout.findViewById(R.id.choose_id_update_line);
            if (update.getIsForce().equals("1")) {
                updateLater.setVisibility(View.GONE);
                updateLine.setVisibility(View.GONE);
            }
            updateNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (afDialog != null && afDialog.isShowing()) {
                        DownLoadNewVersion(afDialog, update);
                    }
                }
            });

            updateLater.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (afDialog != null && afDialog.isShowing()) {
                        // 获取当前时间(转换成 秒)
                        long nowSeconds = System.currentTimeMillis() / 1000;
                        SharedPreferences sp=getActivity().getSharedPreferences("update", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();//获取编辑器
                        editor.putLong("lasttime", nowSeconds);
                        editor.commit();
                        afDialog.dismiss();
                    }
                }
            });
            afDialog.setContentView(layout);
        }

    }



    // 下载新版本
    private void DownLoadNewVersion(final AlertDialog mDialog, final APPUpdateBean update) {
        // Dots in the version name become underscores, so version 2.3.1 gives a file name ending
        // in 2_3_1.apk.
        final String fileName = "taomentong" + update.getVersionName().replace(".", "_") + ".apk";
        // The folder sits at the root of external storage.
        final String fileFolder = Environment.getExternalStorageDirectory() + "/淘门通";
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View layout = inflater.inflate(R.layout.dialog_update, null);
        final ProgressBar bar = (ProgressBar) layout.findViewById(R.id.update_progressbar);
        final TextView textView = layout.findViewById(R.id.update_progress_text);
        final TextView tv_update_cancle = layout.findViewById(R.id.update_cancle);


        mDialog.setContentView(layout);
        DownloadRequest request = NoHttp.createDownloadRequest(update.getUrl(), fileFolder, fileName, true, false);
        DownloadListener listener = new DownloadListener() {
            @Override
            public void onDownloadError(int what, Exception exception) {
                // Exception text containing "downloaded" is taken as a file already complete and
                // sent to install. Timeouts and other errors only show a message.
                if (exception.toString().contains("downloaded")) {
                    installUpdate(new File(fileFolder + "/" + fileName));
                } else if (exception.toString().contains("TimeoutError")) {
                    showToast("链接超时,请返回重新下载");
                } else {
                    showToast("发生了未知错误,请通过应用商店更新");
                    Log.d("zz", "onFailure: " + exception.toString());
                }
            }

            @Override
            public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
            }

            @Override
            public void onProgress(int what, int progress, long fileCount) {
                textView.setText("正在下载：" + progress + "%");
                bar.setMax(100);
                bar.setProgress(progress);
            }

            @Override
            public void onFinish(int what, String filePath) {
                // The cancel label is switched to the done text; the cancel handler uses that text
                // to tell a finished download from a running one.
                tv_update_cancle.setText("完成");
                installUpdate(new File(fileFolder + "/" + fileName));
                mDialog.dismiss();
            }

            @Override
            public void onCancel(int what) {
            }
        };
        // what 0 identifies this download in the listener callbacks.
        downloadQueue.add(0, request, listener);
        tv_update_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When done, an optional update closes the dialog and a forced one retries the
                // install. While running, the queue is cancelled, then the dialog closes if
                // optional or the activity finishes if forced, so a forced update cannot be
                // skipped.
                if ("完成".equals(tv_update_cancle.getText().toString()) && update.getIsForce().equals("0")) {
                    mDialog.dismiss();
                } else if ("完成".equals(tv_update_cancle.getText().toString()) && update.getIsForce().equals("1")) {
                    installUpdate(new File(fileFolder + "/" + fileName));
                } else {
                    if (update.getIsForce().equals("0")) {
                        downloadQueue.cancelAll();
                        mDialog.dismiss();

                    } else if (update.getIsForce().equals("1")) {
                        downloadQueue.cancelAll();
                        getActivity().finish();
                    }

                }
            }
        });


    }


    /**
     * Passes the package to CommonUtils.install only when hasSameSigner accepts it; otherwise the
     * user is told to update through the app store.
     */
    private void installUpdate(File apk) {
        if (hasSameSigner(apk)) {
            CommonUtils.install(getActivity(), apk);
        } else {
            showToast("发生了未知错误,请通过应用商店更新");
        }
    }

    /**
     * Reads signatures from the downloaded archive and from the running app and requires the same
     * package name and equal signature arrays, compared in order. An archive that cannot be parsed
     * or has no signatures fails, and so does a failed lookup of the running package.
     */
    private boolean hasSameSigner(File apk) {
        PackageManager pm = getActivity().getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            String ownPackage = getActivity().getPackageName();
            PackageInfo own = pm.getPackageInfo(ownPackage, PackageManager.GET_SIGNATURES);
            return ownPackage.equals(archive.packageName) && Arrays.equals(own.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    /**
     * Banner entry that carries the click data alongside the image address.
     */
    class BannerData implements RecyclerViewBanner.BannerEntity {
        private String type;
        private String imgUrl;
        private String url;
        private String title;

        public BannerData(String type, String imgUrl, String url, String title) {
            this.type = type;
            this.imgUrl = imgUrl;
            this.url = url;
            this.title = title;
        }

        /**
         * The interface's only accessor returns imgUrl, not url; the click listener in loadBanner
         * reads url straight from the field.
         */
        @Override
        public String getUrl() {
            return imgUrl;
        }
    }
}
