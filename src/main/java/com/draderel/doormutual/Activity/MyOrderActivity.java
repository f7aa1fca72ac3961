/*
 * Shows the user's orders in five tabs, one OrderListFragment per status "0" to "4". Every tab
 * receives the same optional search text taken from the launching intent. A search from this
 * screen does not filter in place: it starts a new instance carrying the text and finishes the
 * current one. Order actions are sent with editOrders, and the reply, handled under request code
 * 1, refreshes the affected tabs by index. A second request, code 4, fetches service info and
 * keeps a mobile number from it. Product details open as an animated overlay fragment placed over
 * the list.
 */
package com.draderel.doormutual.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.utils.DeviceConfig;
import com.draderel.doormutual.Adapter.TabFragmentAdapter;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.Fragment.OrderListFragment;
import com.draderel.doormutual.Fragment.OrderProductDetailFragment;
import com.draderel.doormutual.JavaBean.OrderCenterBean;
import com.draderel.doormutual.JavaBean.SaveOrderHashDataBean;
import com.draderel.doormutual.JavaBean.ServerBean;
import com.draderel.doormutual.JavaBean.order.OrderBottomBean;
import com.draderel.doormutual.JavaBean.order.OrderContentBean;
import com.draderel.doormutual.JavaBean.order.OrderTopBean;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.Utils.Globals;
import com.draderel.doormutual.view.pulltorefresh.PullToRefreshBase;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The refresh, last-item and radio-group callbacks are implemented with empty bodies, so nothing
 * happens when they fire.
 */
public class MyOrderActivity extends BaseFragmentActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, PullToRefreshBase.OnRefreshListener, PullToRefreshBase.OnLastItemVisibleListener {

    private FrameLayout contentFrame;
    private View backgroundView;
    /**
     * Tab index equals the status string it was built with (0 to 4), and ObtainJsonData relies on
     * these indexes when it refreshes tabs.
     */
    private ArrayList<Fragment> mTabFragments;
    private String mMobile;
    /**
     * Remembers the action last sent by editOrders so that the code-1 reply knows which tabs to
     * refresh; it stays null until editOrders is first called.
     */
    private String action;
    @BindView(R.id.iv_backFirstPage)
    ImageView iv_backFirstPage;
    @BindView(R.id.iv_back)
    TextView ivBack;
    @BindView(R.id.home_search_edit)
    EditText home_search_edit;
    @BindView(R.id.iv_searches)
    ImageView iv_searches;
    private String searchText;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCreatActivity(R.layout.activity_my_order);
        ButterKnife.bind(this);
        // Raises the search icon above its siblings in z-order so it stays clickable where it
        // overlaps the edit field.
        iv_searches.bringToFront();
        ivBack.setOnClickListener(this);
        // This is null when the screen is opened without a search, and in that case no "search"
        // argument is put into any tab.
        searchText = getIntent().getStringExtra("search");

        List<String> titles = new ArrayList<String>();
        mTabFragments = new ArrayList<Fragment>();
        titles.add("全部");titles.add("待付款");titles.add("已付款");titles.add("待收货");titles.add("待评价");

