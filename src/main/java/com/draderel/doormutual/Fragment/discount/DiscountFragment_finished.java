/*
 * Lists discount tickets for the server value and the state passed in the "data" and "state"
 * arguments, with pull-to-refresh, load-more and deletion confirmed in a popup. Page requests use
 * what code 0 and deletes use what code 1, and both replies arrive in obtainJsonData. The page
 * field remembers the last page asked for, so a page-1 reply replaces mList while later pages are
 * appended. mList is shared with the adapter, and a confirmed delete removes the row locally and
 * then reloads page 1 when the server replies. Page 1 is requested in onCreateView and again in
 * every onResume.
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

import androidx.annotation.Nullable;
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

public class DiscountFragment_finished extends BaseFragment implements PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener, PopupWindow.OnDismissListener {
    private DiscountAdapter mAdapter;
    String server = null;
    private PullToRefreshRecyclerView pullRc;
    private LinearLayout rl_empty;
    private RelativeLayout rl;
    private List<DiscountBean.InfoBean> mList = new ArrayList<>();
    private boolean hasMore;
    private int page;
    /**
     * Read from the "state" argument and sent with each list request, but not with deletes; it
     * stays null when no arguments are set.
     */
    private String state;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discount_all, container, false);
        pullRc = (PullToRefreshRecyclerView) view.findViewById(R.id.pullRc);
        rl_empty = (LinearLayout) view.findViewById(R.id.rl_empty);
        rl = (RelativeLayout) view.findViewById(R.id.rl);
        Bundle bundle = getArguments();
        if (bundle != null) {
            server = bundle.getString("data");
            state = bundle.getString("state");
        }
        mAdapter = new DiscountAdapter(mList, getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        pullRc.getRefreshableView().setLayoutManager(layoutManager);
        pullRc.getRefreshableView().setAdapter(mAdapter);

        pullRc.setOnRefreshListener(this);
        pullRc.setOnLastItemVisibleListener(this);
        // Requests the first page once the list and listeners are in place.
        getServerTicket(1);
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 on every resume; the page-1 reply clears mList, so rows are not doubled
        // by repeated reloads.
        getServerTicket(1);
    }

    /**
     * Records the page before sending, then asks "server_get_ticket" for 20 rows with the server
     * and state filters; the reply returns under what code 0.
     */
    private void getServerTicket(int page) {
        this.page = page;
        StringRequest request = new StringRequest(NetUrl.getNetUrl("server_get_ticket"));
        request.add("userid", Configure.USER.getUid());
        request.add("device", Configure.USER.getDevice());
        request.add("server", server);
        request.add("state", state);
        request.add("page", page);
        request.add("pagenum", "20");
        noHttpGet(0, request, true);
    }

    /**
     * Sends the delete under what code 1, so the reply handler reloads page 1 instead of parsing a
     * list.
     */
    private void DelServerTicket(String id) {
        StringRequest request = new StringRequest(NetUrl.getNetUrl("server_del_ticket"));
        request.add("userid", Configure.USER.getUid());
        request.add("device", Configure.USER.getDevice());
        request.add("server", server);
        request.add("ticket_id", id);
        noHttpGet(1, request, true);
    }
    /**
     * Runs after the base handler, which is why the inherited data string is parsed only in the
     * what-0 branch.
     */
    @Override
    protected void obtainJsonData(int what, Response<String> response) {
        super.obtainJsonData(what, response);
        switch (what) {
            case 0:
                pullRc.onRefreshComplete();
                pullRc.onLoadFinish();
                // Page 1 replaces the rows in mList; a later page is added after them.
                if (page == 1) {
                    mList.clear();
                }
                Gson gson = new Gson();
                DiscountBean discountBean = gson.fromJson(data, DiscountBean.class);
                if (discountBean.getInfo() != null) {
                    mList.addAll(discountBean.getInfo());
                }
                // Chooses between the list and the empty view from mList's total size, not from
                // this reply alone.
                if (mList.size() > 0) {
                    pullRc.setVisibility(View.VISIBLE);
                    rl_empty.setVisibility(View.GONE);
                } else {
                    pullRc.setVisibility(View.GONE);
                    rl_empty.setVisibility(View.VISIBLE);
                }

                // For example, countnum 20 keeps hasMore true and countnum 12 sets it false, while
                // the view's load-more flags are turned on for any positive count.
                int countnum = discountBean.getCountnum();
                if (countnum > 0) {
                    // countnum is this page's row count; only a full page of 20 may have more.
                    hasMore = countnum >= 20;
                    pullRc.setHasMore(true);
                    pullRc.setLoadMoreEnabled(true);
                    mAdapter.setData(mList);
                    // The delete listener opens the confirm popup for the tapped position in the
                    // shared mList.
                    mAdapter.setOnDeleteClickListener(new DiscountAdapter.OnDeleteClickLister() {
                        @Override
                        public void onDeleteClick(View view, int position) {
                            showPopWindow(mList, position);
                        }
                    });
                } else {
                    // A zero or negative count turns off load-more in both hasMore and the view.
                    hasMore = false;
                    pullRc.setHasMore(false);
                    pullRc.setLoadMoreEnabled(false);
                }
                break;
            case 1:
                // After a delete reply, page 1 is fetched again so mList matches the server.
                getServerTicket(1);
                break;
        }
    }

    /**
     * Multiplies dp by the display density and adds 0.5 before truncating, rounding to the nearest
     * pixel: 2dp at density 2.75 gives 5.5 + 0.5 = 6.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Changes the host activity window's alpha; it needs the fragment to be attached, since it
     * goes through getActivity.
     */
    private void backgroundAlpha(float f) {
        WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
        layoutParams.alpha = f;
        getActivity().getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onDismiss() {
        backgroundAlpha(1f);
    }

    /**
     * Empties mList and the adapter before requesting page 1, so the reply starts a fresh list.
     */
    @Override
    public void onRefresh() {
        page = 1;
        mList.clear();
        mAdapter.setData(mList);
        getServerTicket(page);
    }

    @Override
    public void onLastItemVisible() {
        // hasMore gates the request; page is incremented first, so the request after page 2 asks
        // for page 3.
        if (hasMore == true) {
            pullRc.onLoadMore();
            page++;
            getServerTicket(page);
        }
    }
    /**
     * Confirm deletes the row at the given position locally and on the server; back only closes
     * the popup, and both restore the window alpha.
     */
    public void showPopWindow(List<DiscountBean.InfoBean> mList,int position) {
        View contentView = LayoutInflater.from(getActivity()).inflate(
                R.layout.pop_discount_del, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tv_sure = contentView.findViewById(R.id.tv_sure);
        TextView tv_back = contentView.findViewById(R.id.tv_back);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id must be read before remove, because removing shifts the rows that follow.
                String id = mList.get(position).getId();
                DelServerTicket(id);
                mList.remove(position);
                mAdapter.notifyDataSetChanged();
                popupWindow.dismiss();
                backgroundAlpha(1f);
            }
        });
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                backgroundAlpha(1f);
            }
        });
        // The window is dimmed first, then the popup is shown centered with a transparent
        // background.
        backgroundAlpha(0.7f);
        popupWindow.setBackgroundDrawable(getDrawable());
        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
    }

    private Drawable getDrawable() {
        ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
        shapeDrawable.getPaint().setColor(getActivity().getResources().getColor(android.R.color.transparent));
        return shapeDrawable;
    }
}
