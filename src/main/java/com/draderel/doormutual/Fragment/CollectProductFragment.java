/*
 * Lists the user's collected products (request type 1), six per page. Pulling down reloads from
 * page one, and pulling up appends the next page. page and isRefresh are set before each
 * getProduct call and read again when the reply arrives, to decide whether to clear the list and
 * which spinner to stop. Replies come back through BaseFragment: obtainJsonData merges items and
 * toggles load-more, while error replies and lost connections go to loadFailed.
 */
package com.draderel.doormutual.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.draderel.doormutual.Adapter.AdaCollectProduct;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.JavaBean.ProductListBean;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.Widget.PullToRefreshView;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CollectProductFragment extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    private ListView listView;
    private PullToRefreshView refreshView;
    private List<ProductListBean.ProductListBeanList> dataList = new ArrayList<>();
    private AdaCollectProduct adapter;
    private int page = 1;
    private LinearLayout noDataLL, dataLL;
    /**
     * True for the first load and for header pulls, false for footer pulls; it picks which spinner
     * obtainJsonData and loadFailed stop.
     */
    private boolean isRefresh = true;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated with no parent, so the root's layout params from XML are not applied.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_collect_product, null);

        initViews(view);
        initEvents();
        // Each new view starts from page one, since onCreateView runs again when the view is
        // recreated while the fragment keeps its fields.
        page = 1;
        getProduct();
        return view;
    }

    /**
     * 获取收藏商品
     */
    private void getProduct() {
        StringRequest mStringRequest = new StringRequest(NetUrl.getNetUrl("myCollection"));
        mStringRequest.add("userid", Configure.USER.getUid());
        mStringRequest.add("device", Configure.USER.getDevice());
        mStringRequest.add("type", "1");
        mStringRequest.add("page", page + "");
        mStringRequest.add("num", "6");
        mStringRequest.add("city", Configure.City_District);
        // Sent with request code 0 and without the loading dialog.
        noHttpGet(0, mStringRequest);
    }

    private void initViews(View view) {
        refreshView = (PullToRefreshView) view.findViewById(R.id.pull_gridview_list);
        listView = (ListView) view.findViewById(R.id.product_list_view);
        noDataLL = (LinearLayout) view.findViewById(R.id.nodata_page_ll);
        dataLL = (LinearLayout) view.findViewById(R.id.data_page_ll);
    }

    @Override
    protected void obtainJsonData(int what, Response<String> response) {
        super.obtainJsonData(what, response);
        // data is the envelope's data element, filled by the super call just above.
        ProductListBean productBean = new Gson().fromJson(data.toString(), ProductListBean.class);
        if (page == 1) {
            dataList.clear();
        }
        // totalPage must be an integer string; load-more is turned off once the current page
        // reaches it, for example totalPage "3" on page 3.
        if (Integer.parseInt(productBean.getTotalPage()) <= page) {
            refreshView.setLoadMoreEnable(false);
        } else {
            refreshView.setLoadMoreEnable(true);
        }
        // A reply with no items shows the no-data layout and hides the list, whichever page was
        // requested.
        if (productBean.getData() != null && productBean.getData().size() > 0) {
            dataList.addAll(productBean.getData());
            // The adapter is built once over dataList and picks up later additions through
            // notifyDataSetChanged.
            if (adapter == null) {
                adapter = new AdaCollectProduct(getContext(), dataList);
                listView.setAdapter(adapter);
            } else {
                listView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
            noDataLL.setVisibility(View.GONE);
            dataLL.setVisibility(View.VISIBLE);
        } else {
            noDataLL.setVisibility(View.VISIBLE);
            dataLL.setVisibility(View.GONE);
        }
        if (isRefresh) {
            refreshView.onHeaderRefreshComplete();
        } else {
            refreshView.onFooterRefreshComplete();
        }
    }

    @Override
    protected void obtainErrorData(JSONObject object) {
        super.obtainErrorData(object);
        loadFailed();
    }

    @Override
    public void onSystemError(int what, Response<String> response) {
        loadFailed();
    }

    /**
     * Stops the spinner of the request that failed. A failed load-more steps page back, so the
     * next pull asks for the same page again.
     */
    private void loadFailed() {
        if (isRefresh) {
            refreshView.onHeaderRefreshComplete();
        } else {
            page--;
            refreshView.onFooterRefreshComplete();
        }
    }

    private void initEvents() {
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // page and isRefresh are set before the request is built, because getProduct reads page
        // and a request that cannot be sent fails at once.
        page = 1;
        isRefresh = true;
        getProduct();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        page++;
        isRefresh = false;
        getProduct();
    }
}
