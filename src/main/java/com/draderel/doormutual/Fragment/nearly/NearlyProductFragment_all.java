/*
 * Shows a store's goods as a paged pull-to-refresh list and lets the user sort, search and filter
 * it by category and price. Every goods load goes through getNearlyGoodsList with what code 0.
 * obtainJsonData then replaces or extends mList depending on the page field, and switches between
 * the list and the empty view. String events from EventBus drive sorting, searching and opening
 * the filter popup. The popup fetches categories with what code 1, and only that response builds
 * its two grids. Search, filter and ranking fields are shared by refresh, load-more, sort and
 * popup actions, so each request resends whatever they hold at that moment.
 */
package com.draderel.doormutual.Fragment.nearly;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.draderel.doormutual.Activity.NearlyProductDetailActivity;
import com.draderel.doormutual.Adapter.NearlyGoodsAdapter;
import com.draderel.doormutual.Adapter.NearlyGoodsClassifyAdapter;
import com.draderel.doormutual.Adapter.ServicePriceAdapter;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.Fragment.BaseFragment;
import com.draderel.doormutual.JavaBean.ServerGoodsBean;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.Utils.Globals;
import com.draderel.doormutual.Utils.RecyclerItemDecoration;
import com.draderel.doormutual.bean.NearlyGoodsBean;
import com.draderel.doormutual.bean.NearlyGoodsClassBean;
import com.draderel.doormutual.view.pulltorefresh.PullToRefreshBase;
import com.draderel.doormutual.view.pulltorefresh.PullToRefreshRecyclerView;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers itself as the refresh, last-item and popup-dismiss listener, so all three callbacks
 * come back to this fragment.
 */
public class NearlyProductFragment_all extends BaseFragment implements PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener, PopupWindow.OnDismissListener {
    private RelativeLayout rl_empty;
    private PullToRefreshRecyclerView pullRc;
    private List<NearlyGoodsBean.GoodsBean> mList = new ArrayList<>();
    /**
     * Set from the last goods response whose page was positive; onLastItemVisible checks it so no
     * request is made past the final page.
     */
    private boolean hasMore;
    /**
     * Taken from the response's countnum and compared with its page number to decide whether more
     * pages exist.
     */
    private int maxPage;
    private int currentPage;
    /**
     * Page number of the latest goods request, starting at 1; obtainJsonData reads it when the
     * response arrives, not when the request was sent.
     */
    private int page = 1;
    private NearlyGoodsAdapter mAdapter;
    private String store_id = "";
    private String mobile = "";
    private ArrayList<ServerGoodsBean.DataBean.TicketBean> list;
    private RelativeLayout rl;
    private PopupWindow mPop;
    private RecyclerView rc_category;
    private RecyclerView rc_price;
    private TextView tv_reset;
    private TextView tv_commit;
    private ServicePriceAdapter mPriceAdapter;
    private List<String> mPriceList = new ArrayList<>();//价格list
    private List<Integer> mPriceCheckList = new ArrayList<>();//价格选中list
    private List<NearlyGoodsClassBean.ClassArrBean> classifyBeanList = new ArrayList<>();//分类
    private NearlyGoodsClassifyAdapter mClassifyAdapter;//分类适配器
    private List<Integer> mCheckList = new ArrayList<>();//分类选中list

