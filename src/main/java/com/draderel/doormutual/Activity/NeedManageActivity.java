/*
 * Shows a paged list of demand records for one server id taken from the intent, ten records per
 * page. onCreate reads the id, sets up the pull-to-refresh recycler through initdata and requests
 * page 1. Every reply arrives in obtainJsonData under request code 1, which appends records and
 * updates the paging state. Pull-down refresh and returning to the screen both clear the list and
 * restart at page 1. Reaching the last item fetches the next page only while hasMore allows it.
 */
package com.draderel.doormutual.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.draderel.doormutual.Activity.User.NeedManageDealActivity;
import com.draderel.doormutual.Adapter.User.NeedManageAdapter;
import com.draderel.doormutual.JavaBean.User.ServerDemandBean;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.view.pulltorefresh.PullToRefreshBase;
import com.draderel.doormutual.view.pulltorefresh.PullToRefreshRecyclerView;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

public class NeedManageActivity extends BaseActivity implements View.OnClickListener,PullToRefreshBase.OnRefreshListener,PullToRefreshBase.OnLastItemVisibleListener {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.pullRc)
    PullToRefreshRecyclerView pullRc;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    private int maxPage;//获取数据最大页数
    private int currentPage;//当前页
    /**
     * Rewritten from each reply and read by onLastItemVisible; it starts false, so no next page is
     * requested before a reply reports one.
     */
    private boolean hasMore;//是否有更多数据
    private String member_server;//实名id
    private NeedManageAdapter mAdapter;
    /**
     * The adapter holds this same list, and click positions index into it, so appending or
     * clearing here changes what the rows show.
     */
    private List<ServerDemandBean.DataBean> mList = new ArrayList<>();
    /**
     * Page of the latest request; it is raised only in onLastItemVisible and reset to 1 in
     * onRefresh.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_need_manage);
        ButterKnife.bind(this);
        // The extra is stored only when it is non-empty; otherwise member_server stays null and is
        // sent that way.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("member_server"))) {
            member_server = getIntent().getStringExtra("member_server");
        }
        initdata();
        rlBack.setOnClickListener(this);
        getDemandinfo(page);
    }

    private void initdata() {
        mAdapter = new NeedManageAdapter(mList, this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        pullRc.getRefreshableView().setLayoutManager(manager);
        pullRc.getRefreshableView().setAdapter(mAdapter);
        pullRc.setOnRefreshListener(this);
        pullRc.setOnLastItemVisibleListener(this);
        mAdapter.setonItemClickListener(new NeedManageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                switch (view.getId()) {
                    // Only the deal button reacts; it passes the server id and the id of the
                    // record at the clicked position.
                    case R.id.tv_toDeal:
                        //立即处理
                        Intent intent = new Intent(NeedManageActivity.this, NeedManageDealActivity.class);
                        intent.putExtra("server", member_server);//实名号
                        intent.putExtra("id", mList.get(position).getId());
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    @Override
    protected void obtainJsonData(int what, Response<String> response) {
        super.obtainJsonData(what, response);
        // Code 1 matches the request from getDemandinfo, and the inherited data string holds the
        // reply body parsed below.
        if (what == 1) {
            // Both loading indicators stop before parsing, so they end even when the reply has no
            // records.
            pullRc.onRefreshComplete();//下拉刷新
            pullRc.onLoadFinish();//普通上拉加载
            Gson gson = new Gson();
            ServerDemandBean serverDemandBean = gson.fromJson(data, ServerDemandBean.class);
            if (null != serverDemandBean) {
                mList.addAll(serverDemandBean.getData());
            }
            if (mList.size() > 0) {
                pullRc.setVisibility(View.VISIBLE);
                rlEmpty.setVisibility(View.GONE);
            } else {
                pullRc.setVisibility(View.GONE);
                rlEmpty.setVisibility(View.VISIBLE);
            }
            // Paging state and the adapter list change only when the reply has a page above zero;
            // otherwise hasMore keeps its old value. Example: page 2 of 3 gives hasMore true, and
            // page 3 of 3 gives false and turns load-more off.
            if (null != serverDemandBean && serverDemandBean.getPage() > 0) {
                maxPage = serverDemandBean.getPages();
                currentPage = serverDemandBean.getPage();
                hasMore = currentPage >= maxPage ? false : true;
                pullRc.setHasMore(hasMore);
                pullRc.setLoadMoreEnabled(hasMore);
                mAdapter.setmList(mList);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }

    }
    //获取数据
    private void getDemandinfo(int pageNo) {
        // Sends the server id, the page number and a page size of 10, and routes the reply to code
        // 1.
        StringRequest requestStr = new StringRequest(NetUrl.getNetUrl("server_demand_see"));
        requestStr.add("server", member_server);
        requestStr.add("page", pageNo);
        requestStr.add("pageNum", 10);
        noHttpGet(1, requestStr, true);
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this screen, for example from the deal screen, reloads from page 1.
        onRefresh();
    }

    //刷新
    @Override
    public void onRefresh() {
        page = 1;
        mList.clear();
        mAdapter.notifyDataSetChanged();
        getDemandinfo(page);
    }

    //加载更多
    @Override
    public void onLastItemVisible() {
        if (hasMore) {
            // page rises only while hasMore is true, so scrolling to the end after the last page
            // sends nothing.
            pullRc.onLoadMore();
            page++;
            getDemandinfo(page);
        }
    }
}
