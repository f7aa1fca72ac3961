/*
 * Lists one shop's products in a two-column pull-to-refresh grid and reloads them page by page
 * under search, category and price filters. The shop id is read from the "data" preferences when
 * the view is created. getBrandDetail sends that id with the page, filters and search text as
 * request code 0. obtainJsonData appends each reply to mList, updates the empty view and, when the
 * reply's page is positive, the more-pages flag. String events from EventBus drive the rest: "1"
 * opens the filter popup, and any other text starts a new search from page 1. The popup first
 * requests categories as request code 1 and is shown only once that reply has filled its two
 * grids; the chips picked there set mClass_id and the price bounds, which commit or reset send
 * back through getBrandDetail. Scrolling the list toggles the host activity's rl_edit and tv_title
 * views.
 */
package com.draderel.doormutual.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draderel.doormutual.Adapter.AdaShopProductList;
import com.draderel.doormutual.Adapter.ServiceClassifyAdapter;
import com.draderel.doormutual.Adapter.ServicePriceAdapter;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.JavaBean.ServiceClassifyBean;
import com.draderel.doormutual.JavaBean.ShopBean;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.Utils.Globals;
import com.draderel.doormutual.Utils.RecyclerItemDecoration;
import com.draderel.doormutual.precenter.GetBrandDetailPrecenter;
import com.draderel.doormutual.view.pulltorefresh.PullToRefreshBase;
import com.draderel.doormutual.view.pulltorefresh.PullToRefreshRecyclerView;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopProductFragment extends BaseFragment implements PopupWindow.OnDismissListener, PullToRefreshBase.OnRefreshListener,PullToRefreshBase.OnLastItemVisibleListener {

    private           PullToRefreshRecyclerView  pullRc;
    private           AdaShopProductList         adaShopProductList;
    /**
     * Backing list for the grid. Refresh, a new search, commit and reset clear it while each reply
     * appends to it, so pages accumulate until one of those clears it.
     */
    private           List<ShopBean.ShopProduct> mList = new ArrayList<>();
    private  String mSearch;
    View             view;
    private PopupWindow            mPop;
    private RelativeLayout         rl_empty;
    private RelativeLayout         rl;
    String                         shopID;
    private RecyclerView           rc_category;
    private RecyclerView           rc_price;
    private ServiceClassifyAdapter mClassifyAdapter;
    private ServicePriceAdapter    mPriceAdapter;
    GetBrandDetailPrecenter getBrandDetailPrecenter;
    /**
     * currentPage, hasMore and maxPage are set from the last list reply; hasMore gates
     * onLastItemVisible.
     */
    private int currentPage;
    private boolean hasMore;
    /**
     * page is the next page number to request and starts at 1; num asks for 100 products per page.
     */
    int page = 1;
    int num = 100;
    private int     maxPage;
    /**
     * Price chip labels, rebuilt each time the categories arrive; their positions match the bounds
     * chosen in the price click handler.
     */
    private List<String>   mPriceList      = new ArrayList<>();
    private List<Integer>  mPriceCheckList = new ArrayList<>();
    private List<ServiceClassifyBean>      classifyBeanList = new ArrayList<>();
    private List<Integer>  mCheckList = new ArrayList<>();

    private AdaShopProductList adaProductList;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = LayoutInflater.from(getContext()).inflate(R.layout.frag_shop_product, null);
        pullRc = (PullToRefreshRecyclerView) view.findViewById(R.id.pullRc);
        rl_empty = (RelativeLayout) view.findViewById(R.id.rl_empty);
        rl = (RelativeLayout) view.findViewById(R.id.rl);
        // Registered here and unregistered in onDestroyView, so events reach the fragment only
        // while its view exists.
        EventBus.getDefault().register(this);
        // Every product request sends this id as businessid, and the category request sends it as
        // uid; it is empty if nothing was stored under shopID.
        shopID = view.getContext().getSharedPreferences("data", Context.MODE_PRIVATE).getString("shopID","");
        initView();

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    private GestureDetector detector = null;
    private boolean isTouch=true;
    private void initView() {
        pullRc.getRefreshableView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                super.onScrolled(recyclerView, dx, dy);
                /*获取第一个完全可见view的位置*/
                int firstItemPosition;
                /*获取最后一个完全可见view的位置*/
                int lastItemPostion;
                /*获取第一个可见view的位置*/
                int first;
                /*判断layoutManager是不是线性布局*/
                LinearLayoutManager  layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                // The GridLayoutManager set below extends LinearLayoutManager, so the cast holds
                // for this list; a missing manager ends the callback.
                if(layoutManager==null||!(layoutManager instanceof LinearLayoutManager)){
                    return;
                }
                firstItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                lastItemPostion = layoutManager.findLastCompletelyVisibleItemPosition();
                first = layoutManager.findFirstVisibleItemPosition();

                // Any scroll with dy of zero or more shows rl_edit and hides tv_title in the host
                // activity.
                if(dy<0){
                    Log.e("我刚刚上滑了","啦啦啦");
                }else{
                    Log.e("我刚刚下滑了","啦啦啦");
                    getActivity().findViewById(R.id.rl_edit).setVisibility(View.VISIBLE);
                    getActivity().findViewById(R.id.tv_title).setVisibility(View.GONE);
                }
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                //获取第一个条目的偏移数
                int top =0 ;
                // getChildAt(0) is the first laid-out row, and its top is 0 when it sits flush
                // with the list top. In that case the title comes back and rl_edit hides,
                // overriding the step above. With no children, top stays 0, so the title also
                // shows.
                if (recyclerView!=null&&recyclerView.getChildCount()!=0){
                    top = recyclerView.getChildAt(0).getTop();

                }
                if(top==0){
                    getActivity().findViewById(R.id.rl_edit).setVisibility(View.GONE);
                    getActivity().findViewById(R.id.tv_title).setVisibility(View.VISIBLE);

                }
                Log.e("touch", "onScroll:"+top );
            }
        });
        //解决嵌套滚动
        pullRc.setNestedScrollingEnabled(false);
        // The adapter is built over mList itself, so clearing or appending to mList followed by a
        // notify or setData updates the grid.
        adaShopProductList = new AdaShopProductList(mList, view.getContext());
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        pullRc.getRefreshableView().setLayoutManager(manager);
        pullRc.getRefreshableView().setAdapter(adaShopProductList);
        pullRc.setOnRefreshListener(this);
        pullRc.setOnLastItemVisibleListener(this);
        // The first load asks for page 1 with empty category and price filters.
        getBrandDetail("", "", "", page + "", mSearch);
    }


    /**
     * After this call, adaShopProductList wraps the given list instead of mList, yet
     * obtainJsonData still appends to mList and hands it over with setData.
     */
    public void change (ArrayList<ShopBean.ShopProduct> shopProductList,
                        int type,
                        boolean isLoadMore) {
        //解决嵌套滚动
        pullRc.setNestedScrollingEnabled(false);
        adaShopProductList = new AdaShopProductList(shopProductList, view.getContext());
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        pullRc.getRefreshableView().setLayoutManager(manager);
        pullRc.getRefreshableView().setAdapter(adaShopProductList);
        pullRc.setOnRefreshListener(this);
        pullRc.setOnLastItemVisibleListener(this);
    }



    @Override
    public void onRefresh() {
        // A pull-down restarts at page 1 with the current filters and search. The grid is emptied
        // at once rather than when the reply arrives.
        page = 1;
        mList.clear();
        adaShopProductList.notifyDataSetChanged();
        getBrandDetail(mClass_id, mPrice_large, mPrice_small, page + "", mSearch);
    }

    @Override
    public void onLastItemVisible() {
        // Nothing happens once the last reply reported no more pages; otherwise page moves ahead
        // by one, for example from 2 to 3, before the request.
        if (hasMore){
            pullRc.onLoadMore();
            page=page+1;
            getBrandDetail(mClass_id, mPrice_large, mPrice_small,  page + "", mSearch);
            Log.e("我的页数",""+page);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the search keeps an old query from being reused when this fragment's view is
        // created again.
        mSearch="";
        EventBus.getDefault().unregister(this);
    }
    /**
     * Sticky, so the latest String posted before registration is also delivered when the fragment
     * registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String text) {
        // The text "1" opens the filter popup. Any other string, including an empty one, is a
        // search that drops the category and price filters and reloads from page 1.
        if(text.equals("1")){
            showPop();
        }else {
            mList.clear();
            adaShopProductList.notifyDataSetChanged();
            page = 1;
            mClass_id = "";
            mPrice_large = "";
            mPrice_small = "";
            mSearch = text;
            getActivity().findViewById(R.id.rl_edit).setVisibility(View.VISIBLE);
            getActivity().findViewById(R.id.tv_title).setVisibility(View.GONE);
            getBrandDetail(mClass_id, mPrice_large, mPrice_small, page + "", mSearch);
        }
    }


    private String mClass_id;
    private String mPrice_large;
    private String mPrice_small;
    /**
     * The user id and device come from Configure.USER when it is set, and are sent empty
     * otherwise.
     */
    private void getBrandDetail(String class_id, String price_large, String price_small, String page, String search) {
        StringRequest request = new StringRequest(NetUrl.getNetUrl("getBrandDetail"));
        request.add("businessid", shopID);
        if (Configure.USER != null) {
            request.add("userid", Configure.USER.getUid());
        } else {
            request.add("userid", "");
        }
        if (Configure.USER != null) {
            request.add("device", Configure.USER.getDevice());
        } else {
            request.add("device", "");
        }
        request.add("city", Globals.getCityAndDistrict());
        request.add("page", page);
        request.add("num", num);
        request.add("class_id", class_id);
        request.add("price_large", price_large);
        request.add("price_small", price_small);
        request.add("search", search);
        noHttpGet(0, request, true);
    }

    @Override
    protected void obtainJsonData(int what, Response<String> response) {
        super.obtainJsonData(what, response);
        if (what == 0) {
            // Both the pull-down and the load-more indicators are stopped for every reply,
            // whichever one started the request.
            pullRc.onRefreshComplete();
            pullRc.onLoadFinish();
            Gson gson = new Gson();
            ShopBean shopBean = gson.fromJson(data, ShopBean.class);
            // Items are only appended, never replaced, so callers must clear mList before asking
            // for page 1.
            if (shopBean.getItems().getData() != null) {
                mList.addAll(shopBean.getItems().getData());
            }
            if (mList.size() > 0) {
                pullRc.setVisibility(View.VISIBLE);
                rl_empty.setVisibility(View.GONE);
            } else {
                pullRc.setVisibility(View.GONE);
                rl_empty.setVisibility(View.VISIBLE);
            }
            // Paging is updated only when the reply's page is above 0. For example, page "2" of
            // totalpage "3" leaves hasMore true, while page "3" of "3" sets it false and disables
            // loading more. Both strings must parse as integers.
            if (Integer.parseInt(shopBean.getItems().getPage()) > 0) {
                maxPage = Integer.parseInt(shopBean.getItems().getTotalpage());
                currentPage = Integer.parseInt(shopBean.getItems().getPage());
                hasMore = !(currentPage >= maxPage);
                pullRc.setHasMore(hasMore);
                pullRc.setLoadMoreEnabled(hasMore);
                adaShopProductList.setData(mList);
            }
        } else if (what == 1) {
            Gson gson1 = new Gson();
            Type type = new TypeToken<ArrayList<ServiceClassifyBean>>() {

            }.getType();
            // The category reply is a JSON array of ServiceClassifyBean, decoded through a
            // TypeToken because a list's element type is not available at runtime.
            classifyBeanList = gson1.fromJson(data, type);
            mClassifyAdapter = new ServiceClassifyAdapter(classifyBeanList, getContext(), mCheckList);
            GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
            rc_category.setLayoutManager(manager);
            rc_category.addItemDecoration(new RecyclerItemDecoration(dip2px(getContext(), 20), dip2px(getContext(), 20), 4));
            rc_category.setAdapter(mClassifyAdapter);
            mClassifyAdapter.setonItemClickListener(new ServiceClassifyAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    if (v.getId() == R.id.tv) {
                        // setCheck returns the class id that later requests send, replacing any
                        // earlier choice.
                        mClass_id = mClassifyAdapter.setCheck(position);
                    }
                }
            });

            mPriceList.clear();
            mPriceList.add("0~1000");
            mPriceList.add("1001~2000");
            mPriceList.add("2001~3000");
            mPriceList.add("3001~4000");
            mPriceList.add("4001~5000");
            mPriceList.add("≥5001");
            mPriceAdapter = new ServicePriceAdapter(mPriceList, getContext(), mPriceCheckList);
            GridLayoutManager manager1 = new GridLayoutManager(getContext(), 4);
            rc_price.setLayoutManager(manager1);
            rc_price.addItemDecoration(new RecyclerItemDecoration(dip2px(getContext(), 20), dip2px(getContext(), 20), 4));
            rc_price.setAdapter(mPriceAdapter);
            mPriceAdapter.setonItemClickListener(new ServicePriceAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    //判断如果是tv的条目被点击了
                    if (v.getId() == R.id.tv) {
                        // price_large gets the lower bound and price_small the upper; for example,
                        // position 2 sends 2001 and 3000, and position 5 sends 5001 with an empty
                        // upper bound.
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
                    }
                }
            });
            // The popup is shown only here, after the categories arrive, so showPop must already
            // have created mPop and both grids.
            mPop.setAnimationStyle(R.style.take_photo_anim);
            // Dims the whole window to 70 percent while the popup is open; onDismiss restores it.
            backgroundAlpha(0.7f);
            mPop.showAtLocation(rl, Gravity.TOP, 0, 0);
        }
    }

    private void showPop() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.pop_servicecenter, null);
        // Each "1" event builds a new popup and new grids, so the item decorations added in
        // obtainJsonData go onto fresh RecyclerViews each time.
        mPop = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rc_category = (RecyclerView) contentView.findViewById(R.id.rc_category);
        rc_price = (RecyclerView) contentView.findViewById(R.id.rc_price);
        TextView tv_reset = (TextView) contentView.findViewById(R.id.tv_reset);
        TextView tv_commit = (TextView) contentView.findViewById(R.id.tv_commit);
        mPop.setFocusable(true);
        mPop.setOutsideTouchable(true);
        mPop.setOnDismissListener(this);
        getCategoryInfo();
        tv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears both chip grids and all three filters, then reloads page 1 unfiltered
                // while keeping the search text.
                mPriceAdapter.reSetCheck();
                mClassifyAdapter.reSetCheck();
                mClass_id = "";
                mPrice_large = "";
                mPrice_small = "";
                mList.clear();
                // Reset reloads page 1 at once and leaves the popup open.
                page = 1;
                getBrandDetail(mClass_id, mPrice_large, mPrice_small,  page + "", mSearch);
            }
        });
        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends whatever chips are currently picked, starting from page 1, then closes the
                // popup, which triggers onDismiss.
                page = 1;
                mList.clear();
                getBrandDetail(mClass_id, mPrice_large, mPrice_small, page + "", mSearch);
                mPop.dismiss();
            }
        });
    }

    private void getCategoryInfo() {
        StringRequest request = new StringRequest(NetUrl.getNetUrl("GetClassifyBus"));
        request.add("uid", shopID);
        // Code 1 routes the reply to the category branch of obtainJsonData.
        noHttpGet(1, request, true);
    }
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 20 dp at density 2.0 gives
        // 40.5 and so 40, and at density 2.75 gives 55.5 and so 55.
        return (int) (dpValue * scale + 0.5f);
    }

    private void backgroundAlpha(float bgAlpha) {
        // lp.alpha applies to the activity's whole window, not to a single view.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }
    @Override
    public void onDismiss() {
        backgroundAlpha(1.0f);
    }
}
