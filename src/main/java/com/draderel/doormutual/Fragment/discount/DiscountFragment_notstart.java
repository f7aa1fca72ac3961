/*
 * Shows one user's discount coupons as a pull-to-refresh list, fetched from the server twenty at a
 * time and filtered by the "data" and "state" fragment arguments. Requests go out through the
 * inherited noHttpGet, and replies come back to obtainJsonData keyed by a request code: 0 for a
 * list page and 1 for a delete. The page field is written before each request and read again when
 * its reply arrives, so it decides whether the rows in mList are replaced or extended. mList is
 * handed to DiscountAdapter, and the row, popup and reply handlers all change it in place.
 * Deleting a row opens a centred confirm popup and dims the window, then reloads page 1 once the
 * server replies.
 */
package com.draderel.doormutual.Fragment.discount;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.draderel.doormutual.Adapter.DiscountAdapter;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.Fragment.BaseFragment;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.bean.DiscountBean;
import com.draderel.doormutual.view.pulltorefresh.PullToRefreshBase;
import com.draderel.doormutual.view.pulltorefresh.PullToRefreshRecyclerView;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券-------未开始
 */
public class DiscountFragment_notstart extends BaseFragment implements PullToRefreshBase.OnLastItemVisibleListener,
        PullToRefreshBase.OnRefreshListener, PopupWindow.OnDismissListener{

    private PullToRefreshRecyclerView pullRc;
    private LinearLayout rl_empty;
    private RelativeLayout rl;

    private DiscountAdapter mAdapter;
    /**
     * Backing list shared with mAdapter; later pages are appended here and popup confirmation
     * removes rows by index.
     */
    private List<DiscountBean.InfoBean> mList = new ArrayList<>();
    String server = null;
    /**
     * Last page requested; 1 means the next list reply replaces mList rather than appending.
     */
    private int page;
    /**
     * Set from each list reply and checked by onLastItemVisible before it asks for the next page.
     */
    private boolean hasMore;

    private String state;


    public DiscountFragment_notstart() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_discount_all, container, false);

        pullRc = inflate.findViewById(R.id.pullRc);
        rl_empty = inflate.findViewById(R.id.rl_empty);
        rl = inflate.findViewById(R.id.rl);

        // Without arguments, server and state stay null and are sent as such.
        Bundle bundle = getArguments();
        if (bundle != null) {
            server = bundle.getString("data");
            state = bundle.getString("state");
        }

        // The adapter gets this same list instance, so adding to or removing from mList changes
        // what it shows.
        mAdapter=new DiscountAdapter(mList,getContext());

        pullRc.getRefreshableView().setLayoutManager(new LinearLayoutManager(getActivity()));
        pullRc.getRefreshableView().setAdapter(mAdapter);

        // 设置刷新监听和加载更多监听
        pullRc.setOnRefreshListener(this);
        pullRc.setOnLastItemVisibleListener(this);
        //获取优惠券信息
        getServerTicket(1);

        return inflate;
    }
    /**
     * Refetches page 1 on every resume, so coupons changed elsewhere show up when the user
     * returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        //每次重新获取数据优惠券数据
        getServerTicket(1);
    }

    /**
     * 获取优惠券信息
     */
    private void getServerTicket(int pagedata) {
        // Stored before the request is sent because obtainJsonData reads page, not the request, to
        // choose clear or append.
        page = pagedata;

        StringRequest params  = new StringRequest(NetUrl.getNetUrl("server_get_ticket"));//优惠券列表
        params.add("userid", Configure.USER.getUid());
        params.add("device", Configure.USER.getDevice());
        params.add("server",server);
        params.add("state",state);
        // pagenum is fixed at 20, which is the row count the list reply is compared against to
        // decide hasMore.
        params.add("page",pagedata);
        params.add("pagenum","20");



        // Request code 0 routes the reply to the list case of obtainJsonData.
        noHttpGet(0, params,true);

    }
    /**
     * 删除优惠券信息
     */
    private void DelServerTicket(String id) {
        StringRequest params  = new StringRequest(NetUrl.getNetUrl("server_del_ticket"));
        params.add("userid", Configure.USER.getUid());
        params.add("device", Configure.USER.getDevice());
        params.add("server",server);
        params.add("ticket_id",id);

        // Request code 1 makes the reply trigger a page 1 reload instead of parsing coupons.
        noHttpGet(1, params,true);

    }

    @Override
    protected void obtainJsonData(int what, Response<String> response) {
        super.obtainJsonData(what, response);
        switch (what) {

            case 0://对页数据进行装载
                // Both the pull-down refresh and the load-more footer are ended, whichever one
                // started this request.
                pullRc.onRefreshComplete();
                pullRc.onLoadFinish();
                // Page 1 replaces the rows in mList; a later page is added after them.
                if (page == 1) {
                    mList.clear();
                }

                Gson gson = new Gson();
                DiscountBean bean = gson.fromJson(data, DiscountBean.class);
                // A reply without an info array adds nothing; on page 1 the list was already
                // cleared, so the empty view appears.
                if (bean.getInfo() != null) {
                    mList.addAll(bean.getInfo());
                }
                if (mList.size() > 0) {
                    pullRc.setVisibility(View.VISIBLE);
                    rl_empty.setVisibility(View.GONE);
                }else {
                    pullRc.setVisibility(View.GONE);
                    rl_empty.setVisibility(View.VISIBLE);
                }

                // A countnum of 0 turns load-more off; for example an empty later page stops
                // further paging.
                if (bean.getCountnum() > 0) {
                    // countnum is this page's row count; only a full page of 20 may have more.
                    hasMore = bean.getCountnum() >= 20;
                    pullRc.setHasMore(true);
                    pullRc.setLoadMoreEnabled(true);
                    mAdapter.setData(mList);
                    // The delete listener is set again on every non-empty reply; its position is
                    // used as an index into mList.
                    mAdapter.setOnDeleteClickListener(new DiscountAdapter.OnDeleteClickLister() {
                        @Override
                        public void onDeleteClick(View v, int position) {
                            showPopWindow(mList,position);
                        }
                    });
                } else {
                    hasMore = false;
                    pullRc.setHasMore(false);
                    pullRc.setLoadMoreEnabled(false);

                }
                break;
            // Delete reply: reloading page 1 swaps the locally trimmed list for the server's
            // current one.
            case 1:
                getServerTicket(1);
                break;
        }
    }

    /**
     * Converts dp to pixels, rounding to nearest: at density 2.0, 10dp gives 20.5 and casts to 20;
     * at 1.5, 3dp gives 5.0 and yields 5.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Window attributes must be written back with setAttributes for the new alpha to take effect;
     * 0.7 dims, 1 restores.
     */
    private  void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }
    @Override
    public void onDismiss() {
        backgroundAlpha(1f);
    }

    @Override
    public void onRefresh() {
        // Clears the rows at once so the adapter shows nothing stale while page 1 loads.
        page=1;
        mList.clear();
        mAdapter.setData(mList);
        getServerTicket(page);



    }

    @Override
    public void onLastItemVisible() {
        // Only a full previous page (20 rows) sets hasMore, so page 1 → 2 happens only after 20
        // rows came back.
        if (hasMore) {
            pullRc.onLoadMore();
            page++;
            getServerTicket(page);

        }
    }

    /**
     * Builds a wrap-content confirm popup centred on screen; both buttons dismiss it and restore
     * window opacity.
     */
    public void showPopWindow(List<DiscountBean.InfoBean> mList, int position ){
        //PopupWindow  的布局文件
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_discount_del, null);
        final PopupWindow pop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);
        TextView tv_back = (TextView) view.findViewById(R.id.tv_back);

        //设置popupwindow 确定按钮
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is read before the row is removed, since removal shifts later rows down
                // one index.
                String id = mList.get(position).getId();
                DelServerTicket(id);
                mList.remove(position);
                mAdapter.notifyDataSetChanged();
                pop.dismiss();
                backgroundAlpha(1f);

            }
        });

        //设置popupwindow 取消按钮
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                backgroundAlpha(1f);

            }
        });


        // Dims the window behind the popup; each button's handler sets it back to 1.
        backgroundAlpha(0.7f);

        pop.setBackgroundDrawable(getDrawable());
        pop.showAtLocation(view, Gravity.CENTER,0, 0);

    }

    /**
     * Gives the popup a background drawable painted fully transparent, so nothing of it is
     * visible.
     */
    private  Drawable getDrawable(){
        ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
        drawable.getPaint().setColor(getActivity().getResources().getColor(android.R.color.transparent));
        return drawable;
    }



}
