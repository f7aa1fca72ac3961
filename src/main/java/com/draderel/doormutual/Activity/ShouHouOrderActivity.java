/*
 * Shows the user's after-sale orders and lets each one be deleted, confirmed as received, or
 * opened in a detail panel. getOrders asks for order type 7, first page, up to 300 rows, and sends
 * it with what code 0. editOrders sends an edit with what code 1. Replies come back through
 * ObtainJsonData keyed by that code. The list reloads on every resume, on pull-down, and after
 * each edit reply. onClickShowProductDetail hands the item's option and size to the static
 * SaveOrderHashDataBean, then slides an OrderProductDetailFragment into fl_cart_content over a
 * fading background.
 */
package com.draderel.doormutual.Activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draderel.doormutual.Adapter.AdaShouHouList;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.Fragment.OrderProductDetailFragment;
import com.draderel.doormutual.JavaBean.OrderCenterBean;
import com.draderel.doormutual.JavaBean.SaveOrderHashDataBean;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.Widget.PullToRefreshView;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShouHouOrderActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCreatActivity(R.layout.activity_shouhou_order);

    }

    /**
     * Last action passed to editOrders, read when the what-1 reply arrives to choose the toast; a
     * second edit sent before the first reply overwrites it, so both replies use the later action.
     */
    private String action;

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate never calls getOrders, so this also does the first load, and it picks up
        // changes made on other screens.
        getOrders();
    }

    @Override
    protected void initViews() {
        refreshView = (PullToRefreshView) findViewById(R.id.pull_to_refresh);
        // Only the pull-down header is used, because the whole list arrives in one page.
        refreshView.setLoadMoreEnable(false);
        listView = (ListView) findViewById(R.id.order_list_view);
        noDataRL = (RelativeLayout) findViewById(R.id.no_order_rl);
        backgroundView = findViewById(R.id.cart_view_background);
        contentFrame = (FrameLayout) findViewById(R.id.fl_cart_content);

    }

    @Override
    protected void initEvents() {
        // Pull-down re-runs the same query; the spinner is stopped by onHeaderRefreshComplete in
        // the what-0 reply.
        refreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                getOrders();
            }
        });
    }

    private PullToRefreshView refreshView;
    private ListView listView;
    private RelativeLayout noDataRL;

    private void getOrders() {
        StringRequest stringRequest = new StringRequest(NetUrl.getNetUrl("myOrders"));
        stringRequest.add("type", "7");
        stringRequest.add("device", Configure.USER.getDevice());
        stringRequest.add("userid", Configure.USER.getUid());
        stringRequest.add("page", "1");
        stringRequest.add("num", "300");// 不做分页处理
        noHttpGet(0, stringRequest);
    }

    /**
     * Stores the action before sending, so it is non-null by the time the what-1 reply reaches
     * ObtainJsonData.
     */
    public void editOrders(String action, String ordersn) {
        this.action = action;
        StringRequest stringRequest = new StringRequest(NetUrl.getNetUrl("editOrders"));
        stringRequest.add("device", Configure.USER.getDevice());
        stringRequest.add("userid", Configure.USER.getUid());
        stringRequest.add("active", action);
        stringRequest.add("ordersn", ordersn);
        noHttpGet(1, stringRequest);
    }

    @Override
    protected void ObtainJsonData(int what, Response<String> response) {
        super.ObtainJsonData(what, response);
        switch (what) {
            case 0:
                // If the body is not valid JSON this stays null and the empty-state branch below
                // runs.
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response.get());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Each level is checked, so a missing data, a missing items, or an empty array all
                // show the no-data layout; for example {"data":{"items":[]}} hides the list.
                if (jsonObject != null && jsonObject.optJSONObject("data") != null && jsonObject.optJSONObject("data").optJSONArray("items") != null && jsonObject.optJSONObject("data").optJSONArray("items").length() != 0) {
                    noDataRL.setVisibility(View.GONE);
                    refreshView.setVisibility(View.VISIBLE);
                    JSONArray items = jsonObject.optJSONObject("data").optJSONArray("items");
                    // Gson maps each element of items to an OrderCenterBean; a fresh adapter
                    // replaces the previous one on every load.
                    List multiList = new Gson().fromJson(items.toString(), new TypeToken<ArrayList<OrderCenterBean>>() {
                    }.getType());
                    AdaShouHouList adaShowHouList = new AdaShouHouList(ShouHouOrderActivity.this, multiList);
                    listView.setAdapter(adaShowHouList);
                } else {
                    noDataRL.setVisibility(View.VISIBLE);
                    refreshView.setVisibility(View.GONE);
                }
                // Runs after both branches, so the refresh spinner stops whether or not any orders
                // came back.
                refreshView.onHeaderRefreshComplete();
                break;
            case 1:
                // Actions other than delete and verify show no toast but still reload the list.
                if (action.equals("delete")) {
                    showToast("删除成功");
                } else if (action.equals("verify")) {
                    showToast("已确认收货");
                }
                getOrders();
                break;
        }
    }

    /**
     * Dimmed backdrop shown behind the detail panel.
     */
    private View backgroundView; //侧滑布局背景

    /**
     * Holder for the detail fragment, the target of the slide-in animation.
     */
    private FrameLayout contentFrame;

    public void onClickShowProductDetail(OrderCenterBean.DataPayCenterItemsListItems orderItem) {
        //显示SupportFragmentManager管理fragment
        TranslateAnimation animation = new TranslateAnimation(0.0F,
                0.0F, 1200.0F, 0.0F);
        // Option and size travel through the static SaveOrderHashDataBean further down, not
        // through the fragment arguments; only the title goes into the bundle.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation AlphaAnimation = new AlphaAnimation(0.0f,
                1.0f);
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        OrderProductDetailFragment detailFragment = new OrderProductDetailFragment();
        SaveOrderHashDataBean.setOption(orderItem.getOption());
        SaveOrderHashDataBean.setSize(orderItem.getSize());
        Bundle b = new Bundle();
        b.putString("ProductTitle", orderItem.getTitle());
        detailFragment.setArguments(b);

        // All three animations last 500 ms; the translate moves the panel from 1200 px below its
        // place up to 0.
        animation.setDuration(500);
        scaleAnimation.setDuration(500);
        AlphaAnimation.setDuration(500);

        scaleAnimation.setFillAfter(true);

        // replace drops any detail fragment already in the frame, so only one is shown at a time.
        transaction.replace(R.id.fl_cart_content, detailFragment);
        transaction.commit();
        // 将背景和内容都显示出来
        backgroundView.setVisibility(View.VISIBLE);
        // The background fades from transparent to opaque while the content frame slides up; both
        // start once the views become visible and are drawn.
        backgroundView.setAnimation(AlphaAnimation);
        contentFrame.setAnimation(animation);
        contentFrame.setVisibility(View.VISIBLE);
    }

}
