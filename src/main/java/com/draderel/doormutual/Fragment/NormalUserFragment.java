/*
 * Shows a paged list of users for one server, fetched ten at a time with request id 1 and appended
 * to mList, which the adapter shares. Pull-to-refresh clears the list and reloads page 1. Reaching
 * the last row asks for the next page only while the last response reported more pages. onAttach
 * must run before onCreateView, because initData builds the adapter and layout manager from
 * mActivity. Tapping a row's tv_state view opens NormalUserActivity with that row's fields as
 * extras.
 */
package com.draderel.doormutual.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.draderel.doormutual.Activity.NormalUserActivity;
import com.draderel.doormutual.Adapter.User.NormalUserAdapter;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.JavaBean.NormalUserBean;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.view.pulltorefresh.PullToRefreshBase;
import com.draderel.doormutual.view.pulltorefresh.PullToRefreshRecyclerView;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

public class NormalUserFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener, PullToRefreshBase.OnLastItemVisibleListener {
    private Activity mActivity;
    @BindView(R.id.rc)
    PullToRefreshRecyclerView rc;
    private NormalUserAdapter mAdapter;
    /**
     * The same list object is given to the adapter in initData and again through setmList;
     * responses append to it and onRefresh empties it.
     */
    private List<NormalUserBean.DataBean> mList = new ArrayList<>();
    private String mServer;
    /**
     * Next page number to request; reset to 1 on refresh and only raised in onLastItemVisible.
     */
    private int page = 1;
    /**
     * True only when the last response's page was below its pages count; it gates
     * onLastItemVisible.
     */
    private boolean hasMore;
    private int maxPage;
    private int currentPage;

    /**
     * The server string is stored in the fragment arguments; onCreateView reads it back into
     * mServer.
     */
    public static NormalUserFragment newInstance(String server) {
        Bundle args = new Bundle();
        NormalUserFragment fragment = new NormalUserFragment();
        args.putString("server", server);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_normal_user, null);
        ButterKnife.bind(this, view);
        // mServer must be set before initData, because initData sends the first request and that
        // request includes it.
        mServer = getArguments().getString("server");
        initData();
        return view;
    }

    private void initData() {
        mAdapter = new NormalUserAdapter(mList, mActivity);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rc.getRefreshableView().setLayoutManager(manager);
        rc.getRefreshableView().setAdapter(mAdapter);
        rc.setOnRefreshListener(this);
        rc.setOnLastItemVisibleListener(this);
        mList.clear();
        // Only clicks whose view id is tv_state open the detail screen; postion indexes mList, so
        // adapter rows must follow list order.
        mAdapter.setonItemClickListener(new NormalUserAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                switch (view.getId()) {
                    case R.id.tv_state:
                        Intent intent = new Intent(mActivity, NormalUserActivity.class);
                        intent.putExtra("name", mList.get(postion).getNickName());
                        intent.putExtra("mobile", mList.get(postion).getMobile());
                        intent.putExtra("invite_name", mList.get(postion).getInvite_name());
                        intent.putExtra("invite", mList.get(postion).getInvite());
                        intent.putExtra("money", mList.get(postion).getMoney());
                        intent.putExtra("time", mList.get(postion).getTime());
                        intent.putExtra("uid", mList.get(postion).getUid());
                        intent.putExtra("img", mList.get(postion).getUserIcon());
                        startActivity(intent);
                        break;
                }
            }
        });
        getOrdinaryUser(page);
    }

    @Override
    protected void obtainJsonData(int what, Response<String> response) {
        super.obtainJsonData(what, response);
        if (what == 1) {
            // Both indicators are stopped before parsing, so a page with no data still ends the
            // spinner.
            rc.onRefreshComplete();
            rc.onLoadFinish();
            NormalUserBean normalUserBean = new Gson().fromJson(data, NormalUserBean.class);
            if (normalUserBean.getData() != null) {
                // Appends to the rows from earlier pages; onRefresh clears the list first, so page
                // 1 is not added twice.
                mList.addAll(normalUserBean.getData());
            }
            // When pages is 0 the adapter is updated and hasMore becomes false.
            // With page 3 of 3, hasMore becomes false and paging stops.
            if (normalUserBean.getPages() > 0) {
                maxPage = normalUserBean.getPages();
                currentPage = normalUserBean.getPage();
                // For example, page 2 of 3 gives hasMore true, and the next last-item event
                // requests page 3.
                hasMore = currentPage >= maxPage ? false : true;
            } else {
                hasMore = false;
            }
            rc.setHasMore(hasMore);
            rc.setLoadMoreEnabled(hasMore);
            mAdapter.setmList(mList);
        }
    }

    private void getOrdinaryUser(int i) {
        Request<String> request = new StringRequest(NetUrl.getNetUrl("ordinary_users"));
        request.add("device", Configure.USER.getDevice());
        request.add("userid", Configure.USER.getUid());
        request.add("server", mServer);
        request.add("page", i);
        // Each request asks for 10 rows with state 1; the page number comes from the caller.
        request.add("page_num", 10);
        request.add("state", 1);
        noHttpGet(1, request, true);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Override
    public void onRefresh() {
        page = 1;
        // The list is emptied and pushed to the adapter before the reload, so old rows disappear
        // at once and the response does not duplicate them.
        mList.clear();
        mAdapter.setmList(mList);
        getOrdinaryUser(page);
    }

    @Override
    public void onLastItemVisible() {
        if (hasMore) {
            rc.onLoadMore();
            // The page is raised before the request, so after page 1 the next call asks for page
            // 2.
            page++;
            getOrdinaryUser(page);
        }
    }
}
