/*
 * Lists the user's orders with pull-to-refresh, load-more paging of 15 rows, a payment-state
 * filter and a text search. Every fetch goes through getOrderInfo under tag 0, and obtainJsonData
 * appends the reply's rows to mList and updates the paging flags. The fields page, searchStr and
 * stateStr are shared across fetches. A state choice, a search or a refresh resets page to 1 and
 * clears mList before fetching, while load-more raises page and reuses the stored filters, so
 * mList builds up page by page. Tapping a row's state label opens either an appointment editor or
 * the order details.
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
import com.draderel.doormutual.Adapter.User.OrderControlAdapter;
import com.draderel.doormutual.Adapter.User.SimpleAdapter;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.JavaBean.User.LotteryLevelBean;
import com.draderel.doormutual.JavaBean.User.OrderControlBean;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.view.pulltorefresh.PullToRefreshBase;
import com.draderel.doormutual.view.pulltorefresh.PullToRefreshRecyclerView;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

public class OrderControlActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener {

    private OrderControlAdapter mAdapter;
    private List<OrderControlBean.DataBean> mList = new ArrayList<>();
    @BindView(R.id.rc)
    PullToRefreshRecyclerView rc;
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    /**
     * Paging state from the last reply; hasMore gates load-more.
     */
    private int currentPage;
    private int maxPage;
    private boolean hasMore;
    /**
     * Request page. It is reset by pull-to-refresh, a state choice or a search, and raised by
     * load-more.
     */
    private int page = 1;
    @BindView(R.id.tv_payState)
    TextView tv_payState;
    @BindView(R.id.rc_state)
    RecyclerView rcState;
    @BindView(R.id.ed_search)
    EditText ed_search;
    /**
     * Tracks which arrow icon the state label shows, flipped on each click of it.
     */
    private boolean isStateClick = false;
    /**
     * Three labels for the state grid. Their positions 0, 1 and 2 map to the state values "1", "2"
     * and "3" sent to the server.
     */
    private List<LotteryLevelBean> mOrderStateList = new ArrayList<>();
    private SimpleAdapter simpleAdapter;
    /**
     * The search text and state filter of the current listing, reused when further pages load.
     */
    private String searchStr = "";
    private String stateStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_control);
        ButterKnife.bind(this);
        // The adapter is built over the mList instance that later replies append to.
        mAdapter = new OrderControlAdapter(this, mList);


        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rc.getRefreshableView().setLayoutManager(manager);
        rc.getRefreshableView().setAdapter(mAdapter);
        rc.setOnRefreshListener(this);
        rc.setOnLastItemVisibleListener(this);

        rl_back.setOnClickListener(this);
        tv_payState.setOnClickListener(this);

        mOrderStateList.add(new LotteryLevelBean("未支付"));
        mOrderStateList.add(new LotteryLevelBean("定金已支付"));
        mOrderStateList.add(new LotteryLevelBean("全款已支付"));

        simpleAdapter = new SimpleAdapter(mOrderStateList);
        // Four columns hold the three state labels in a single row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        rcState.setLayoutManager(gridLayoutManager);
        rcState.setAdapter(simpleAdapter);

        simpleAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv:
                        Log.d("xuwudi","position===="+position);
                        // A state choice clears the search text and restarts at page 1 with only
                        // that state. Calling onClick on the label flips its arrow and hides the
                        // grid. For example, position 1 sends state "2".
                        if(position == 0){
                            mList.clear();
                            onClick(tv_payState);
                            page = 1;
                            searchStr = "";
                            stateStr = "1";
                            getOrderInfo(page,searchStr,stateStr);
                        }else if(position == 1){
                            mList.clear();
                            onClick(tv_payState);
                            page = 1;
                            searchStr = "";
                            stateStr = "2";
                            getOrderInfo(page,searchStr,stateStr);
                        }else if(position == 2){
                            mList.clear();
                            onClick(tv_payState);
                            page = 1;
                            searchStr = "";
                            stateStr = "3";
                            getOrderInfo(page,searchStr,stateStr);
                        }
                        break;
                }
            }
        });

        ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        hideKeyboard(ed_search);
                        // The state filter is cleared so that later pages of this search are not
                        // filtered by state.
                        searchStr = ed_search.getText().toString();
                        stateStr = "";
                        page = 1;
                        mList.clear();
                        // Searches with no state filter, and consumes the action so the platform
                        // does not send it on as an Enter key that would search again.
                        getOrderInfo(page, searchStr,"");
                        return true;
                }
                return false;
            }
        });
        // The first load has no search text and no state filter.
        getOrderInfo(page, "","");
    }

    /**
     * Sends the device, the user id, the page, a fixed page size of 15, the state and the search
     * text; empty strings are sent as they are.
     */
    private void getOrderInfo(int page, String search,String state) {
        Request<String> request = new StringRequest(NetUrl.getNetUrl("order_info"));
        request.add("device", Configure.USER.getDevice());
        request.add("userid", Configure.USER.getUid());
        request.add("page", page);
        request.add("pageNum", "15");
        request.add("state", state);
        request.add("search", search);
        noHttpGet(0, request, true);
    }

    @Override
    protected void obtainJsonData(int id, Response<String> response) {
        super.obtainJsonData(id, response);
        switch (id) {
            case 0:
            // Ends both the refresh and the load-more indicators whatever the reply holds.
            rc.onRefreshComplete();
            rc.onLoadFinish();
                final OrderControlBean bean = new Gson().fromJson(data, OrderControlBean.class);
                List<OrderControlBean.DataBean> data = bean.getData();
                // Rows are appended, not replaced, so paging builds up the list. Each caller that
                // restarts at page 1 clears mList first. Null data hides the list.
                if (data != null) {
                    mList.addAll(bean.getData());
                    rc.setVisibility(View.VISIBLE);
                } else {
                    rc.setVisibility(View.GONE);
                }
                // Paging is only updated when the reply reports a positive page. For example, page
                // 2 of 3 pages leaves hasMore true; page 3 of 3 makes it false and turns load-more
                // off.
                if (bean.getPage() > 0) {
                    maxPage = bean.getPages();
                    currentPage = bean.getPage();
                    hasMore = currentPage < maxPage;
                    rc.setHasMore(hasMore);
                    rc.setLoadMoreEnabled(hasMore);
                    mAdapter.setData(mList);
                }

                mAdapter.setonItemClickListener(new OrderControlAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        switch (view.getId()) {
                            case R.id.tv_state:
                                // An order with device_type 1 and status 1 opens
                                // EditAppointmentActivity with its contact details, order number
                                // and inputType "1". Every other order opens OrderInfoActivity
                                // with its order number.
                                if(mList.get(position).getDevice_type() == 1 && mList.get(position).getStatus() == 1){
                                    Intent intent = new Intent(OrderControlActivity.this, EditAppointmentActivity.class);
                                    intent.putExtra("name", mList.get(position).getName());
                                    intent.putExtra("mobile", mList.get(position).getMobile());
                                    intent.putExtra("address", mList.get(position).getAddress());
                                    intent.putExtra("orderSn", mList.get(position).getSn_ordersn());
                                    intent.putExtra("inputType", "1");
                                    Log.d("xuwudi","发送的数据===="+ mList.get(position).getSn_ordersn());
                                    startActivity(intent);
                                }else{
                                    Intent intent = new Intent(OrderControlActivity.this, OrderInfoActivity.class);
                                    intent.putExtra("sn_ordersn", mList.get(position).getSn_ordersn());
                                    startActivity(intent);
                                }

                                break;
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_payState:

                // Swaps the label's end icon between the close and open arrows. setBounds is
                // needed because setCompoundDrawables draws with the drawable's own bounds.
                if(!isStateClick){
                    Drawable drawable= getResources().getDrawable(R.mipmap.iv_btn_close);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_payState.setCompoundDrawables(null,null,drawable,null);
                    isStateClick = true;
                }else{
                    Drawable drawable= getResources().getDrawable(R.mipmap.iv_btn_open);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_payState.setCompoundDrawables(null,null,drawable,null);
                    isStateClick = false;
                }

                showStatePop();

                break;
        }
    }

    @Override
    public void onLastItemVisible() {
        // Loads the next page only while the last reply reported more pages. That request keeps
        // the current search text and state filter.
        if (hasMore) {
            rc.onLoadMore();
            page++;
            getOrderInfo(page, searchStr, stateStr);
        }
    }

    /**
     * A refresh drops the stored search and state filter as well, and reloads page 1 of the
     * unfiltered list.
     */
    @Override
    public void onRefresh() {
        page = 1;
        searchStr = "";
        stateStr = "";
        mList.clear();
        getOrderInfo(page, "","");
    }

    /**
     * Toggles the state grid between shown and gone.
     */
    private void showStatePop(){
        if(rcState.getVisibility() == View.VISIBLE){
            rcState.setVisibility(View.GONE);
        }else{
            rcState.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the soft keyboard attached to the given view's window.
     */
    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
