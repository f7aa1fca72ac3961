/*
 * Shows one tab of the user's orders, chosen by the status argument and optionally filtered by
 * search. Each page of 10 comes from myOrders with request id 0. Every order is flattened into
 * adapter rows: a top row, one content row per item, then a bottom row. Page 1 replaces the
 * adapter data and later pages append to it. A shared flag in Configure.orderRefreshList, indexed
 * by status, makes onResume reload page 1; every response clears that flag.
 */
package com.draderel.doormutual.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draderel.doormutual.Activity.MyOrderActivity;
import com.draderel.doormutual.Adapter.OrderListAdapter;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.JavaBean.OrderCenterBean;
import com.draderel.doormutual.JavaBean.order.OrderBottomBean;
import com.draderel.doormutual.JavaBean.order.OrderContentBean;
import com.draderel.doormutual.JavaBean.order.OrderTagBean;
import com.draderel.doormutual.JavaBean.order.OrderTopBean;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.view.pulltorefresh.PullToRefreshBase;
import com.draderel.doormutual.view.pulltorefresh.PullToRefreshRecyclerView;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderListFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener, PullToRefreshBase.OnLastItemVisibleListener {
    /**
     * Sent as the request type and parsed with Integer.valueOf as an index into
     * Configure.orderRefreshList, so it must be an integer string.
     */
    private String status;
    private PullToRefreshRecyclerView mRefreshView;
    /**
     * Page 1 makes the next response replace the adapter data; higher pages append to it.
     */
    private int mCurrentPage = 1;
    private View mEmptyView;
    private OrderListAdapter mAdapter;
    private String search;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle  arguments = getArguments();
        status = arguments.getString("status");
        search = arguments.getString("search");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_list, container, false);
        mEmptyView = view.findViewById(R.id.order_list_empty);
        mRefreshView = view.findViewById(R.id.refresh_recycler);
        mRefreshView.getRefreshableView().setLayoutManager(new LinearLayoutManager(getActivity()));
        mRefreshView.setOnRefreshListener(this);
        mRefreshView.setOnLastItemVisibleListener(this);
        // The cast requires the host activity to be MyOrderActivity, otherwise a
        // ClassCastException is thrown.
        mAdapter = new OrderListAdapter((MyOrderActivity) getActivity());
        mRefreshView.getRefreshableView().setAdapter(mAdapter);
        getOrders();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 on each resume while this status's flag is set.
        if (Configure.orderRefreshList.get(Integer.valueOf(status))) {
            refreshData();
        }
    }

    @Override
    protected void obtainJsonData(int what, Response<String> response) {
        super.obtainJsonData(what, response);
        if (what == 0) {
            // Cleared on every response, empty ones included, so later resumes do not reload until
            // the flag is set again.
            Configure.orderRefreshList.set(Integer.valueOf(status), false);
            mRefreshView.onRefreshComplete();
            mRefreshView.onLoadFinish();
            JSONObject object = null;
            try {
                // On a parse failure object stays null, and the check below treats that as an
                // empty result.
                object = new JSONObject(response.get());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A response that cannot be parsed, or one with no items, shows the empty view and
            // stops paging. On page 1 the adapter rows are cleared; later pages keep their rows.
            if (object == null || object.optJSONObject("data") == null || object.optJSONObject("data").optJSONArray("items") == null || object.optJSONObject("data").optJSONArray("items").length() == 0) {
                mEmptyView.setVisibility(View.VISIBLE);
                if (mCurrentPage == 1) {
                    mAdapter.setData(new ArrayList<OrderTagBean>());
                }
                mRefreshView.setHasMore(false);
                mRefreshView.setLoadMoreEnabled(false);
                return;
            } else {
                mEmptyView.setVisibility(View.GONE);
            }
            Gson gson = new Gson();
            JSONArray array = object.optJSONObject("data").optJSONArray("items");
            List<OrderCenterBean> orderCenterBeans = gson.fromJson(array.toString(), new TypeToken<ArrayList<OrderCenterBean>>() {
            }.getType());
            // For example, two orders with 3 and 1 items give 5 plus 3, so 8 rows.
            List<OrderTagBean> list = new ArrayList<>();
            for (OrderCenterBean center : orderCenterBeans) {
                OrderTopBean orderTopBean = new OrderTopBean();
                orderTopBean.businessid = center.getBusinessid();
                orderTopBean.deposit = center.getDeposit();
                orderTopBean.shopImg = center.getLogo();
                orderTopBean.shopName = center.getBusiness();
                orderTopBean.status = center.getStatus();
                orderTopBean.ordersn = center.getOrdersn();
                orderTopBean.activity_state = center.getActivity_state();
                list.add(orderTopBean);
                if (center.getItems() != null) {
                    for (OrderCenterBean.DataPayCenterItemsListItems item : center.getItems()) {
                        OrderContentBean content = new OrderContentBean();
                        content.productid = item.getProductid();
                        content.title = item.getTitle();
                        content.preview = item.getPreview();
                        content.unit = item.getUnit();
                        content.ordersn = item.getOrdersn();
                        // Content rows take activity_state from the order, not from the item.
                        content.activity_state = center.getActivity_state();
                        content.setOption(item.getOption());
                        content.setSize(item.getSize());
                        list.add(content);
                    }
                }
                OrderBottomBean bottomBean = new OrderBottomBean();
                // The bottom row's product id comes from the first item only; a null or empty item
                // list leaves it unset.
                if (center.getItems() != null && !center.getItems().isEmpty()) {
                    bottomBean.setProduct_id(center.getItems().get(0).getProductid());
                }
                bottomBean.setActivity_state(center.getActivity_state());
                bottomBean.setDeposit(center.getDeposit());
                bottomBean.setBusiness(center.getBusiness());
                bottomBean.setLogo(center.getLogo());
                bottomBean.setAllPrice(center.getAllPrice());
                bottomBean.setInsurance(center.getInsurance());
                bottomBean.setOrdersn(center.getOrdersn());
                bottomBean.setService(center.getService());
                bottomBean.setStatus(center.getStatus());
                bottomBean.setTotalNum(center.getTotalNum());
                bottomBean.setTotalPrice(center.getTotalPrice());
                bottomBean.setInstallFee(center.getInstallation_fee());
                bottomBean.setTransportFee(center.getLogistics_fee());
                list.add(bottomBean);
            }
            // optInt gives 0 when totalPage is missing, which turns paging off; page 2 with
            // totalPage 3 keeps it on.
            mRefreshView.setHasMore(mCurrentPage < object.optJSONObject("data").optInt("totalPage"));
            mRefreshView.setLoadMoreEnabled(mCurrentPage < object.optJSONObject("data").optInt("totalPage"));
            if (mCurrentPage == 1) {
                mAdapter.setData(list);
            } else {
                mAdapter.addData(list);
            }
        }
    }

    /**
     * 获取订单列表
     */
    private void getOrders() {
        // Called before the Configure.USER values are read for the request.
        Configure.checkUserId();
        StringRequest request = new StringRequest(NetUrl.getNetUrl("myOrders"));
        request.add("type", status);
        request.add("device", Configure.USER.getDevice());
        request.add("userid", Configure.USER.getUid());
        // Page and count are sent as strings, and each page holds 10 orders.
        request.add("page", "" + mCurrentPage);
        request.add("num", "10");
        // The search parameter is only sent when the search argument was given.
        if (search != null) request.add("search", search);
        noHttpGet(0, request);
    }

    @Override
    public void onRefresh() {
        mCurrentPage = 1;
        getOrders();
    }

    @Override
    public void onLastItemVisible() {
        // isHasMore reflects the totalPage of the last response; the page is raised before the
        // request is sent.
        if (mRefreshView.isHasMore()) {
            mCurrentPage++;
            getOrders();
            mRefreshView.onLoadMore();
        }
    }

    /**
     * Does the same as onRefresh, but is public so other code can ask for a reload from page 1.
     */
    public void refreshData() {
        mCurrentPage = 1;
        getOrders();
    }
}
