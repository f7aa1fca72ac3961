/*
 * Shows one merchant's page: a header, a collect toggle, a call sheet and three switchable tabs.
 * onCreate reads the merchant id and phone number from the launching intent and saves the id to
 * the "data" preferences. It then sizes the banner, requests the merchant detail as request code 0
 * and adds the product fragment as the first tab. ObtainJsonData fills the header, coupon list and
 * collect state from that reply and passes the product list to the product fragment; request code
 * 2 is the reply to a collect toggle. onClick swaps which of the three fragments is visible in
 * R.id.content and posts search strings over EventBus.
 */
package com.draderel.doormutual.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.Fragment.ShopActivityFragment;
import com.draderel.doormutual.Fragment.ShopJieShaoFragment;
import com.draderel.doormutual.Fragment.ShopProductFragment;
import com.draderel.doormutual.JavaBean.ShopBean;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.Utils.Zprint;
import com.draderel.doormutual.view.pulltorefresh.PullToRefreshBase;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import java.util.ArrayList;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 商家
 */
public class ShopActivity extends BaseFragmentActivity implements PullToRefreshBase.OnRefreshListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private ImageView ivBack, iv_collect;
    private RelativeLayout rlSearch;
    private TextView rb_shoplist, rb_shop_activity, rb_shop_intorduction, tvVolume;
    private ImageButton kefuIB;
    private Button yuyueBtn;
    private View view_background;
    private LinearLayout ll, llOnline;
    private FrameLayout content_bottom;
    private FragmentManager fragmentManager;
    private ShopActivityFragment activityFragment;
    private RelativeLayout rl_edit;
    private EditText ed_search;
    private AppBarLayout appbar;
    private TextView tv_title;
    private ShopProductFragment productFragment;
    private ShopJieShaoFragment jieShaoFragment;
    private SimpleDraweeView shopBGSDV, shopIconSDV;
    private TextView shopNameTV;
    /**
     * Page number sent with the detail request and passed on to the product fragment together with
     * isRefresh.
     */
    private int page = 1;
    private boolean isRefresh = true;
    //网络请求返回数据
    private ShopBean shopBean;
    //商品列表
    private ArrayList<ShopBean.ShopProduct> productList = new ArrayList<>();
    //优惠券列表
    private ArrayList<ShopBean.Ticket> couponList = new ArrayList<>();
    //商家ID
    private String shopID;
    //商家简介
    public static String shopUrl;
    /**
     * Mirrors the server's collect flag for this merchant; it picks the add or del action and is
     * flipped when a code 2 reply arrives.
     */
    private boolean isCollected = false;
    private PromptDialog mPromptDialog;
    /**
     * Overwritten in onCreate by getStringExtra, which returns null when the "mobile" extra is
     * absent; the ll_online branch checks for that null.
     */
    private String mobile = "";
    NestedScrollView mNestedScrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view fields used below, such as shopBGSDV, are assigned in initViews, so they must
        // be bound before this point or the calls on them fail.
        initCreatActivity(R.layout.activity_shop);
        mPromptDialog = new PromptDialog(this);
        shopID = getIntent().getStringExtra("shopid");
        Log.e("我的商家ID是", shopID);
        mobile = getIntent().getStringExtra("mobile");
        // The id is stored under "shopID" in the private "data" preferences; commit writes it
        // synchronously before onCreate continues.
        SharedPreferences preferences = getSharedPreferences("data", MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString("shopID", shopID);
        edit.commit();

        fragmentManager = getSupportFragmentManager();
        ViewGroup.LayoutParams params = shopBGSDV.getLayoutParams();
        // The banner height keeps a 17:64 ratio to the screen width, and multiplying before
        // dividing keeps integer precision; for example, a width of 1080 gives 1080 * 17 = 18360,
        // and 18360 / 64 = 286.
        params.height = getWindowManager().getDefaultDisplay().getWidth() * 17 / 64;
        shopBGSDV.setLayoutParams(params);
        shopBGSDV.requestFocus();
        // Local resource images fill the banner and logo until the detail reply replaces them with
        // the merchant's visual and logo.
        Uri uri = Uri.parse("res://com.draderel.doormutual/2131623937");
        shopBGSDV.setImageURI(uri);
        uri = Uri.parse("res://com.draderel.doormutual/2131623954");
        shopIconSDV.setImageURI(uri);
        // The reply is handled later in ObtainJsonData, which calls productFragment.change, so the
        // product fragment created below must exist by then.
        getShopDetail();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (productFragment == null) {
            productFragment = new ShopProductFragment();
        }
        // The product tab is shown first; the activity and introduction fragments are only added
        // to R.id.content when their tab is tapped.
        transaction.add(R.id.content, productFragment);
        transaction.commit();
    }


    @Override
    protected void initViews() {
        ivBack = findViewById(R.id.iv_back);
        shopBGSDV = findViewById(R.id.img_shop_bg);
        shopIconSDV = findViewById(R.id.img_shop);
        shopNameTV = findViewById(R.id.tv_shopname);
        kefuIB = findViewById(R.id.btn_online);
        yuyueBtn = findViewById(R.id.btn_free_appointment);
        view_background = findViewById(R.id.view_background);
        tvVolume = findViewById(R.id.tv_volume);
        iv_collect = findViewById(R.id.iv_collect);
        llOnline = findViewById(R.id.ll_online);
        rb_shoplist = findViewById(R.id.rb_shoplist);
        rb_shop_activity = findViewById(R.id.rb_shop_activity);
        rb_shop_intorduction = findViewById(R.id.rb_shop_intorduction);
        rlSearch = findViewById(R.id.rl_search);
        rl_edit = findViewById(R.id.rl_edit);
        // Raises the edit bar above its sibling views so it is drawn over them.
        rl_edit.bringToFront();
        ed_search = findViewById(R.id.ed_search);
        appbar = findViewById(R.id.appbar);
        tv_title = findViewById(R.id.tv_title);
    }

    @Override
    protected void initEvents() {
        // Pressing the keyboard's search action posts the typed text as a String event; returning
        // false leaves the action unconsumed.
        ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    EventBus.getDefault().post(ed_search.getText().toString());
                }
                return false;
            }
        });
        // Every clickable view on the page is routed to the single onClick below, which tells them
        // apart by id.
        ivBack.setOnClickListener(this);
        kefuIB.setOnClickListener(this);
        rlSearch.setOnClickListener(this);
        yuyueBtn.setOnClickListener(this);
        iv_collect.setOnClickListener(this);
        llOnline.setOnClickListener(this);
        rb_shoplist.setOnClickListener(this);
        rb_shop_activity.setOnClickListener(this);
        rb_shop_intorduction.setOnClickListener(this);
    }

    @Override
    public void onRefresh() {
        showToast("1111");
    }

    /**
     * Builds the merchant detail request; when no user is logged in, userid and device are sent as
     * empty strings. Request code 0 routes the reply to case 0 of ObtainJsonData.
     */
    private void getShopDetail() {
        StringRequest request = new StringRequest(NetUrl.getNetUrl("getBrandDetail"));
        request.add("businessid", shopID);
        if (Configure.USER != null) {
            request.add("userid", Configure.USER.getUid());
        } else {
            request.add("userid", "");
        }
        if (Configure.USER != null) {
            request.add("device", Configure.USER.getDevice());
        } else {
            request.add("device", "");
        }
        request.add("page", page);
        request.add("num", "99");
        request.add("city", Configure.City_District);
        noHttpGet(0, request);
    }

    @Override
    protected void ObtainJsonData(int what, Response<String> response) {
        super.ObtainJsonData(what, response);
        switch (what) {
            case 0:
                if (data != null) {
                    Gson gson = new Gson();
                    shopBean = gson.fromJson(data, com.draderel.doormutual.JavaBean.ShopBean.class);
                    shopUrl = shopBean.getIntro();
                    // The coupon list is replaced, not appended, on each detail reply; a null
                    // ticket list leaves it empty.
                    list.clear();
                    if (shopBean.getTicket() != null) list.addAll(shopBean.getTicket());
                    Zprint.log(getClass(), shopBean.toString());
                    shopBGSDV.setImageURI(shopBean.getVisual());
                    shopIconSDV.setImageURI(shopBean.getLogo());
                    shopNameTV.setText(shopBean.getTitle());
                    tvVolume.setText("销量:" + shopBean.getVolume());
                    // A collect value of "0" means not collected and any other value means
                    // collected; a null value leaves the flag and icon unchanged.
                    if (shopBean.getCollect() != null) {
                        if (shopBean.getCollect().equals("0")) {
                            isCollected = false;
                            iv_collect.setImageResource(R.mipmap.no_collect);
                        } else {
                            isCollected = true;
                            iv_collect.setImageResource(R.mipmap.has_collect);
                        }
                    }
                    // A reply for page "1" clears productList first, so the first page replaces
                    // the old items and later pages add to them.
                    if (shopBean.getItems().getPage().equals("1")) {
                        productList.clear();
                    }
                    // The fragment is only updated when the reply carries at least one product.
                    if (shopBean.getItems().getData() != null && !shopBean.getItems().getData().isEmpty()) {
                        productList.addAll(shopBean.getItems().getData());
                        productFragment.change(productList, page, isRefresh);
                    }
                }
                break;
            case 2:
                // The flag and icon are flipped on any code 2 reply; the response body is not
                // checked here.
                if (!isCollected) {
                    isCollected = true;
                    iv_collect.setImageResource(R.mipmap.has_collect);
                    showToast("收藏成功");
                } else {
                    isCollected = false;
                    iv_collect.setImageResource(R.mipmap.no_collect);
                    showToast("取消收藏");
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ends the page if a radio selection happens before the merchant detail has loaded.
        if (shopBean == null) {
            finish();
        }

    }

    /**
     * Coupons from the latest detail reply; they are passed to the activity tab under
     * "couponsList".
     */
    ArrayList<ShopBean.Ticket> list = new ArrayList<>();

    @Override
    public void onClick(View v) {
        // One transaction is opened on every click and committed at the end, so non-tab clicks
        // commit an empty transaction. The early returns leave it uncommitted. All three fragments
        // are created on demand so the show and hide calls below always have instances.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (productFragment == null) {
            productFragment = new ShopProductFragment();
        }
        if (jieShaoFragment == null) {
            jieShaoFragment = new ShopJieShaoFragment();
        }
        if (activityFragment == null) {
            activityFragment = new ShopActivityFragment();
        }
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_online:
                break;
            case R.id.rl_search:
                //搜索
                appbar.setExpanded(false, true);
                EventBus.getDefault().post("1");
                break;
            case R.id.btn_free_appointment:
                //免费预约
                if (Configure.USER == null) {
                    goActivity(LoginActivity.class);
                    return;
                }
                Intent intent = new Intent(this, AppointActivity.class);
                intent.putExtra("type", "0");
                intent.putExtra("makeid", shopID);
                startActivity(intent);
                break;
            case R.id.iv_collect:
                if (Configure.USER == null) {
                    goActivity(LoginActivity.class);
                    return;
                }
                StringRequest collectRequest = new StringRequest(NetUrl.getNetUrl("collection"));
                collectRequest.add("userid", Configure.USER.getUid());
                collectRequest.add("device", Configure.USER.getDevice());
                collectRequest.add("type", "business");
                collectRequest.add("collect", shopID);
                // The action follows the current flag: "del" when collected, otherwise "add"; the
                // reply comes back as request code 2.
                if (isCollected) {
                    collectRequest.add("action", "del");
                } else {
                    collectRequest.add("action", "add");
                }
                noHttpGet(2, collectRequest, true);
                break;
            case R.id.ll_online:
                // Only a null number shows the toast; an empty string still opens the call sheet.
                if (mobile != null) {
                    mPromptDialog.getAlertDefaultBuilder().sheetCellPad(10).round(14);
                    final PromptButton cancel = new PromptButton("取消", null);
                    cancel.setTextColor(Color.parseColor("#f39700"));
                    mPromptDialog.getAlertDefaultBuilder().textSize(12).textColor(Color.GRAY);
                    mPromptDialog.showAlertSheet("拨打电话(" + mobile + ")", true, cancel, new PromptButton("拨打电话", new PromptButtonListener() {
                        @Override
                        public void onClick(PromptButton button) {
                            // ACTION_DIAL opens the dialer with the number filled in and does not
                            // place the call itself.
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse("tel:" + mobile));
                            startActivity(intent);
                        }
                    }));
                    mPromptDialog.getDefaultBuilder().backAlpha(150);
                } else {
                    showToast("暂无该服务中心联系电话");
                }
                break;
            case R.id.rb_shoplist:
                // The selected tab label is orange and the others are black; the search bar is
                // visible only on the product tab.
                rb_shoplist.setTextColor(Color.parseColor("#f39700"));
                rb_shop_activity.setTextColor(Color.parseColor("#000000"));
                rb_shop_intorduction.setTextColor(Color.parseColor("#000000"));
                rlSearch.setVisibility(View.VISIBLE);
                if (productFragment.isAdded()) {
                    transaction.show(productFragment);
                } else {
                    transaction.add(R.id.content, productFragment);
                }
                transaction.hide(jieShaoFragment);
                transaction.hide(activityFragment);
                break;
            case R.id.rb_shop_activity:
                // The activity tab needs the merchant title and coupons, so the tap is ignored
                // until the detail has loaded.
                if (shopBean == null) {
                    return;
                }
                rb_shoplist.setTextColor(Color.parseColor("#000000"));
                rb_shop_intorduction.setTextColor(Color.parseColor("#000000"));
                rb_shop_activity.setTextColor(Color.parseColor("#f39700"));
                rlSearch.setVisibility(View.GONE);
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("couponsList", list);
                bundle.putString("couponTitle", shopBean.getTitle());
                if (activityFragment.isAdded()) {
                    transaction.show(activityFragment);
                } else {
                    // Arguments are set only when the fragment is first added; later taps just
                    // show it again with the coupons it received then.
                    transaction.add(R.id.content, activityFragment).show(activityFragment);
                    activityFragment.setArguments(bundle);
                }
                transaction.hide(jieShaoFragment);
                transaction.hide(productFragment);
                break;
            case R.id.rb_shop_intorduction:
                rb_shoplist.setTextColor(Color.parseColor("#000000"));
                rb_shop_intorduction.setTextColor(Color.parseColor("#f39700"));
                rb_shop_activity.setTextColor(Color.parseColor("#000000"));
                rlSearch.setVisibility(View.GONE);
                if (jieShaoFragment.isAdded()) {
                    transaction.show(jieShaoFragment);
                } else {
                    transaction.add(R.id.content, jieShaoFragment).show(jieShaoFragment);
                }
                transaction.hide(productFragment);
                transaction.hide(activityFragment);
                break;
        }
        transaction.commit();
    }

}
