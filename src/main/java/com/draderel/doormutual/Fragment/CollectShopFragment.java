/*
 * Shows the user's saved shops in a list with pull-to-refresh. onCreateView inflates the layout,
 * looks up the views, wires the listeners and then requests the collection, and each header pull
 * repeats that same request. The reply reaches obtainJsonData, which installs a new adapter and
 * switches between the data layout and the no-data layout. Item taps open the shop screen using
 * the adapter's current data.
 */
package com.draderel.doormutual.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.draderel.doormutual.Activity.ShopActivity;
import com.draderel.doormutual.Adapter.AdaCollectShop;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.JavaBean.CollectShopBean;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.Widget.PullToRefreshView;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

/**
 * 功能：我的收藏--店
 *
 */

public class CollectShopFragment extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener{

    private PullToRefreshView refreshView;
    private ListView listView;
    private LinearLayout noDataLL;
    private LinearLayout dataLL;

    private AdaCollectShop adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_collect_shop,null);
        // Order matters: initViews must run first, because initEvents and getShop both use
        // refreshView and listView.
        initViews(view);
        initEvents();
        getShop();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Asks for collection type "0", page 1 with up to 99 items, so the whole list comes in one
     * page; this fits load-more being disabled in initEvents. The reply is handled in
     * obtainJsonData under request code 0.
     */
    private void getShop(){
        StringRequest request = new StringRequest(NetUrl.getNetUrl("myCollection"));
        request.add("userid", Configure.USER.getUid());
        request.add("device",Configure.USER.getDevice());
        request.add("type","0");
        request.add("page","1");
        request.add("num","99");
        request.add("city",Configure.City_District);
        noHttpGet(0,request);
        // The refresh indicator is ended right after the request is handed to noHttpGet.
        refreshView.onHeaderRefreshComplete();
    }

    /**
     * Parses the inherited data string after the base class has handled the response. A null or
     * empty list shows the no-data layout; otherwise a fresh adapter replaces any earlier one.
     */
    @Override
    protected void obtainJsonData(int what, Response<String> response) {
        super.obtainJsonData(what, response);
        CollectShopBean bean = new Gson().fromJson(data, CollectShopBean.class);
        if (bean.getData() != null && bean.getData().size() > 0) {
            adapter = new AdaCollectShop(getContext(),bean.getData(),-1);
            listView.setAdapter(adapter);
            noDataLL.setVisibility(View.GONE);
            dataLL.setVisibility(View.VISIBLE);
        } else {
            noDataLL.setVisibility(View.VISIBLE);
            dataLL.setVisibility(View.GONE);
        }
    }

    private void initViews(View view){
        refreshView = (PullToRefreshView) view.findViewById(R.id.pull_gridview_list);
        listView = (ListView) view.findViewById(R.id.shop_list_view);
        noDataLL = (LinearLayout) view.findViewById(R.id.nodata_page_ll);
        dataLL = (LinearLayout) view.findViewById(R.id.data_page_ll);
    }

    private void initEvents(){
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setLoadMoreEnable(false);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // adapter is only assigned once a non-empty reply arrives, so taps rely on the
                // list having been filled. The tapped row's uid is passed as "shopid".
                Intent i = new Intent(getActivity(),ShopActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("shopid",adapter.getItem(position).getUid());
                startActivity(i);
            }
        });
    }

    /**
     * A header pull re-runs the full one-page request.
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        getShop();
    }
}
