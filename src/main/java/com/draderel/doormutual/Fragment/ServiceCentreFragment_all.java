/*
 * Shows service goods in a two-column pull-to-refresh grid, loaded ten per page from the
 * "server_goods" endpoint and narrowed by search text, a category and a price range. Request code
 * 0 carries goods pages into obtainJsonData, where they are appended to mList. Request code 1
 * carries the category list, which builds the filter popup and then shows it. Search text arrives
 * as a sticky EventBus String event, where "1" opens the popup instead. The filter fields,
 * mSearch, page and mList are shared by refresh, load-more, the event handler and the popup
 * buttons, and each of these except load-more restarts at page 1.
 */
package com.draderel.doormutual.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draderel.doormutual.Activity.ProductDetailActivity;
import com.draderel.doormutual.Adapter.ServiceCentreAdapter;
import com.draderel.doormutual.Adapter.ServiceClassifyAdapter;
import com.draderel.doormutual.Adapter.ServicePriceAdapter;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.JavaBean.ServerGoodsBean;
import com.draderel.doormutual.JavaBean.ServiceClassifyBean;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.Utils.Globals;
import com.draderel.doormutual.Utils.RecyclerItemDecoration;
import com.draderel.doormutual.view.pulltorefresh.PullToRefreshBase;
import com.draderel.doormutual.view.pulltorefresh.PullToRefreshRecyclerView;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ServiceCentreFragment_all extends BaseFragment implements PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener, PopupWindow.OnDismissListener {


    private PullToRefreshRecyclerView pullRc;
    private RelativeLayout rl_empty;
    private ServiceCentreAdapter mAdapter;
    /**
     * Total page count reported by the last goods response.
     */
    private int maxPage;
    /**
     * Page number reported by the last goods response; it is compared with maxPage to set hasMore.
     */
    private int currentPage;

    private boolean hasMore;
    private List<ServerGoodsBean.DataBean> mList = new ArrayList<>();
    private int page = 1;
    private String mSearch;
    private PopupWindow mPop;
    private RecyclerView rc_category;
    private RecyclerView rc_price;
    private TextView tv_reset;
    private TextView tv_commit;
    private ServicePriceAdapter mPriceAdapter;
    private List<String> mPriceList = new ArrayList<>();
    /**
     * Selection state handed to the price adapter, as mCheckList is handed to the category
     * adapter.
     */
    private List<Integer> mPriceCheckList = new ArrayList<>();
    private List<ServiceClassifyBean> classifyBeanList = new ArrayList<>();
    private ServiceClassifyAdapter mClassifyAdapter;
    private List<Integer> mCheckList = new ArrayList<>();
    /**
     * Filters sent with every goods request. mPrice_large holds the lower price bound and
     * mPrice_small the upper one; all of them are null until an event or the popup sets them.
     */
    private String mClass_id, mPrice_large, mPrice_small, mB_id;
    private RelativeLayout rl;
    /**
     * Ticket list attached to the product intent when the tapped item has no tickets of its own.
     */
    private ArrayList<ServerGoodsBean.DataBean.TicketBean> list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_centre_all, container, false);
        pullRc = view.findViewById(R.id.pullRc);
        rl_empty = view.findViewById(R.id.rl_empty);
        rl = view.findViewById(R.id.rl);
        // Registered here and unregistered in onDestroyView, so the subscription lasts as long as
        // the view does.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        pullRc.setNestedScrollingEnabled(false);
        mAdapter = new ServiceCentreAdapter(mList, getContext());
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        pullRc.getRefreshableView().setLayoutManager(manager);
        pullRc.getRefreshableView().setAdapter(mAdapter);
        pullRc.setOnRefreshListener(this);
        pullRc.setOnLastItemVisibleListener(this);
        mAdapter.setonItemClickListener(new ServiceCentreAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                switch (view.getId()) {
                    case R.id.rl:
                        Intent intent_product = new Intent(getActivity(), ProductDetailActivity.class);
                        intent_product.putExtra("ProductId", mList.get(position).getUid());
                        intent_product.putExtra("ProductImg", mList.get(position).getPreview());
                        // The product screen gets a "ticketTextList" extra either way: the item's
                        // own tickets when it has any, otherwise the fallback field.
                        if (mList.get(position).getTicket().size() > 0) {
                            intent_product.putParcelableArrayListExtra("ticketTextList", (ArrayList<? extends Parcelable>) mList.get(position).getTicket());
                        }else {
                            intent_product.putParcelableArrayListExtra("ticketTextList",list);
                        }

                        startActivity(intent_product);
                        break;
                }
            }
        });
        // The first load uses empty filters and whatever mSearch holds, with page at 1.
        getServerGoods("", "", "", page, mSearch);
    }

    private void getServerGoods(String class_id, String price_large, String price_small, int page, String search) {
        StringRequest request = new StringRequest(NetUrl.getNetUrl("server_goods"));
        request.add("city", Globals.getCityAndDistrict());
        // Page size is fixed at 10, and page selects which slice of results is asked for.
        request.add("pageNum", "10");
        request.add("page", page);
        // User id and device are sent only when a user is signed in.
        if (Configure.USER != null) {
            request.add("userid", Configure.USER.getUid());
            request.add("device", Configure.USER.getDevice());
        }
        request.add("class_id", class_id);
        request.add("price_large", price_large);
        request.add("price_small", price_small);
        request.add("search", search);
        // Code 0 routes the response to the goods branch of obtainJsonData.
        noHttpGet(0, request, true);
    }

    @Override
    protected void obtainJsonData(int what, Response<String> response) {
        super.obtainJsonData(what, response);
        switch (what) {
            case 0: {
                // Stops both indicators, whether the request came from a refresh, load-more,
                // filter or search.
                pullRc.onRefreshComplete();
                pullRc.onLoadFinish();
                ServerGoodsBean goodsBean = new Gson().fromJson(data, ServerGoodsBean.class);
                // Pages accumulate: each response is appended, and only the callers that reset
                // page to 1 clear mList first.
                if (goodsBean.getData() != null){
                    mList.addAll(goodsBean.getData());
                }

                // Shows the empty-state layout in place of the grid when nothing has been loaded
                // across all pages.
                if (mList.size() > 0) {
                    pullRc.setVisibility(View.VISIBLE);
                    rl_empty.setVisibility(View.GONE);
                } else {
                    pullRc.setVisibility(View.GONE);
                    rl_empty.setVisibility(View.VISIBLE);
                }
                // Example: page 3 of 3 pages gives hasMore false, which disables load-more, while
                // page 1 of 3 keeps it on. A page of 0 or below leaves hasMore and the adapter
                // untouched.
                if (goodsBean.getPage() > 0) {
                    maxPage = goodsBean.getPages();
                    currentPage = goodsBean.getPage();
                    hasMore = currentPage < maxPage ? true : false;
                    pullRc.setHasMore(hasMore);
                    pullRc.setLoadMoreEnabled(hasMore);
                    mAdapter.setData(mList);

                }
                break;
            }
            case 1: {
                // The category list is parsed as a bare JSON array of ServiceClassifyBean.
                classifyBeanList = new Gson().fromJson(data, new TypeToken<ArrayList<ServiceClassifyBean>>() {
                }.getType());
                // Adapters and decorations are built anew each time the popup opens. showPop
                // inflates fresh RecyclerViews each time, so decorations do not pile up on one
                // list.
                mClassifyAdapter = new ServiceClassifyAdapter(classifyBeanList, getContext(), mCheckList);
                GridLayoutManager manager1 = new GridLayoutManager(getContext(), 4);
                rc_category.setLayoutManager(manager1);
                // 20 dp spacing, converted to pixels for the current screen, across four columns.
                rc_category.addItemDecoration(new RecyclerItemDecoration(dip2px(getContext(), 20), dip2px(getContext(), 20), 4));
                rc_category.setAdapter(mClassifyAdapter);
                mClassifyAdapter.setonItemClickListener(new ServiceClassifyAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        switch (view.getId()) {
                            case R.id.tv:
                                // setCheck returns the class id that becomes the category filter
                                // for the next goods request.
                                mClass_id = mClassifyAdapter.setCheck(position);
                                break;
                        }
                    }
                });
                // Cleared first so that reopening the popup does not duplicate the six price
                // labels.
                mPriceList.clear();
                mPriceList.add("0~1000");
                mPriceList.add("1001~2000");
                mPriceList.add("2001~3000");
                mPriceList.add("3001~4000");
                mPriceList.add("4001~5000");
                mPriceList.add("≥5001");
                mPriceAdapter = new ServicePriceAdapter(mPriceList, getContext(), mPriceCheckList);
                GridLayoutManager manager2 = new GridLayoutManager(getContext(), 4);
                rc_price.setLayoutManager(manager2);
                rc_price.addItemDecoration(new RecyclerItemDecoration(dip2px(getContext(), 20), dip2px(getContext(), 20), 4));
                rc_price.setAdapter(mPriceAdapter);
                mPriceAdapter.setonItemClickListener(new ServicePriceAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        switch (view.getId()) {
                            case R.id.tv:
                                // Each label position maps to a lower bound in mPrice_large and an
                                // upper bound in mPrice_small; position 1 gives 1001 to 2000, and
                                // the last position leaves the upper bound empty for an open
                                // range. Picking a price loads nothing; the commit button does.
                                if (position == 0) {
                                    mPrice_large = "0";
                                    mPrice_small = "1000";
                                } else if (position == 1) {
                                    mPrice_large = "1001";
                                    mPrice_small = "2000";
                                } else if (position == 2) {
                                    mPrice_large = "2001";
                                    mPrice_small = "3000";
                                } else if (position == 3) {
                                    mPrice_large = "3001";
                                    mPrice_small = "4000";
                                } else if (position == 4) {
                                    mPrice_large = "4001";
                                    mPrice_small = "5000";
                                } else if (position == 5) {
                                    mPrice_large = "5001";
                                    mPrice_small = "";
                                }
                                mPriceAdapter.setCheck(position);
                                break;
                        }
                    }
                });
                // The popup appears only after the category data has arrived, and the window stays
                // dimmed to 0.7 until onDismiss restores it.
                mPop.setAnimationStyle(R.style.take_photo_anim);
                backgroundAlpha(0.7f);
                mPop.showAtLocation(rl, Gravity.TOP, 0, 0);
                break;
            }
        }
    }

    @Override
    public void onRefresh() {
        // Keeps the current category, price and search filters and reloads from the first page.
        page = 1;
        mList.clear();
        mAdapter.notifyDataSetChanged();
        getServerGoods(mClass_id, mPrice_large, mPrice_small, page, mSearch);
    }

    @Override
    public void onLastItemVisible() {
        if (hasMore) {
            pullRc.onLoadMore();
            // The counter is advanced before the request so that it asks for the next page; no
            // request is made once hasMore is false.
            ++page;
            getServerGoods(mClass_id, mPrice_large, mPrice_small, page, mSearch);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the search text and paging so a recreated view starts without a text filter,
        // while the category and price fields keep their values.
        mSearch = "";
        page = 1;
        mList.clear();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Because the subscription is sticky, the last String posted as sticky is delivered again when
     * this fragment registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)//在ui线程执行
    public void onMessageEvent(String event) {
        if (event.equals("1")) {//弹出筛选窗口
            showPop();
        } else {
            // Any other string is a new search: category and price filters are cleared, and goods
            // reload from page 1 with the text as the search value.
            mList.clear();
            page = 1;
            mClass_id = "";
            mPrice_large = "";
            mPrice_small = "";
            mSearch = event;
            mAdapter.notifyDataSetChanged();
            getServerGoods(mClass_id, mPrice_large, mPrice_small, page, mSearch);
        }
    }

    /*筛选弹窗*/
    private void showPop() {
        // Each call inflates a new popup layout and window, replacing the fields that
        // obtainJsonData fills when the category response arrives.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.pop_servicecenter, null);
        mPop = new PopupWindow(inflate, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        rc_category = inflate.findViewById(R.id.rc_category);
        rc_price = inflate.findViewById(R.id.rc_price);
        tv_reset = inflate.findViewById(R.id.tv_reset);
        tv_commit = inflate.findViewById(R.id.tv_commit);

        // Focus together with outside touch lets a tap outside the popup dismiss it, which
        // triggers onDismiss and restores full opacity.
        mPop.setFocusable(true);//获取焦点
        mPop.setOutsideTouchable(true);//点击外部消失
        mPop.setOnDismissListener(this);

        // The popup is shown from the code 1 response, not here.
        getCategoryInfo();

        tv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset clears both selections and all filters and reloads at once, but leaves the
                // popup open and keeps mSearch.
                mPriceAdapter.reSetCheck();
                mClassifyAdapter.reSetCheck();
                mClass_id = "";
                mPrice_large = "";
                mPrice_small = "";
                page = 1;
                mList.clear();
                getServerGoods(mClass_id, mPrice_large, mPrice_small, page, mSearch);
            }
        });

        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Commit reloads from page 1 with the selections made in the popup, then closes
                // it.
                page = 1;
                mList.clear();
                getServerGoods(mClass_id, mPrice_large, mPrice_small, page, mSearch);
                mPop.dismiss();
            }
        });

    }

    private void getCategoryInfo() {
        StringRequest request = new StringRequest(NetUrl.getNetUrl("getClassify"));
        // City is sent as City and District joined with a hyphen, built here directly rather than
        // through Globals.getCityAndDistrict as in the goods request.
        request.add("city", Configure.City + "-" + Configure.District);
        request.add("server", Globals.getServiceTitle());
        noHttpGet(1, request, true);
    }

    /**
     * @describe dp to px
     */
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 20 dp at density 1.33 gives
        // 26.6, plus 0.5 is 27.1, so the result is 27 rather than 26.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    private void backgroundAlpha(float bgAlpha) {
        // Alpha applies to the host activity's whole window, so values below 1 dim everything
        // behind the popup; getActivity is used directly, so the fragment must be attached.
        WindowManager.LayoutParams lp = getActivity().getWindow()
                .getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    public void onDismiss() {
        // Dismissing the popup by any route, including commit, returns the window to full opacity.
        backgroundAlpha(1f);
    }
}
