/*
 * Shows a vertical, pull-to-refresh list of coupon entries for the service named in the fragment
 * arguments. onCreateView wires the inner list, the adapter and both scroll listeners.
 * obtainJsonData handles responses with request code 0: it appends the parsed entries to mList and
 * updates visibility and load-more state. The page, hasMore and mList fields are shared between
 * that handler and the refresh and last-item callbacks, which reset or advance the page counter.
 */
package com.draderel.doormutual.Fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.draderel.doormutual.Adapter.ServiceCouponAdapter;
import com.draderel.doormutual.R;
import com.draderel.doormutual.bean.UserGetTicketBean;
import com.draderel.doormutual.view.pulltorefresh.PullToRefreshBase;
import com.draderel.doormutual.view.pulltorefresh.PullToRefreshRecyclerView;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

public class ServiceCentreFragment_Coupon extends BaseFragment implements PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener {


    @BindView(R.id.pullRc)
    PullToRefreshRecyclerView pullRc;
    /**
     * Built over mList in onCreateView, and handed the same list again through setData after each
     * paged response.
     */
    private ServiceCouponAdapter mAdapter;
    private List<UserGetTicketBean.InfoBean> mList = new ArrayList<>();
    private UserGetTicketBean userGetTicketBean;
    /**
     * One-based page counter, reset to 1 on refresh and advanced only while hasMore is true.
     */
    private int page = 1;
    /**
     * Set from the last response; it is false until one arrives, so reaching the end of the list
     * does nothing before the first page is handled.
     */
    private boolean hasMore;
    /**
     * Service title read from the "title" argument; stays empty when the fragment has no
     * arguments.
     */
    private String server = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_centre_coupon, container, false);
        ButterKnife.bind(this, view);
        Bundle args = getArguments();
        if (args != null) {
            server = args.getString("title", "");
            Log.e("我的服务号",server);
        }
        pullRc.getRefreshableView().setNestedScrollingEnabled(false);
        mAdapter = new ServiceCouponAdapter(mList, getContext());
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        pullRc.getRefreshableView().setLayoutManager(manager);
        pullRc.getRefreshableView().setAdapter(mAdapter);
        pullRc.setOnRefreshListener(this);
        pullRc.setOnLastItemVisibleListener(this);
        return view;
    }

    @Override
    protected void obtainJsonData(int what, Response<String> response) {
        super.obtainJsonData(what, response);
        switch (what) {
            case 0:
                // Both the refresh and the load-more indicators are stopped, whichever one started
                // the request.
                pullRc.onRefreshComplete();
                pullRc.onLoadFinish();
                userGetTicketBean = new Gson().fromJson(data, UserGetTicketBean.class);
                // A null info array adds nothing, and entries from earlier pages stay in place.
                if (userGetTicketBean.getInfo() != null) {
                    mList.addAll(userGetTicketBean.getInfo());
                }
                // The list is hidden when no entries have accumulated across all pages loaded so
                // far.
                if (mList.size() > 0) {
                    pullRc.setVisibility(View.VISIBLE);
                } else {
                    pullRc.setVisibility(View.GONE);
                }
                // When the reported page is 0 or below, hasMore keeps its previous value and the
                // adapter is not handed the list. Example: page 2 with countnum 5 gives hasMore
                // true, while page 5 with countnum 5 gives false and turns load-more off.
                if (userGetTicketBean.getPage() > 0) {
                    int countnum = userGetTicketBean.getCountnum();
                    hasMore = userGetTicketBean.getPage() < countnum ? true : false;
                    pullRc.setHasMore(hasMore);
                    pullRc.setLoadMoreEnabled(hasMore);
                    mAdapter.setData(mList);
                    mAdapter.setonItemClickListener(new ServiceCouponAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                        }
                    });
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh() {
        // Clears the accumulated entries so the next handled page starts a new list instead of
        // being appended.
        page = 1;
        mList.clear();
    }

    @Override
    public void onLastItemVisible() {
        // page is incremented after onLoadMore, so the counter names the page the next load should
        // fetch; with hasMore false nothing changes.
        if (hasMore) {
            pullRc.onLoadMore();
            ++page;
        }
    }
}
