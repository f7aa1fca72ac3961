/*
 * Shows a paged list of nearby stores fetched from the "nearby_store" endpoint, with a search box,
 * a three-entry state filter grid, pull-to-refresh and load-more. getBusinessInfo stores the
 * search and state strings and sends request id 0 through noHttpGet; obtainJsonData, on id 0,
 * parses the inherited data field, appends the page to mList and hands the list to the adapter,
 * updating hasMore from page and pages. A new query from the filter, search, refresh or onRestart
 * resets page to 1 and clears mList before sending, while load-more increments page and repeats
 * the stored search and state. The item click handler reads status and ids from mList by position.
 */
package com.draderel.doormutual.Activity.User;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import com.draderel.doormutual.Activity.ExamineBusinessActivity;
import com.draderel.doormutual.Adapter.User.LotteryStateAdapter;
import com.draderel.doormutual.Adapter.User.NearbyBusinessAdapter;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.JavaBean.User.LotteryLevelBean;
import com.draderel.doormutual.JavaBean.User.NearbyBusinessesBean;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.view.pulltorefresh.PullToRefreshBase;
import com.draderel.doormutual.view.pulltorefresh.PullToRefreshRecyclerView;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

public class NearbyBusinessesActivity extends BaseActivity implements PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener, View.OnClickListener {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.ed_search)
    EditText edSearch;
    @BindView(R.id.rc_state)
    RecyclerView rcState;
    @BindView(R.id.rc)
    PullToRefreshRecyclerView rc;
    @BindView(R.id.tv_state)
    TextView tv_state;
    /**
     * Page number of the next request; starts at 1 and goes back to 1 on every new query.
     */
    private int page = 1;
    private int maxPage;
    private int currentPage;
    /**
     * Set from the last response only; onLastItemVisible requests nothing while it is false.
     */
    private boolean hasMore;
    /**
     * Filters of the last request, overwritten in getBusinessInfo and reused by load-more so later
     * pages match the first.
     */
    private  String  searchStr;
    private  String  stateStr;
    private NearbyBusinessAdapter   nearAdapter;
    private List<NearbyBusinessesBean.DataBean> mList=new ArrayList<>();
    /**
     * Tracks which arrow icon tv_state shows; it flips on each tv_state click together with the
     * grid's visibility.
     */
    private boolean isStateClick=false;

    private LotteryStateAdapter orderStateAdapter;
    private List<LotteryLevelBean> mOrderStateList=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_naerby_businesses);
        ButterKnife.bind(this);

        nearAdapter = new NearbyBusinessAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rc.getRefreshableView().setLayoutManager(linearLayoutManager);
        rc.getRefreshableView().setAdapter(nearAdapter);
        rc.setOnRefreshListener(this);
        rc.setOnLastItemVisibleListener(this);
        tv_state.setOnClickListener(this);
        rlBack.setOnClickListener(this);

        // Order matters: the item click handler maps position 0 to state "-1", 1 to "3" and 2 to
        // "1".
        mOrderStateList.add(new LotteryLevelBean("已拒绝"));
        mOrderStateList.add(new LotteryLevelBean("待审核"));
        mOrderStateList.add(new LotteryLevelBean("已通过"));

        orderStateAdapter=new LotteryStateAdapter(mOrderStateList);
        // Four columns for three labels, so the grid stays on one row.
        GridLayoutManager gridLayoutManager=new GridLayoutManager(this,4);
        rcState.setLayoutManager(gridLayoutManager);
        rcState.setAdapter(orderStateAdapter);
        orderStateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Each branch clears the list, calls onClick(tv_state) to flip the arrow and hide
                // the grid, then asks for page 1 with an empty search, so a filter drops any
                // search text; tapping the second label sends state "3".
                if (position==0){
                    page = 1;
                    mList.clear();
                    onClick(tv_state);
                    getBusinessInfo(page,"","-1");
                }else if(position==1){
                    page = 1;
                    mList.clear();
                    onClick(tv_state);
                    getBusinessInfo(page,"","3");
                }else if (position==2){
                    page = 1;
                    mList.clear();
                    onClick(tv_state);
                    getBusinessInfo(page,"","1");
                }
            }
        });
        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard(edSearch);
                    // A search sends an empty state, so it cancels any state filter chosen before.
                    searchStr=edSearch.getText()+"";
                    page = 1;
                   mList.clear();
                    getBusinessInfo(page,searchStr,"");
                    // Consumed, so the platform does not send it on as an Enter key that would
                    // search again.
                    return true;
                }
                return false;
            }
        });
        initDatas();
    }

    private void initDatas() {
        getBusinessInfo(page,"","");
    }

    @Override
    protected void obtainJsonData(int what, Response<String> response) {
        super.obtainJsonData(what, response);
        // Only request id 0 is sent from here, so other ids are ignored.
        if (what==0){
            // Ends both the refresh and the load-more indicators, whichever started this request.
            rc.onRefreshComplete();
            rc.onLoadFinish();
            NearbyBusinessesBean   nearbyBean=new Gson().fromJson(data, NearbyBusinessesBean.class);
            // A null data list hides the whole list view, even on a load-more page.
            if (nearbyBean.getData()!=null){
                mList.addAll(nearbyBean.getData());
                rc.setVisibility(View.VISIBLE);
            }else {
                rc.setVisibility(View.GONE);
            }
            // Paging and the adapter update only happen when page is above 0; with page 2 of 3
            // hasMore is true, with page 3 of 3 it is false and load-more is turned off.
            if (nearbyBean.getPage() > 0) {
                maxPage = nearbyBean.getPages();
                currentPage = nearbyBean.getPage();
                hasMore = currentPage < maxPage;
                rc.setHasMore(hasMore);
                rc.setLoadMoreEnabled(hasMore);
                nearAdapter.setData(mList);

            }
            // Registered again on every response; it reads mList when clicked, so positions must
            // match the list the adapter was given.
            nearAdapter.setonItemClickListener(new NearbyBusinessAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (view.getId()==R.id.tv_state){
                        Intent intent=new Intent(NearbyBusinessesActivity.this,ExamineBusinessActivity.class);
                        intent.putExtra("state",mList.get(position).getStatus());
                        intent.putExtra("aid",mList.get(position).getA_id());
                        intent.putExtra("nid",mList.get(position).getN_id());
                        startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Stores the filters before sending so onLastItemVisible can repeat the same query; each page
     * asks for 15 rows.
     */
    private void getBusinessInfo(int pages,String search,String states){
        searchStr=search;
        stateStr=states;
        Request<String> stringRequest=new StringRequest(NetUrl.getNetUrl("nearby_store"));
        stringRequest.add("device", Configure.USER.getDevice());
        stringRequest.add("userid",Configure.USER.getUid());
        stringRequest.add("page",pages);
        stringRequest.add("search",search);
        stringRequest.add("state",states);
        stringRequest.add("pageNum",15);
        noHttpGet(0,stringRequest,true);
    }


    @Override
    public void onLastItemVisible() {
        // After page 1 of 3 arrives, reaching the last item raises page to 2 and resends the
        // stored search and state.
        if (hasMore) {
            rc.onLoadMore();
            page++;
            getBusinessInfo(page,searchStr,stateStr);
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh drops both filters but leaves the text in the search box as typed.
        page = 1;
        mList.clear();
        getBusinessInfo(page,"","");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_state:
                if (!isStateClick) {
                    Drawable drawable = getResources().getDrawable(R.mipmap.iv_btn_close);
                    // Bounds are required because setCompoundDrawables, unlike its
                    // intrinsic-bounds variant, draws nothing for a drawable without bounds.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_state.setCompoundDrawables(null, null, drawable, null);
                    isStateClick = true;
                } else {
                    Drawable drawable = getResources().getDrawable(R.mipmap.iv_btn_open);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_state.setCompoundDrawables(null, null, drawable, null);
                    isStateClick = false;
                }
                // Toggles grid visibility apart from isStateClick; the two stay in step only
                // because both flip on each click.
                showStatePop();
                break;
        }
    }

    private void showStatePop() {
        if (rcState.getVisibility() == View.VISIBLE) {
            rcState.setVisibility(View.GONE);
        } else {
            rcState.setVisibility(View.VISIBLE);
        }
    }

    public void hideKeyboard(View v){
        InputMethodManager imm = (InputMethodManager) v.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Closes the soft keyboard for the window that holds v, with no extra flags.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
}

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads from page 1 without filters whenever the activity is restarted, such as after
        // returning from ExamineBusinessActivity.
        onRefresh();
    }
}
