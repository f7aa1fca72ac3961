/*
 * Shows a paged, pull-to-refresh list of service work records for the current user, requested with
 * state 2 and a sort order of "1" or "2". onCreateView wires up the list and sends the page-1
 * request. Each what-0 reply is appended to mList, sets load-more from the reply's page and pages
 * values, and hands mList to the adapter. Pull-down refresh clears mList and asks for page 1
 * again, and reaching the last row asks for the next page while hasMore is true. Tapping tv_phone
 * flips the sort and refreshes, and tapping a row opens ServerWorkInfoActivity keyed by the row's
 * status.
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
import androidx.recyclerview.widget.OrientationHelper;

import com.google.gson.Gson;
import com.draderel.doormutual.Activity.User.ServerWorkInfoActivity;
import com.draderel.doormutual.Adapter.User.ServerWorkAdapter;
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

public class ServerWorkFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener, PullToRefreshBase.OnLastItemVisibleListener, View.OnClickListener {

    private PullToRefreshRecyclerView rc;
    private ServerWorkAdapter mAdapter;
    private List<CityMaserBean.DataBean> mList = new ArrayList<>();
    /**
     * Page number sent with the next request; onRefresh resets it to 1 and onLastItemVisible
     * increments it.
     */
    private int page = 1;

    private int maxPage; //最大页数
    private int currentPage; //当前页
    /**
     * True while the server's page is below its page count; only this flag lets onLastItemVisible
     * fetch another page.
     */
    private boolean hasMore;
    private TextView tv_phone;
    private ImageView iv_SaleState;
    private String mSort = "1"; //排序方式，点击tv_phone在"1"和"2"之间切换
    /**
     * Tracks which sort is active: false means "1" with the closed icon, true means "2" with the
     * open icon.
     */
    private boolean mobileClick = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_city_master, null);
        rc = (PullToRefreshRecyclerView) view.findViewById(R.id.rc);
        tv_phone = (TextView) view.findViewById(R.id.tv_phone);
        iv_SaleState = (ImageView) view.findViewById(R.id.iv_SaleState);
        initDatas();
        mAdapter = new ServerWorkAdapter(getContext());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        rc.getRefreshableView().setLayoutManager(linearLayoutManager);
        rc.getRefreshableView().setAdapter(mAdapter);
        mList.clear();
        rc.setOnRefreshListener(this);
        rc.setOnLastItemVisibleListener(this);
        tv_phone.setOnClickListener(this);
        return view;
    }

    private void initDatas() {
        getCityMaserInfo(page,mSort);
        tv_phone.setText("服务次数");
    }

    /**
     * Builds a "select_dorg" request for one page of 20 rows with the given sort; the reply
     * returns to obtainJsonData under what code 0.
     */
    private void getCityMaserInfo(int page,String sort) {
        Request<String> request = new StringRequest(NetUrl.getNetUrl("select_dorg"));
        request.add("device", Configure.USER.getDevice());
        request.add("userid", Configure.USER.getUid());
        request.add("state", 2);
        request.add("sort", sort);
        request.add("page", page);
        request.add("page_count", 20);
        noHttpGet(0, request, true);
    }

    /**
     * Handles only what code 0, after the base handler runs, by parsing the inherited data string
     * into a CityMaserBean.
     */
    @Override
    protected void obtainJsonData(int what, Response<String> response) {
        super.obtainJsonData(what, response);
        if (what == 0) {
            // Ends both the refresh and the load-more indicator, since either one may have started
            // this request.
            rc.onRefreshComplete();
            rc.onLoadFinish();
            Gson gson = new Gson();
            CityMaserBean cityMaserBean = gson.fromJson(data, CityMaserBean.class);
            Log.d("devtag", "数据===" + cityMaserBean.toString());
            // A null data list hides the view only when mList holds no rows.
            if (cityMaserBean.getData() != null) {
                // Rows are only appended here; onRefresh empties mList first, so a page-1 reply
                // after a refresh starts a fresh list.
                mList.addAll(cityMaserBean.getData());
                rc.setVisibility(View.VISIBLE);
            } else {
                rc.setVisibility(mList.size() > 0 ? View.VISIBLE : View.GONE);
            }

            // With pages 0 the adapter is updated and load-more turns off. For example, page 2 of 3
            // keeps load-more on, and page 3 of 3 turns it off.
            if (cityMaserBean.getPages() > 0) {
                maxPage = cityMaserBean.getPages();
                currentPage = cityMaserBean.getPage();
                if (currentPage < maxPage) {
                    hasMore = true;
                } else {
                    hasMore = false;
                }
                rc.setHasMore(hasMore);
                rc.setLoadMoreEnabled(hasMore);
                if (currentPage == 1) {
                    mAdapter.setData(mList);
                } else {
                    mAdapter.setData(mList);
                }
            } else {
                hasMore = false;
                rc.setHasMore(hasMore);
                rc.setLoadMoreEnabled(hasMore);
                mAdapter.setData(mList);
            }
            // The listener reads mList at tap time, so a position maps to whatever row sits there
            // after later pages were added.
            mAdapter.setonItemClickListener(new ServerWorkAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (view.getId() == R.id.cl) {
                        // Status "0" or "-1" passes apply_id with an empty uid, status "1" passes
                        // the row's userid with an empty apply_id, and any other status opens
                        // nothing.
                        if (mList.get(position).getStatus().equals("0") || mList.get(position).getStatus().equals("-1")) {
                            Intent intent = new Intent(getContext(), ServerWorkInfoActivity.class);
                            intent.putExtra("apply_id", mList.get(position).getApply_id());
                            intent.putExtra("uid", "");
                            getContext().startActivity(intent);
                        } else if (mList.get(position).getStatus().equals("1")) {
                            Intent intent = new Intent(getContext(), ServerWorkInfoActivity.class);
                            intent.putExtra("apply_id", "");
                            intent.putExtra("uid", mList.get(position).getUserid());
                            getContext().startActivity(intent);
                        }
                    }
                }
            });
        }
    }


    /**
     * Clears mList and shows the empty list before requesting page 1, so rows loaded under the old
     * sort are not mixed with the new reply.
     */
    @Override
    public void onRefresh() {
        page = 1;
        mList.clear();
        mAdapter.setData(mList);
        getCityMaserInfo(page,mSort);
    }

    /**
     * Increments page before the request, so after page 1 with hasMore true the next call asks for
     * page 2.
     */
    @Override
    public void onLastItemVisible() {
        if (hasMore == true) {
            rc.onLoadMore();
            page++;
            getCityMaserInfo(page,mSort);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_phone) {
            // Each tap flips the sort: the first tap switches to "2" and the open icon, the next
            // back to "1" and the closed icon, and both reload from page 1.
            if (!mobileClick){
                iv_SaleState.setImageResource(R.mipmap.iv_btn_open);
                mSort = "2";
                mobileClick = true;
                onRefresh();
            }else if (mobileClick){
                iv_SaleState.setImageResource(R.mipmap.iv_btn_close);
                mSort = "1";
                mobileClick = false;
                onRefresh();
            }
        }
    }
}