    /**
     * The price bounds, class id and search term start empty, and every load request sends them as
     * they stand at that moment.
     */
    private String mPriceMin = "";
    private String mPriceMax = "";
    private String mClass_id = "";
    private String mSearch = "";
    /**
     * Sort code sent as ranking; it starts empty, and sort events set it to "0" through "3".
     */
    private String ranking = "";
    private String mB_id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_centre_all, container, false);
        pullRc = (PullToRefreshRecyclerView) view.findViewById(R.id.pullRc);
        rl_empty = (RelativeLayout) view.findViewById(R.id.rl_empty);
        rl = (RelativeLayout) view.findViewById(R.id.rl);
        Bundle bundle = getArguments();
        // Bundle.getString returns null for a missing key, so store_id or mobile can become null
        // even though the fields start as empty strings.
        if (bundle != null) {
            store_id = bundle.getString("store_id");
            mobile = bundle.getString("mobile");
            Globals.setStoreId(store_id);
        }

        // Registering for a sticky String event delivers the latest one at once, before initView
        // runs its first load; onDestroyView unregisters.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        pullRc.setNestedScrollingEnabled(false);
        mAdapter = new NearlyGoodsAdapter(mList, getContext());
        pullRc.getRefreshableView().setLayoutManager(new LinearLayoutManager(getActivity()));
        pullRc.getRefreshableView().setAdapter(mAdapter);
        pullRc.setOnRefreshListener(this);
        pullRc.setOnLastItemVisibleListener(this);
        mAdapter.setonItemClickListener(new NearlyGoodsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), NearlyProductDetailActivity.class);
                intent.putExtra("phone", mobile);
                // The item uid is sent under both good_uid and ProductId, and store_id comes from
                // the tapped item rather than from this fragment's argument.
                intent.putExtra("good_uid", mList.get(position).getUid());
                intent.putExtra("ProductId", mList.get(position).getUid());
                intent.putExtra("ProductImg", mList.get(position).getImgs());
                Globals.setGoodId(mList.get(position).getUid());
                intent.putExtra("store_id", mList.get(position).getStore_id());
                startActivity(intent);
            }
        });
        // The first load sends no search or filters, the still-empty ranking, and page 1.
        getNearlyGoodsList("", "", "", "", ranking, page + "");
    }

    private void getNearlyGoodsList(String mSearch, String priceMin, String priceMax, String mClass_id, String ranking, String page) {
        StringRequest stringRequest = new StringRequest(NetUrl.getNearUrl("goods_list"));
        // User id and device are added only when a user object exists; otherwise the request
        // carries only the store and list parameters.
        if (Configure.USER != null) {
            stringRequest.add("userid", Configure.USER.getUid());
            stringRequest.add("device", Configure.USER.getDevice());
        }
        stringRequest.add("store_id", store_id);
        stringRequest.add("search", mSearch);
        // mPriceMin carries the lower bound and is sent as price_min. mPriceMax carries the
        // upper bound and is sent as price_max.
        stringRequest.add("price_min", priceMin);
        stringRequest.add("price_max", priceMax);
        stringRequest.add("class_name", mClass_id);
        stringRequest.add("ranking", ranking);
        stringRequest.add("page", page);
        // Page size is fixed at 10 per request.
        stringRequest.add("pagenum", "10");
        // What code 0 routes the reply to the goods branch of obtainJsonData.
        noHttpGet(0, stringRequest, true);
    }

    @Override
    protected void obtainJsonData(int what, Response<String> response) {
        super.obtainJsonData(what, response);
        switch (what) {
            case 0:
                pullRc.onRefreshComplete();
                pullRc.onLoadFinish();
                // The first page replaces the list; later pages are appended to it.
                if (page == 1) {
                    mList.clear();
                }
                // Parses the response text held in the inherited data field; a null goods array
                // adds nothing, so a first page with no goods shows the empty view.
                NearlyGoodsBean bean = new Gson().fromJson(data, NearlyGoodsBean.class);
                if (bean.getGoods() != null) {
                    mList.addAll(bean.getGoods());
                }
                if (mList.size() > 0) {
                    pullRc.setVisibility(View.VISIBLE);
                    rl_empty.setVisibility(View.GONE);
                } else {
                        pullRc.setVisibility(View.GONE);
                        rl_empty.setVisibility(View.VISIBLE);
                    }
                // The load-more state and adapter data are updated only when page is positive. For
                // example, page 2 with countnum 3 gives hasMore true, while page 3 with countnum 3
                // gives false and disables load-more.
                if (bean.getPage() > 0) {
                    maxPage = bean.getCountnum();
                    currentPage = bean.getPage();
                    hasMore = currentPage >= maxPage ? false : true;
                    pullRc.setHasMore(hasMore);
                    pullRc.setLoadMoreEnabled(hasMore);
                    mAdapter.setData(mList);
                }
                break;
            case 1:
                // Reached only through getCategoryInfo, which showPop calls after it has assigned
                // rc_category, rc_price and mPop.
                NearlyGoodsClassBean bean1 = new Gson().fromJson(data, NearlyGoodsClassBean.class);
                mClassifyAdapter = new NearlyGoodsClassifyAdapter(bean1.getClass_arr(), getContext(), mCheckList);
                GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
                rc_category.setLayoutManager(layoutManager);
                // Spacing is 20dp converted to pixels for a 4-column grid; the decoration goes
                // onto the RecyclerView just inflated for this popup.
                rc_category.addItemDecoration(new RecyclerItemDecoration(dip2px(getContext(), 20), dip2px(getContext(), 20), 4));
                rc_category.setAdapter(mClassifyAdapter);
                mClassifyAdapter.setonItemClickListener(new NearlyGoodsClassifyAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        if (view.getId() == R.id.tv) {
                            // setCheck's return value becomes the category sent as class_name on
                            // the next commit.
                            mClass_id = mClassifyAdapter.setCheck(position);
                        }
                    }
                });
                // Cleared before refilling, so reopening the popup does not duplicate the six
                // price labels.
                mPriceList.clear();
                mPriceList.add("0~1000");
                mPriceList.add("1001~2000");
                mPriceList.add("2001~3000");
                mPriceList.add("3001~4000");
                mPriceList.add("4001~5000");
                mPriceList.add("≥5001");
                // The same check list objects are handed to each newly built adapter every time
                // the popup opens.
                mPriceAdapter = new ServicePriceAdapter(mPriceList, getContext(), mPriceCheckList);
                GridLayoutManager layoutManager1 = new GridLayoutManager(getContext(), 4);
                rc_price.setLayoutManager(layoutManager1);
                rc_price.addItemDecoration(new RecyclerItemDecoration(dip2px(getContext(), 20), dip2px(getContext(), 20), 4));
                rc_price.setAdapter(mPriceAdapter);
                mPriceAdapter.setonItemClickListener(new ServicePriceAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        if (view.getId() == R.id.tv) {
                            // Positions follow the label order above; for example, tapping
                            // "2001~3000" at position 2 sets min 2001 and max 3000. Position 5
                            // leaves max empty, so only price_min carries a value.
                            if (position == 0) {
                                mPriceMin = "0";
                                mPriceMax = "1000";
                            } else if (position == 1) {
                                mPriceMin = "1001";
                                mPriceMax = "2000";
                            } else if (position == 2) {
                                mPriceMin = "2001";
                                mPriceMax = "3000";
                            } else if (position == 3) {
                                mPriceMin = "3001";
                                mPriceMax = "4000";
                            } else if (position == 4) {
                                mPriceMin = "4001";
                                mPriceMax = "5000";
                            } else if (position == 5) {
                                mPriceMin = "5001";
                                mPriceMax = "";
                            }
                            mPriceAdapter.setCheck(position);
                        }
                    }
                });
                mPop.setAnimationStyle(R.style.take_photo_anim);
                break;
        }
    }


    @Override
    public void onRefresh() {
        // Refresh and load-more both keep the current search, price and category filters and
        // ranking.
        page = 1;
        mList.clear();
        getNearlyGoodsList(mSearch, mPriceMin, mPriceMax, mClass_id, ranking, page + "");
    }

    @Override
    public void onLastItemVisible() {
        if (hasMore) {
            pullRc.onLoadMore();
            // The page is advanced before the request, so the response handler sees page above 1
            // and appends.
            page++;
            getNearlyGoodsList(mSearch, mPriceMin, mPriceMax, mClass_id, ranking, page + "");
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resets the search term and unregisters, pairing with the registration in onCreateView.
        mSearch = "";
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        // Event "1" only opens the popup and keeps the current filters.
        if (!event.equals("1")) {
            // A sort or a search drops the price and category filters, for this request and the
            // ones after it.
            mClass_id = "";
            mPriceMin = "";
            mPriceMax = "";
        }
        // "0", "2", "3" and "4" map to ranking "0" through "3" and reload from page 1; any other
        // text is treated as a search term.
        if (event.equals("1")) {
            showPop();
        } else if (event.equals("0")) {
            ranking = "0";
            page = 1;
            mList.clear();
            getNearlyGoodsList(this.mSearch, mPriceMin, mPriceMax, mClass_id, ranking, page + "");
        } else if (event.equals("2")) {
            ranking = "1";
            page = 1;
            mList.clear();
            getNearlyGoodsList(this.mSearch, mPriceMin, mPriceMax, mClass_id, ranking, page + "");
        } else if (event.equals("3")) {
            ranking = "2";
            page = 1;
            mList.clear();
            getNearlyGoodsList(this.mSearch, mPriceMin, mPriceMax, mClass_id, ranking, page + "");
        } else if (event.equals("4")) {
            ranking = "3";
            page = 1;
            mList.clear();
            getNearlyGoodsList(this.mSearch, mPriceMin, mPriceMax, mClass_id, ranking, page + "");
        } else {
            // A search keeps the current ranking but sends empty price and category values.
            mList.clear();
            page = 1;
            this.mSearch = event;
            getNearlyGoodsList(this.mSearch, "", "", "", ranking, page + "");
        }
    }


    private void showPop() {
        // Each call inflates a fresh popup and rebinds the view fields to it, so the category
        // response always fills the most recently opened one.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.pop_nearly_classly, null);
        mPop = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rc_category = (RecyclerView) contentView.findViewById(R.id.rc_category);
        rc_price = (RecyclerView) contentView.findViewById(R.id.rc_price);
        tv_reset = (TextView) contentView.findViewById(R.id.tv_reset);
        tv_commit = (TextView) contentView.findViewById(R.id.tv_commit);
        // The category request starts before the popup is shown; the grids are filled when its
        // response arrives.
        getCategoryInfo();
        tv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The null checks cover a tap on reset before the category response has created
                // the adapters.
                if (mPriceAdapter != null) {
                    mPriceAdapter.reSetCheck();
                }
                if (mClassifyAdapter != null) {
                    mClassifyAdapter.reSetCheck();
                }
                mClass_id = "";
                mPriceMin = "";
                mPriceMax = "";
                page = 1;
                mList.clear();
                // Reloads with empty search and ranking "0" but leaves the mSearch and ranking
                // fields unchanged, so a later refresh or page load sends them again; the popup
                // stays open.
                getNearlyGoodsList("", "", "", "", "0", page + "");
            }
        });
        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                page = 1;
                mList.clear();
                // Before any bucket or category is tapped, these fields are still empty.
                getNearlyGoodsList(mSearch, mPriceMin, mPriceMax, mClass_id, ranking, page + "");
                // Dismissing triggers onDismiss, which restores full window opacity.
                mPop.dismiss();
            }
        });
        mPop.setFocusable(true);
        // Dims the whole activity window to 70% while the popup is open.
        backgroundAlpha(0.7f);
        // Being focusable and touchable outside lets a tap outside the popup dismiss it.
        mPop.setOutsideTouchable(true);
        mPop.setOnDismissListener(NearlyProductFragment_all.this);
        // Anchors the popup below the activity's view1.
        mPop.showAsDropDown(getActivity().findViewById(R.id.view1));
    }

    private void getCategoryInfo() {
        StringRequest request = new StringRequest(NetUrl.getNearUrl("goods_class"));
        if (Configure.USER != null) {
            request.add("userid", Configure.USER.getUid());
            request.add("device", Configure.USER.getDevice());
        }
        request.add("store_id", store_id);
        // What code 1 routes the reply to the popup-building branch.
        noHttpGet(1, request);
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, 20dp at density
        // 1.5 gives 30.5, which becomes 30.
        return (int) (dpValue * scale + 0.5f);
    }

    private void backgroundAlpha(float v) {
        // Changes the alpha of the activity window's attributes, so everything behind the popup
        // fades.
        final WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = v;
        getActivity().getWindow().setAttributes(params);
    }

    @Override
    public void onDismiss() {
        backgroundAlpha(1);
    }
}
