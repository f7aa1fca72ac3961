/*
 * Lists appointment orders page by page in a pull-to-refresh list that can be filtered by status
 * or by a search term. Every query goes through getOrderInfo, and the reply comes back to
 * obtainJsonData, which appends the rows to mList, works out from the page counts whether more
 * pages exist, and hands the whole list to the adapter. The filter grid, the search key and
 * pull-to-refresh each clear mList and start again from page 1. onLastItemVisible asks for the
 * next page with the same filter and search, and the header tab shows or hides the filter grid.
 */
package com.draderel.doormutual.Activity.User;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import com.draderel.doormutual.Adapter.User.AppointmentOrderAdapter;
import com.draderel.doormutual.Adapter.User.LotteryStateAdapter;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.JavaBean.User.AppointmentOrderBean;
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

public class AppointmentOrderActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;

    @BindView(R.id.rc)
    PullToRefreshRecyclerView rc;
    @BindView(R.id.rc_state)
    RecyclerView rcState;
    @BindView(R.id.tv_state)
    TextView tv_state;

    @BindView(R.id.ed_search)
    EditText ed_search;

    /**
     * Rows from every page loaded so far; each new query clears it before asking for page 1.
     */
    private List<AppointmentOrderBean.DataBean> mList = new ArrayList<>();
    private AppointmentOrderAdapter mAdapter;
    /**
     * Page to request next: it starts at 1, is reset to 1 by a new query, and only
     * onLastItemVisible increases it.
     */
    private int page = 1;
    /**
     * True only when the last reply's page was below its page count; it gates loading more.
     */
    private boolean hasMore;
    private int maxPage, currentPage;
    /**
     * Tracks which arrow icon the status tab shows; each tab tap flips it.
     */
    private boolean isStateClick = false;
    private LotteryStateAdapter orderStateAdapter;
    private List<LotteryLevelBean> mOrderStateList = new ArrayList<>();
    /**
     * Set to "1" or "2" by the filter grid and to "" by search and refresh, then reused when
     * loading later pages so they keep the same filter.
     */
    private String state;
    /**
     * Kept so that later pages of a search ask for the same term.
     */
    private String searchStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_order);
        ButterKnife.bind(this);

        mAdapter = new AppointmentOrderAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // Layout manager and adapter go on the inner RecyclerView from getRefreshableView, not on
        // the wrapper.
        rc.getRefreshableView().setLayoutManager(manager);
        rc.getRefreshableView().setAdapter(mAdapter);
        rc.setOnRefreshListener(this);
        rc.setOnLastItemVisibleListener(this);

        rlBack.setOnClickListener(this);
        tv_state.setOnClickListener(this);

        mOrderStateList.add(new LotteryLevelBean("制作订单"));
        mOrderStateList.add(new LotteryLevelBean("已完成"));
        orderStateAdapter = new LotteryStateAdapter(mOrderStateList);
        // A four-column grid holding the two status options, so both sit in one row.
        GridLayoutManager orderManager = new GridLayoutManager(this, 4);
        rcState.setLayoutManager(orderManager);
        rcState.setAdapter(orderStateAdapter);
        orderStateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Picking a status clears the search and the loaded rows and asks for page 1 with
                // that state; the grid is open when an item is tapped, so showStatePop closes it.
                if (position == 0) {
                    mList.clear();
                    showStatePop();
                    state = "1";
                    searchStr = "";
                    page = 1;
                    getOrderInfo(1, "", state);


                } else if (position == 1) {
                    mList.clear();
                    showStatePop();
                    state = "2";
                    searchStr = "";
                    page = 1;
                    getOrderInfo(1, "", state);
                }
            }
        });

        ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key starts a query, and it is consumed so the platform does
                // not send it on as an Enter key that would search again.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard(ed_search);
                    // A search drops any status filter, so the query sends the term with an empty
                    // state.
                    searchStr = ed_search.getText().toString();
                    mList.clear();
                    state = "";
                    page = 1;
                    getOrderInfo(page, searchStr, "");
                    return true;
                }
                return false;
            }
        });

        initDatas();

    }

    private void initDatas() {
        getOrderInfo(page, "", "");
    }

    private void getOrderInfo(int page, String search, String state) {
        // Each request asks for 20 rows; an empty state or search string is still sent as a
        // parameter.
        Request<String> request = new StringRequest(NetUrl.getNetUrl("make_info"));
        request.add("device", Configure.USER.getDevice());
        request.add("userid", Configure.USER.getUid());
        request.add("page", page);
        request.add("pageNum", "20");
        request.add("state", state);
        request.add("search", search);

        // Flag 0 is the value obtainJsonData checks to handle this reply.
        noHttpGet(0, request, true);
    }

    @Override
    protected void obtainJsonData(int flag, Response<String> response) {
        super.obtainJsonData(flag, response);
        if (flag == 0) {
            // Both indicators are stopped before parsing, whichever request this reply answers.
            rc.onRefreshComplete();
            rc.onLoadFinish();

            AppointmentOrderBean bean = new Gson().fromJson(data, AppointmentOrderBean.class);

            // New rows are appended to mList; a reply whose data is null hides the list instead.
            if (bean.getData() != null) {
                mList.addAll(bean.getData());
                rc.setVisibility(View.VISIBLE);
            } else {
                rc.setVisibility(View.GONE);
            }
            // Worked example: page 2 of 5 pages gives hasMore true and load-more on; page 5 of 5
            // turns both off. A page of 0 or less leaves hasMore and the adapter as they were.
            if (bean.getPage() > 0) {
                maxPage = bean.getPages();
                currentPage = bean.getPage();
                if (currentPage < maxPage) {
                    hasMore = true;
                } else {
                    hasMore = false;
                }
                rc.setHasMore(hasMore);
                rc.setLoadMoreEnabled(hasMore);
                // Either branch hands the adapter the whole accumulated mList, not just the newest
                // page.
                if (currentPage == 1) {
                    mAdapter.setData(mList);
                } else {
                    mAdapter.setData(mList);
                }
            }
            // The listener is set again on each reply; only a tap on a row's tv_state whose status
            // name equals the first filter label opens EditAppointmentActivity, passing that row's
            // contact fields, its id and inputType "0".
            mAdapter.setonItemClickListener(new AppointmentOrderAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                    switch (view.getId()) {
                        case R.id.tv_state:
                            if (mList.get(position).getMake_status_name().equals("制作订单")) {
                                Intent intent = new Intent(AppointmentOrderActivity.this, EditAppointmentActivity.class);
                                intent.putExtra("name", mList.get(position).getLinkName());
                                intent.putExtra("mobile", mList.get(position).getLinkTell());
                                intent.putExtra("address", mList.get(position).getLinkAddress());
                                intent.putExtra("id", mList.get(position).getId());
                                intent.putExtra("inputType", "0");
                                startActivity(intent);
                            }
                            break;
                    }
                }
            });
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;

            case R.id.tv_state:
                if (isStateClick == false) {
                    // setCompoundDrawables draws the drawable within its bounds, so the bounds are
                    // set to the drawable's own size first.
                    Drawable rightDrawable = getResources().getDrawable(R.mipmap.iv_btn_close);
                    rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                    tv_state.setCompoundDrawables(null, null, rightDrawable, null);
                    isStateClick = true;
                } else {
                    Drawable rightDrawable = getResources().getDrawable(R.mipmap.iv_btn_open);
                    rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                    tv_state.setCompoundDrawables(null, null, rightDrawable, null);

                    isStateClick = false;
                }
                showStatePop();
                break;
        }
    }

    /**
     * Flips the grid between shown and hidden; both the tab and a filter pick go through here.
     */
    private void showStatePop() {
        if (rcState.getVisibility() == View.VISIBLE) {
            rcState.setVisibility(View.GONE);
        } else {
            rcState.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLastItemVisible() {
        // The check stops requests past the last page; page is raised first, so the request asks
        // for the next page with the current search and state.
        if (hasMore) {
            Log.d("AppointmentOrder", "加载更多");
            rc.onLoadMore();
            page++;
            getOrderInfo(page, searchStr, state);
        }
    }

    @Override
    public void onRefresh() {
        // A refresh drops both the status filter and the search, and empties the adapter before
        // the new reply arrives.
        page = 1;
        mList.clear();
        mAdapter.setData(mList);
        state = "";
        searchStr = "";
        getOrderInfo(page, "", state);
    }


    /**
     * Hides the soft keyboard for the window that holds the given view.
     */
    public void hideKeyboard(View v) {
        InputMethodManager inputMethodManager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }




}