        OrderListFragment f1 = new OrderListFragment();
        Bundle b1 = new Bundle();
        b1.putString("status","0");
        if (searchText!=null) b1.putString("search",searchText);
        f1.setArguments(b1);
        OrderListFragment f2 = new OrderListFragment();
        Bundle b2 = new Bundle();
        b2.putString("status","1");
        if (searchText!=null) b2.putString("search",searchText);
        f2.setArguments(b2);
        OrderListFragment f3 = new OrderListFragment();
        Bundle b3 = new Bundle();
        b3.putString("status","2");
        if (searchText!=null) b3.putString("search",searchText);
        f3.setArguments(b3);
        OrderListFragment f4 = new OrderListFragment();
        Bundle b4 = new Bundle();
        b4.putString("status","3");
        if (searchText!=null) b4.putString("search",searchText);
        f4.setArguments(b4);
        OrderListFragment f5 = new OrderListFragment();
        Bundle b5 = new Bundle();
        b5.putString("status","4");
        if (searchText!=null) b5.putString("search",searchText);
        f5.setArguments(b5);
        // Adding in this order makes the tab titles and status values line up by index.
        mTabFragments.add(f1);mTabFragments.add(f2);mTabFragments.add(f3);mTabFragments.add(f4);mTabFragments.add(f5);
        viewPager = (ViewPager)findViewById(R.id.viewpager);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);

        TabFragmentAdapter tabFragmentAdapter = new TabFragmentAdapter(getSupportFragmentManager(),mTabFragments,titles);
        viewPager.setAdapter(tabFragmentAdapter);
        // With five pages, a limit of 5 keeps every page alive, so switching tabs does not
        // recreate fragments.
        viewPager.setOffscreenPageLimit(5);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(tabFragmentAdapter);

        // The five global flags, one per tab, are created only while the shared list is null, so
        // they outlive this activity and survive the restart that a search causes.
        if(Configure.orderRefreshList==null){
            Configure.orderRefreshList = new ArrayList<>();
            Configure.orderRefreshList.add(false);
            Configure.orderRefreshList.add(false);
            Configure.orderRefreshList.add(false);
            Configure.orderRefreshList.add(false);
            Configure.orderRefreshList.add(false);
        }
        iv_searches.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is trimmed before the check; for example, "  abc " becomes "abc" and
                // restarts the screen with that search, while whitespace-only input shows a toast
                // and stays here.
                if (!home_search_edit.getText().toString().trim().equals("")){
                    searchText=home_search_edit.getText().toString().trim();
                    Intent intent_search = new Intent(MyOrderActivity.this,MyOrderActivity.class);
                    intent_search.putExtra("search",searchText);
                    startActivity(intent_search);
                    finish();
                }else {
                    Toast.makeText(MyOrderActivity.this, "请输入正确的商品", Toast.LENGTH_SHORT).show();
                }
            }
        });
        home_search_edit.setOnKeyListener(new View.OnKeyListener() {//输入完后按回车键进行搜索
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Only the key-down Enter event triggers a search, so the key-up event cannot
                // start it a second time; returning false leaves the key event unconsumed.
                if(i == KeyEvent.KEYCODE_ENTER&&keyEvent.getAction() == KeyEvent.ACTION_DOWN){
                    //先隐藏键盘
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    //搜索功能

                    if (!home_search_edit.getText().toString().trim().equals("")){
                        // This local shadows the field, so searching by key does not update the
                        // searchText field, unlike a click on the icon.
                        String searchText=home_search_edit.getText().toString().trim();
                        Intent intent_search = new Intent(MyOrderActivity.this,MyOrderActivity.class);
                        intent_search.putExtra("search",searchText);
                        startActivity(intent_search);
                        finish();
                    }else {
                        Toast.makeText(MyOrderActivity.this, "请输入正确的商品", Toast.LENGTH_SHORT).show();
                    }
                }
                return false;
            }
        });
        iv_backFirstPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the main screen and closes this one.
                Intent intent=new Intent(MyOrderActivity.this, MainActivity.class);
                startActivityForResult(intent,1);
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void initViews() {
        // The overlay views are looked up here and used by the detail methods and by initEvents,
        // which must run after this.
        backgroundView = findViewById(R.id.cart_view_background);
        contentFrame = (FrameLayout) findViewById(R.id.fl_cart_content);
        getServerInfo();
    }

    @Override
    protected void initEvents() {
        // A click on the dimmed background reaches onClick, where its id matches no case.
        backgroundView.setOnClickListener(this);
    }

    /**
     * Sends an order action under request code 1; for example, editOrders("delete", sn) leads to
     * tabs 0 and 4 being refreshed when the reply arrives.
     */
    public void editOrders(String active, String ordersn) {
        action = active;
        StringRequest stringRequest = new StringRequest(NetUrl.getNetUrl("editOrders"));
        stringRequest.add("device", Configure.USER.getDevice());
        stringRequest.add("userid", Configure.USER.getUid());
        stringRequest.add("active", active);
        stringRequest.add("ordersn", ordersn);
        noHttpGet(1, stringRequest);
    }

    @Override
    protected void ObtainJsonData(int what, Response<String> response) {
        super.ObtainJsonData(what, response);
        // The request code tells the responses apart: 0 is an order list, 1 an order edit and 4
        // the service info from getServerInfo.
        switch (what) {
            case 0:
                JSONObject jo = null;
                try {
                    jo = new JSONObject(response.get());
                    Log.d("SQY", "myOrder: " + response.get().toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                List<OrderCenterBean> orderList = null;
                List topBeanList;
                OrderBottomBean bottomBean;
                // The order list is parsed only when data.items exists and is a non-empty array;
                // otherwise this case does nothing.
                if (null != jo.optJSONObject("data") && null != jo.optJSONObject("data").optJSONArray("items") && jo.optJSONObject("data").optJSONArray("items").length() != 0) {
                    JSONArray items = jo.optJSONObject("data").optJSONArray("items");
                    orderList = new Gson().fromJson(items.toString(), new TypeToken<ArrayList<OrderCenterBean>>() {
                    }.getType());
                    Log.d("SQY", "orderList: " + orderList.get(0).toString());

                    // Each order is flattened into one top entry, one content entry per product
                    // and one bottom entry; for example, two orders holding 3 and 1 products give
                    // 2 + 4 + 2 = 8 entries.
                    topBeanList = new ArrayList<>();
                    for (OrderCenterBean item : orderList) {
                        //头部类
                        OrderTopBean topBean = new OrderTopBean();
                        topBean.businessid = item.getBusinessid();
                        topBean.deposit = item.getDeposit();
                        topBean.shopImg = item.getLogo();
                        topBean.shopName = item.getBusiness();
                        topBean.status = item.getStatus();
                        topBean.ordersn = item.getOrdersn();
                        topBeanList.add(topBean);

                        //中间类
                        for (OrderCenterBean.DataPayCenterItemsListItems desItem : item.getItems()) {
                            OrderContentBean contentBean = new OrderContentBean();
                            contentBean.productid = desItem.getProductid();
                            contentBean.title = desItem.getTitle();
                            contentBean.preview = desItem.getPreview();
                            contentBean.unit = desItem.getUnit();
                            contentBean.setOption(desItem.getOption());
                            contentBean.setSize(desItem.getSize());
                            topBeanList.add(contentBean);
                        }

                        //底部类
                        bottomBean = new OrderBottomBean();
                        bottomBean.setBusiness(item.getBusiness());
                        bottomBean.setLogo(item.getLogo());
                        bottomBean.setDeposit(item.getDeposit());
                        bottomBean.setAllPrice(item.getAllPrice());
                        bottomBean.setInsurance(item.getInsurance());
                        bottomBean.setOrdersn(item.getOrdersn());
                        bottomBean.setService(item.getService());
                        bottomBean.setStatus(item.getStatus());
                        bottomBean.setTotalNum(item.getTotalNum());
                        bottomBean.setTotalPrice(item.getTotalPrice());
                        bottomBean.setInstallFee(item.getInstallation_fee());
                        bottomBean.setTransportFee(item.getLogistics_fee());
                        topBeanList.add(bottomBean);
                    }

                }
                break;
            case 1:
                // "delete" refreshes tab 0 and tab 4, and "verify" refreshes tabs 0, 3 and 4; any
                // other action refreshes nothing. The casts hold because every tab was built as an
                // OrderListFragment.
                if (action.equals("delete")) {
                    showToast("删除成功");
                    OrderListFragment fragment = (OrderListFragment) mTabFragments.get(0);
                    fragment.refreshData();
                    OrderListFragment fragment1 = (OrderListFragment) mTabFragments.get(4);
                    fragment1.refreshData();
                } else if (action.equals("verify")) {
                    OrderListFragment fragment = (OrderListFragment) mTabFragments.get(0);
                    fragment.refreshData();
                    OrderListFragment fragment1 = (OrderListFragment) mTabFragments.get(3);
                    fragment1.refreshData();
                    OrderListFragment fragment2 = (OrderListFragment) mTabFragments.get(4);
                    fragment2.refreshData();
                    showToast("已确认收货");
                }
                break;
            case 4:
                // Parses the inherited data field, and keeps the mobile number only when the
                // server name is present.
                ServerBean serverBean = new Gson().fromJson(data, ServerBean.class);
                if (serverBean.getRow().getServer_name() != null) {
                    mMobile = serverBean.getRow().getMobile();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Puts a detail fragment into fl_cart_content and shows it as an overlay. The option and size
     * are stored in SaveOrderHashDataBean's static setters before the fragment is created, and
     * title, image and id are passed as arguments. The content slides up from 1200 px below while
     * the background fades in, both over 500 ms.
     */
    public void onClickShowProductDetail(OrderContentBean bean) {
        TranslateAnimation mSlideUpAction = new TranslateAnimation(0, 0, 1200, 0);
        ScaleAnimation mShowAction = new ScaleAnimation(1, 0.8f, 1, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation mAlphaAction = new AlphaAnimation(0.0f, 1.0f);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = supportFragmentManager.beginTransaction();
        OrderProductDetailFragment f = new OrderProductDetailFragment();
        SaveOrderHashDataBean.setOption(bean.getOption());
        SaveOrderHashDataBean.setSize(bean.getSize());
        Bundle b = new Bundle();
        b.putString("ProductTitle", bean.title);
        b.putString("ProductImg", bean.preview);
        b.putString("ProductId", bean.productid);
        f.setArguments(b);
        mSlideUpAction.setDuration(500);
        mShowAction.setDuration(500);
        mAlphaAction.setDuration(500);
        mShowAction.setFillAfter(true);
        ft.replace(R.id.fl_cart_content, f);
        ft.commit();

        backgroundView.setVisibility(View.VISIBLE);
        backgroundView.setAnimation(mAlphaAction);
        contentFrame.setAnimation(mSlideUpAction);
        contentFrame.setVisibility(View.VISIBLE);
    }

    /**
     * Does the same as the OrderContentBean overload, but reads its values through the item's
     * getters, for callers that hold raw order items.
     */
    public void onClickShowProductDetail(OrderCenterBean.DataPayCenterItemsListItems bean) {
        TranslateAnimation mSlideUpAction = new TranslateAnimation(0, 0, 1200, 0);
        ScaleAnimation mShowAction = new ScaleAnimation(1, 0.8f, 1, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation mAlphaAction = new AlphaAnimation(0.0f, 1.0f);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = supportFragmentManager.beginTransaction();
        OrderProductDetailFragment f = new OrderProductDetailFragment();
        SaveOrderHashDataBean.setOption(bean.getOption());
        SaveOrderHashDataBean.setSize(bean.getSize());
        Bundle b = new Bundle();
        b.putString("ProductTitle", bean.getTitle());
        b.putString("ProductImg", bean.getPreview());
        b.putString("ProductId", bean.getProductid());
        f.setArguments(b);
        mSlideUpAction.setDuration(500);
        mShowAction.setDuration(500);
        mAlphaAction.setDuration(500);
        mShowAction.setFillAfter(true);
        ft.replace(R.id.fl_cart_content, f);
        ft.commit();

        backgroundView.setVisibility(View.VISIBLE);
        backgroundView.setAnimation(mAlphaAction);
        contentFrame.setAnimation(mSlideUpAction);
        contentFrame.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onClick(View v) {
        // The shop and state views carry their shop id or order number as a String tag, and the
        // tag is cast here.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.tv_pay_business_name:
                Intent intent = new Intent(this, ShopActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("shopid", (String) v.getTag());
                startActivity(intent);
                break;

            case R.id.tv_state:
                Intent orderDetailIntent = new Intent(this, OrderDetailActivity.class);
                orderDetailIntent.putExtra("orderSnS", (String) v.getTag());
                // The order detail screen is started with request code 0; onActivityResult only
                // passes the result to the base class.
                startActivityForResult(orderDetailIntent, 0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onLastItemVisible() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Requests service info under code 4, sending city plus district as a single concatenated
     * string and a position taken from the live location when there is one.
     */
    public void getServerInfo() {
        StringRequest stringRequest = new StringRequest(NetUrl.getNetUrl("server_url"));
        stringRequest.add("city", Globals.getCity() + Globals.getDistrict());
        if (Configure.location != null) {
            stringRequest.add("lat", Configure.location.getLongitude());
            stringRequest.add("lng", Configure.location.getLatitude());
        } else {
            Context context = DeviceConfig.context;
            SharedPreferences sharedPreferences = getSharedPreferences("SaveLocation", MODE_PRIVATE);
            // With no live location, the last saved coordinates are used, and the fixed default
            // strings apply when nothing has been saved.
            String lat = sharedPreferences.getString("lat", "120.313353");
            String lng = sharedPreferences.getString("lng", "30.40944");
            stringRequest.add("lat", lat);
            stringRequest.add("lng", lng);
        }
        noHttpGet(4, stringRequest);
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
    }

    private void getOrders(String status) {
    }
}
