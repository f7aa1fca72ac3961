/*
 * Lists the city shop owner's delivery orders, twenty per page, in a pull-to-refresh list with
 * keyword search and a three-option state filter. Every fetch goes through getDispatchInfo under
 * request code 0. obtainJsonData appends each page to mList, sorts the dispatched orders into
 * in-progress and completed lists, and gives one of the three lists to the adapter. It records
 * that list in mShownList, so a row click opens OrderDetailActivity with the right order number.
 * Refresh, search and each filter pick clear the lists and request page 1, while reaching the last
 * row requests the next page with the same search and filter.
 */
package com.draderel.doormutual.Activity.User;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.draderel.doormutual.Activity.BaseActivity;
import com.draderel.doormutual.Adapter.User.CityBossDispatchAdapter;
import com.draderel.doormutual.Adapter.User.LotteryStateAdapter;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.JavaBean.User.CityBossDispatchBean;
import com.draderel.doormutual.JavaBean.User.LotteryLevelBean;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.view.pulltorefresh.PullToRefreshBase;
import com.draderel.doormutual.view.pulltorefresh.PullToRefreshRecyclerView;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市店主配送
 */
public class CityBossDispatchActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener, PullToRefreshBase.OnLastItemVisibleListener, View.OnClickListener {


    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.rc)
    PullToRefreshRecyclerView rc;
    @BindView(R.id.ed_search)
    EditText ed_search;
    @BindView(R.id.tv_state)
    TextView tv_state;
    @BindView(R.id.rc_state)
    RecyclerView rcState;

    /**
     * True while the last response reported a page below the total page count. It gates
     * onLastItemVisible.
     */
    private boolean hasMore;
    private CityBossDispatchAdapter mAdapter;
    /**
     * All orders received since the last reset, appended page by page.
     */
    private List<CityBossDispatchBean.DataBean> mList = new ArrayList<>();
    /**
     * The page number sent with the next request. Refresh, search and a state pick reset it to 1,
     * and load-more raises it.
     */
    private int page = 1;
    /**
     * Page number and total page count from the last response. Both are updated only when the
     * total is positive.
     */
    private int currentPage;
    private int maxPage;
    /**
     * Search text kept for load-more. Refresh and filter picks clear it.
     */
    private String searchStr = "";
    /**
     * Server filter kept for load-more: "" for none, "1" for the not-dispatched option, and "2"
     * for both in-progress and completed.
     */
    private String mScreen = "";
    /**
     * Order number of the last row clicked that had a non-empty one.
     */
    private String mOrderSn;
    /**
     * Whether tv_state shows the close icon. Each tv_state click flips it.
     */
    private boolean isStateClick = false;
    private List<LotteryLevelBean> mOrderStateList = new ArrayList<>();
    private LotteryStateAdapter orderStateAdapter;
    /**
     * Dispatched orders whose remaining count is not "0", shown as in progress.
     */
    private List<CityBossDispatchBean.DataBean> mList2 = new ArrayList<>();
    /**
     * Dispatched orders whose remaining count is "0", shown as completed.
     */
    private List<CityBossDispatchBean.DataBean> mList3 = new ArrayList<>();
    /**
     * The list the adapter currently shows. It starts as mList.
     */
    private List<CityBossDispatchBean.DataBean> mShownList = mList;
    /**
     * "1" or "2" picks mList2 or mList3 for the next first-page response, after which it is reset
     * to "".
     */
    private String mOrderStateState;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_boss_dispatch);
        ButterKnife.bind(this);
        mAdapter = new CityBossDispatchAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rc.getRefreshableView().setLayoutManager(linearLayoutManager);
        rc.getRefreshableView().setAdapter(mAdapter);
        rc.setOnRefreshListener(this);
        // Triggers onLastItemVisible, which drives paging.
        rc.setOnLastItemVisibleListener(this);

        rlBack.setOnClickListener(this);
        tv_state.setOnClickListener(this);

        // Only the IME search action triggers a load, and it is consumed so the platform does not
        // send it on as an Enter key that would search again.
        ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard(ed_search);
                    searchStr = ed_search.getText().toString();
                    // A search drops the state filter, so the server gets the text with an empty
                    // screen.
                    mScreen = "";
                    page = 1;
                    mList.clear();
                    mList2.clear();
                    mList3.clear();
                    getDispatchInfo(page,searchStr,"");
                    return true;
                }
                return false;
            }
        });

        mOrderStateList.add(new LotteryLevelBean("未派送"));
        mOrderStateList.add(new LotteryLevelBean("进行中"));
        mOrderStateList.add(new LotteryLevelBean("已完成"));

        orderStateAdapter = new LotteryStateAdapter(mOrderStateList);
        // Four columns, so the three options fit on one row.
        GridLayoutManager gm = new GridLayoutManager(this, 4);
        rcState.setLayoutManager(gm);
        rcState.setAdapter(orderStateAdapter);
        orderStateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                page = 1;
                searchStr = "";
                // Example: picking 已完成 at position 2 sends screen "2", the same as 进行中. Only
                // mOrderStateState "2" tells the response handler to show the completed list.
                mScreen = position == 0 ? "1" : "2";
                if(position==0){
                    mList.clear();
                    mList2.clear();
                    mList3.clear();
                    // onClick(tv_state) resets the arrow and toggles visibility, so picking an option closes the open panel.
                    onClick(tv_state);
                    getDispatchInfo(page, "", "1");
                }else if(position==1){
                    mList.clear();
                    mList2.clear();
                    mList3.clear();
                    onClick(tv_state);
                    getDispatchInfo(page, "", "2");
                    mOrderStateState = "1";
                }else if(position==2){
                    mList.clear();
                    mList2.clear();
                    mList3.clear();
                    onClick(tv_state);
                    getDispatchInfo(page, "", "2");
                    mOrderStateState = "2";
                }

            }
        });
       // Loads the first page with no search and no filter.
       initDatas();

    }

    private void initDatas() {
        getDispatchInfo(page, "", "");
    }

    private void getDispatchInfo(int page, String search,String screen) {
        Request<String> request = new StringRequest(NetUrl.getNetUrl("order_deliver_info"));
        request.add("device", Configure.USER.getDevice());
        request.add("userid", Configure.USER.getUid());
        // page is sent as a number, and the page size is fixed at 20 rows.
        request.add("page", page);
        request.add("pageNum", "20");
        request.add("search", search);
        request.add("screen", screen);
        noHttpGet(0, request, true);

    }

    @Override
    protected void obtainJsonData(int what, Response<String> response) {
        super.obtainJsonData(what, response);
        if (what == 0) {
            // Both the refresh and load-more indicators are ended on every response, whichever one
            // started it.
            rc.onRefreshComplete();
            rc.onLoadFinish();

            CityBossDispatchBean mBean = new Gson().fromJson(data, CityBossDispatchBean.class);


            // With no data the list is hidden. The next response that carries data shows it again.
            if (mBean.getData() == null) {
                rc.setVisibility(View.GONE);
            } else {
                rc.setVisibility(View.VISIBLE);
                mList.addAll(mBean.getData());
            }

            // 已派送的订单按剩余数量分为进行中和已完成
            for (int i = 0; i < mList.size(); i++) {
                // equals is called on install_name, and on nums for rows that match, so those
                // values must be non-null. Example: a 已派送 row with nums "3" goes to mList2 and one
                // with "0" to mList3. Rows with any other install_name go to neither list.
                if (mList.get(i).getInstall_name().equals("已派送")) {
                    if (!mList.get(i).getNums().equals("0")) {
                        mList2.add(mList.get(i));
                    } else {
                        mList3.add(mList.get(i));
                    }
                }

            }
            Log.d("devlog","进行中========"+mList2.size());
            Log.d("devlog","已完成========"+mList3.size());

            // When pages is 0 or less, the paging state and the adapter's data stay as they were.
            if (mBean.getPages() > 0) {
                maxPage = mBean.getPages();
                currentPage = mBean.getPage();
                // Example: page 2 of 3 sets hasMore to true, so reaching the last row asks for
                // page 3. On page 3 of 3, load-more is switched off.
                hasMore = currentPage < maxPage;
                rc.setHasMore(hasMore);
                rc.setLoadMoreEnabled(hasMore);
                // The sublists are used only for a first-page response with a state flag set.
                // Later pages always show mList.
                if (currentPage == 1) {
                    if(!TextUtils.isEmpty(mOrderStateState)){
                        if(mOrderStateState.equals("1")){
                            mShownList = mList2;
                            mAdapter.setData(mList2);
                            // Resetting the flag means a later refresh or page goes back to
                            // showing mList.
                            mOrderStateState = "";
                        }else if(mOrderStateState.equals("2")){
                            mShownList = mList3;
                            mAdapter.setData(mList3);
                            mOrderStateState = "";
                        }
                    }else{
                        mShownList = mList;
                        mAdapter.setData(mList);
                    }
                } else {
                    mShownList = mList;
                    mAdapter.setData(mList);
                }
            }

            // The listener is set again on every response. The clicked position is looked up in
            // the list the adapter shows, and a row with an empty order number reuses the last mOrderSn.
            mAdapter.setonItemClickListener(new CityBossDispatchAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    // mShownList must be the same list the adapter was given, or the position
                    // would point at a different order.
                    if (!TextUtils.isEmpty(mShownList.get(position).getOrdersn())) {
                        mOrderSn = mShownList.get(position).getOrdersn();
                    }
                    Intent intent = new Intent(CityBossDispatchActivity.this, OrderDetailActivity.class);
                    intent.putExtra("orderSn", mOrderSn);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        // Resets the search, the filter and all three lists before asking for page 1, so no old
        // rows are kept.
        page = 1;
        searchStr = "";
        mScreen = "";
        mList.clear();
        mList2.clear();
        mList3.clear();
        getDispatchInfo(page, "", "");
    }

    @Override
    public void onLastItemVisible() {
        // No request is sent while hasMore is false, which includes the time before the first
        // response.
        if (hasMore) {
            Log.d("devlog", "加载更多");
            rc.onLoadMore();
            // page is raised before the call, so the request asks for the next page.
            page++;
            getDispatchInfo(page, searchStr, mScreen);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_state:
                if (!isStateClick) {
                    Drawable dw = getResources().getDrawable(R.mipmap.iv_btn_close);
                    // setCompoundDrawables draws with the drawable's existing bounds, so they are
                    // set to its minimum size here. Without this the icon would have no size.
                    dw.setBounds(0, 0, dw.getMinimumWidth(), dw.getMinimumHeight());
                    tv_state.setCompoundDrawables(null, null, dw, null);
                    isStateClick = true;
                } else {
                    Drawable dw = getResources().getDrawable(R.mipmap.iv_btn_open);
                    dw.setBounds(0, 0, dw.getMinimumWidth(), dw.getMinimumHeight());
                    tv_state.setCompoundDrawables(null, null, dw, null);
                    isStateClick = false;
                }
                // The panel is toggled together with the icon. Icon and panel stay in step as long
                // as both change only here.
                showStatePop();
                break;
        }
    }


    /**
     * 隐藏虚拟键盘
     */
    public void hideKeyboard(View v) {
        // Hides the soft keyboard for the window that holds v.
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this screen, for example from OrderDetailActivity, reloads page 1 without
        // search or filter.
        onRefresh();
    }

    private void showStatePop() {
        // Flips the filter panel between shown and gone.
        if (rcState.getVisibility() == View.VISIBLE) {
            rcState.setVisibility(View.GONE);
        } else {
            rcState.setVisibility(View.VISIBLE);
        }
    }
}
