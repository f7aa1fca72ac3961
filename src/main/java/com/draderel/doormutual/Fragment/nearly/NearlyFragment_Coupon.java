/*
 * Shows the current user's coupons for the current store in a pull-to-refresh list, fetched 20 per
 * page, and sends a claim request when a coupon is tapped. initView and the refresh and scroll
 * callbacks send requests, and obtainJsonData handles every response by its request code: 0 is a
 * list page and 1 is a claim result. The fields page, hasMore and mList are shared by these
 * callbacks, and the adapter reads mList directly. Every request reads the user's id and device,
 * so each caller first checks that Configure.USER is non-null.
 */
package com.draderel.doormutual.Fragment.nearly;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.draderel.doormutual.Adapter.ServiceCouponAdapter;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.Fragment.BaseFragment;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.Utils.Globals;
import com.draderel.doormutual.bean.UserGetTicketBean;
import com.draderel.doormutual.view.pulltorefresh.PullToRefreshBase;
import com.draderel.doormutual.view.pulltorefresh.PullToRefreshRecyclerView;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

public class NearlyFragment_Coupon extends BaseFragment implements PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener {

    @BindView(R.id.pullRc)
    PullToRefreshRecyclerView pullRc;
    @BindView(R.id.rl_recy)
    RelativeLayout rl_recy;
    @BindView(R.id.ll_notice)
    LinearLayout ll_notice;
    /**
     * Starts false, so scrolling to the end does nothing until a page response with a positive
     * countnum sets it.
     */
    private boolean hasMore;
    /**
     * The adapter is built on this same list instance, so it is cleared and refilled in place,
     * never replaced.
     */
    private List<UserGetTicketBean.InfoBean> mList = new ArrayList<>();
    private ServiceCouponAdapter mAdapter;
    /**
     * One-based page number. Refresh and the claim response reset it to 1, and the end-of-list
     * callback raises it.
     */
    private int page = 1;
    private UserGetTicketBean userGetTicketBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nearly_coupon, container, false);
        // Binding must happen before initView, because initView reads pullRc.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        pullRc.getRefreshableView().setNestedScrollingEnabled(false);
        mAdapter = new ServiceCouponAdapter(mList, getContext());
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        pullRc.getRefreshableView().setLayoutManager(manager);
        pullRc.getRefreshableView().setAdapter(mAdapter);
        /**
         * 上下啦刷新监听
         */
        pullRc.setOnRefreshListener(this);
        pullRc.setOnLastItemVisibleListener(this);
        if (Configure.USER != null) UserGetServerTicket(page);
    }


    @Override
    protected void obtainJsonData(int what, Response<String> response) {
        super.obtainJsonData(what, response);
        switch (what) {
            case 0:
                // Both the refresh indicator and the load-more indicator are stopped, whichever
                // one started the request.
                pullRc.onRefreshComplete();
                pullRc.onLoadFinish();
                // The first page replaces the list; later pages are appended to it.
                if (page == 1) {
                    mList.clear();
                }
                userGetTicketBean = new Gson().fromJson(data, UserGetTicketBean.class);
                if (userGetTicketBean.getInfo() != null) {
                    mList.addAll(userGetTicketBean.getInfo());
                }
                // The list is hidden when it is empty after merging, and shown otherwise.
                if (mList.size() > 0) {
                    pullRc.setVisibility(View.VISIBLE);
                } else {
                    pullRc.setVisibility(View.GONE);
                }
                // If countnum is zero or less, hasMore, the load-more flags, the adapter data and
                // the click listener all keep their previous state.
                if (userGetTicketBean.getCountnum() > 0) {
                    // countnum is the number of coupons in all pages.
                    hasMore = mList.size() < userGetTicketBean.getCountnum();
                    pullRc.setHasMore(hasMore);
                    pullRc.setLoadMoreEnabled(hasMore);
                    mAdapter.setData(mList);
                    // The listener is installed again on each page. It maps the tapped position to
                    // mList to find the coupon id to claim.
                    mAdapter.setonItemClickListener(new ServiceCouponAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            UserObtainTicketTicket(mList.get(position).getId());
                        }
                    });

                }

                break;

            case 1:
                showToast(errorMsg);
                // After a claim response the list is reloaded from page 1, so the handler clears
                // mList before refilling it.
                page = 1;
                UserGetServerTicket(page);
                break;
        }

    }

    /**
     * The page parameter shadows the field. The page size is fixed at 20, which is the step
     * assumed by the hasMore comparison.
     */
    private void UserGetServerTicket(int page) {
        StringRequest request = new StringRequest(NetUrl.getNetUrl("user_get_server_ticket"));
        request.add("userid", Configure.USER.getUid());
        request.add("device", Configure.USER.getDevice());
        request.add("server", Globals.getStoreId());
        request.add("page", page);
        request.add("pagenum", "20");
        // Request code 0 routes the response to the list branch of obtainJsonData.
        noHttpGet(0, request);
    }

    private void UserObtainTicketTicket(String ticket_id) {
        StringRequest request = new StringRequest(NetUrl.getNetUrl("user_obtain_ticket"));
        request.add("userid", Configure.USER.getUid());
        request.add("device", Configure.USER.getDevice());
        request.add("server", Globals.getStoreId());
        request.add("ticket_id", ticket_id);
        // Request code 1 routes the response to the branch that shows a toast and reloads.
        noHttpGet(1, request, true);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh() {
        page = 1;
        // The list is cleared at once, so the old items disappear before the first page arrives.
        mList.clear();
        if (Configure.USER != null) UserGetServerTicket(page);
    }

    @Override
    public void onLastItemVisible() {
        // Paging advances only while the server reports more coupons than are shown.
        if (hasMore) {
            pullRc.onLoadMore();
            // The page is raised before the request, so the response sees page > 1 and appends to
            // the list.
            page++;
            if (Configure.USER != null) UserGetServerTicket(page);
        }
    }
}
