/*
 * Shows a paged, pull-to-refresh list of city-master entries and lets the user switch its sort
 * order. onCreateView wires up the list and requests page 1. Every page response arrives in
 * obtainJsonData under tag 0, which appends rows to mList, updates the hasMore flag and hands the
 * list to the adapter. onRefresh and the tv_phone toggle both restart from page 1 with an empty
 * list, while onLastItemVisible asks for the next page only while hasMore is true. The page
 * counter, mSort and mList are shared by all these paths, so each request uses the current sort.
 */
package com.draderel.doormutual.Fragment.User;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.draderel.doormutual.Activity.User.CityMasterInfoActivity;
import com.draderel.doormutual.Adapter.User.CityMasterAdapert;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.Fragment.BaseFragment;
import com.draderel.doormutual.JavaBean.User.CityMaserBean;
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
 * 城市大师
 */
public class CityMasertManagerFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener, PullToRefreshBase.OnLastItemVisibleListener, View.OnClickListener {
    private PullToRefreshRecyclerView cityRc;
    private CityMasterAdapert mAdapter;
    /**
     * Rows gathered across pages. The same list object is passed to the adapter and is read by the
     * item click listener at click time.
     */
    private List<CityMaserBean.DataBean> mList = new ArrayList<>();
    /**
     * Next page number to request, starting at 1. It is advanced locally before each load-more
     * request rather than taken from the server's page field.
     */
    private int page = 1;
    private int maxPage;
    private int currentPage;
    private boolean hasMore;
    /**
     * Sort value sent with each list request; the tv_phone toggle switches it between "1" and "2".
     */
    private String mSort = "1";
    private TextView tv_phone;
    private ImageView iv_SaleState;
    /**
     * Tracks the tv_phone toggle, so each tap flips both the sort value and the switch image.
     */
    private boolean mobileClick = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_city_master, null);
        cityRc = view.findViewById(R.id.rc);
        tv_phone = view.findViewById(R.id.tv_phone);
        iv_SaleState = view.findViewById(R.id.iv_SaleState);
        mAdapter = new CityMasterAdapert(getContext());
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        cityRc.getRefreshableView().setLayoutManager(manager);
        cityRc.getRefreshableView().setAdapter(mAdapter);
        // The first request goes out with page 1 and the default sort before the refresh and
        // load-more listeners are attached.
        initDatas();
        cityRc.setOnRefreshListener(this);
        cityRc.setOnLastItemVisibleListener(this);
        tv_phone.setOnClickListener(this);
        mList.clear();

        return view;
    }

    private void initDatas() {
        getCityMaserInfo(page, mSort);
    }

    /**
     * 城市大师管理列表请求
     */
    private void getCityMaserInfo(int page, String sort) {
        // Tag 0 routes the response to the case 0 branch of obtainJsonData. Each request asks for
        // 20 rows of the given page.
        Request<String> request = new StringRequest(NetUrl.getNetUrl("select_dorg"));
        request.add("device", Configure.USER.getDevice());
        request.add("userid", Configure.USER.getUid());
        request.add("state", 1);
        request.add("sort", sort);
        request.add("page", page);
        request.add("page_count", 20);
        noHttpGet(0, request, true);

    }


    @Override
    protected void obtainJsonData(int what, Response<String> response) {
        super.obtainJsonData(what, response);
        switch (what) {
            case 0:
                cityRc.onRefreshComplete();
                cityRc.onLoadFinish();
                // data is not declared here, so it is inherited from BaseFragment;
                // super.obtainJsonData runs first, before this parse.
                CityMaserBean cityMaserBean = new Gson().fromJson(data, CityMaserBean.class);

                if (cityMaserBean.getData() != null) {
                    mList.addAll(cityMaserBean.getData());
                    cityRc.setVisibility(View.VISIBLE);
                } else {
                    // With no data list, the list is hidden only when no rows are loaded.
                    cityRc.setVisibility(mList.size() > 0 ? View.VISIBLE : View.GONE);
                }
                // If pages is 0, the adapter is updated and hasMore becomes false. Example: page 2
                // of pages 3 gives hasMore true, and page 3 of 3 gives false.
                if (cityMaserBean.getPages() > 0) { //如果返回的有数据
                    maxPage = cityMaserBean.getPages();
                    currentPage = cityMaserBean.getPage();
                    hasMore = currentPage < maxPage ? true : false;
                } else {
                    hasMore = false;
                }
                cityRc.setHasMore(hasMore);
                cityRc.setLoadMoreEnabled(hasMore);
                mAdapter.setData(mList);

                // The listener is set again on every response. It looks rows up in mList by
                // position when tapped, so it sees all rows loaded so far.
                mAdapter.setonItemClickListener(new CityMasterAdapert.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        switch (view.getId()) {
                            case R.id.cl://item
                                // Status "0" or "-1" opens the info screen by apply_id with an
                                // empty uid. Status "1" opens it by the row's userid with an empty
                                // apply_id. Any other status does nothing.
                                if (mList.get(position).getStatus().equals("0") || mList.get(position).getStatus().equals("-1")) { //如果是去申请
                                    Intent mIntent = new Intent(getContext(), CityMasterInfoActivity.class);
                                    mIntent.putExtra("apply_id", mList.get(position).getApply_id());
                                    mIntent.putExtra("uid", "");
                                    getContext().startActivity(mIntent);
                                } else if (mList.get(position).getStatus().equals("1")) { //如果已申请则进
                                    Intent mIntent = new Intent(getContext(), CityMasterInfoActivity.class);
                                    mIntent.putExtra("apply_id", "");
                                    mIntent.putExtra("uid", mList.get(position).getUserid());
                                    getContext().startActivity(mIntent);
                                }
                                break;
                        }
                    }
                });
                break;
        }

    }

    @Override
    public void onRefresh() {
        // Resetting page and emptying both mList and the adapter before the request keeps old rows
        // from mixing with the new page 1.
        page = 1;
        mList.clear();
        mAdapter.setData(mList);
        getCityMaserInfo(page, mSort);
    }

    @Override
    public void onLastItemVisible() {
        // Example: after page 1 of 3 loads, hasMore is true, so this requests page 2. After page 3
        // it is false, and scrolling to the end again sends nothing.
        if (hasMore) {
            Log.d("CityMasterList", "加载更多");
            cityRc.onLoadMore();
            page = page + 1;
            getCityMaserInfo(page, mSort);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_phone:
                if (!mobileClick) { //如果没被选中
                    iv_SaleState.setImageResource(R.mipmap.iv_btn_open);
                    mSort = "2";
                    mobileClick = true;
                    // A new sort puts the earlier pages in the wrong order, so the list is
                    // reloaded from page 1 through onRefresh.
                    onRefresh();
                } else if (mobileClick) {
                    iv_SaleState.setImageResource(R.mipmap.iv_btn_close);
                    mSort = "1";
                    mobileClick = false;
                    onRefresh();
                }
                break;
        }
    }
}
