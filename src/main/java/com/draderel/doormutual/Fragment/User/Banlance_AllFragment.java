/*
 * Lists the current user's balance changes in a pull-to-refresh list, 20 rows per page, with a
 * bottom popup that filters by change kind. The type and member arguments from newInstance set the
 * server's state filter, the totals line and which popup options appear. Every load goes through
 * getBanlanceInfo, and its reply arrives in obtainJsonData, which appends to mList, hands the list
 * to the adapter and updates the paging state. onRefresh resets page and mList before fetching,
 * onLastItemVisible moves to the next page while hasMore holds, and each popup option sets
 * stateName and then calls onRefresh, so a new filter always starts from page 1.
 */
package com.draderel.doormutual.Fragment.User;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.draderel.doormutual.Activity.User.BanlanceDetailActivity;
import com.draderel.doormutual.Adapter.User.BanlanceAdapter;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.Fragment.BaseFragment;
import com.draderel.doormutual.JavaBean.User.BanlanceBean;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.view.pulltorefresh.PullToRefreshBase;
import com.draderel.doormutual.view.pulltorefresh.PullToRefreshRecyclerView;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

public class Banlance_AllFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener, PullToRefreshBase.OnLastItemVisibleListener, View.OnClickListener, PopupWindow.OnDismissListener {

    private PullToRefreshRecyclerView balanceRc;
    private BanlanceAdapter mAdapter;
    private TextView tvInfo;
    private RelativeLayout rl_empty;
    /**
     * Holds every row loaded since the last refresh; pages are appended here and the whole list is
     * handed to the adapter.
     */
    private List<BanlanceBean.DataBean> mList = new ArrayList<>();
    /**
     * Page number sent with the next request; onRefresh sets it to 1 and onLastItemVisible
     * increments it.
     */
    private int page = 1;

    private int maxPage;
    private int currentPage;
    /**
     * Set from the reply as currentPage < maxPage and read by onLastItemVisible; it keeps its old
     * value when a reply reports no pages.
     */
    private boolean hasMore;
    private String type;
    /**
     * Member level from the arguments; showTypes compares it with "3", "2" and "1" to pick the
     * popup options.
     */
    private String member;
    private TextView tvType;
    /**
     * Filter label sent as state_name; it is null until a popup option is chosen, and "" after the
     * All option.
     */
    private String stateName;
    /**
     * Both values go into the arguments under "type" and "member", which initDatas reads back.
     */
    public  static  Banlance_AllFragment newInstance(String type,String member){
        Bundle bundle = new Bundle();
        Banlance_AllFragment f = new Banlance_AllFragment();
        bundle.putString("type",type);
        bundle.putString("member",member);
        f.setArguments(bundle);
        return f;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the layout root's own layout_ attributes are not
        // applied.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_banlance_all, null);
        balanceRc = rootView.findViewById(R.id.rc);
        tvInfo = rootView.findViewById(R.id.tv_info);
        rl_empty = rootView.findViewById(R.id.rl_empty);
        tvType = rootView.findViewById(R.id.tv_type);
        mAdapter = new BanlanceAdapter(getContext());
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        balanceRc.getRefreshableView().setLayoutManager(manager);
        balanceRc.getRefreshableView().setAdapter(mAdapter);
        // Runs after the adapter is attached, so the first reply has an adapter to fill, and
        // before the listeners are set.
        initDatas();
        balanceRc.setOnRefreshListener(this);
        balanceRc.setOnLastItemVisibleListener(this);
        tvType.setOnClickListener(this);
        return rootView;
    }

    private void initDatas() {
        type = getArguments().getString("type");
        member = getArguments().getString("member");
        // The first request uses page 1 and a null stateName.
        getBanlanceInfo(page,type,stateName);
    }

    /**
     * Builds the balance-change request with the user's device and id, the page, a fixed page size
     * of 20, type as state and the filter label as state_name. The request code 0 is the value
     * obtainJsonData checks for this reply.
     */
    private void getBanlanceInfo(int page,String type, String stateName) {
        Request<String> r1 = new StringRequest(NetUrl.getNewBaseUrl("my/balance_change"));
        r1.add("device", Configure.USER.getDevice());
        r1.add("userid", Configure.USER.getUid());
        r1.add("page", page);
        r1.add("pageNum", 20);
        r1.add("state", type);
        r1.add("state_name", stateName);
        noHttpGet(0,  r1, true);
    }
    @Override
    protected void obtainJsonData(int what, Response<String> response) {
        // The base handler runs first; the inherited data field is parsed after it.
        super.obtainJsonData(what, response);
        if (what == 0) {
            // Both indicators are stopped on each reply, whether it came from a pull, a load-more
            // or the first load.
            balanceRc.onRefreshComplete();
            balanceRc.onLoadFinish();

            BanlanceBean bean = new Gson().fromJson(data,BanlanceBean.class);
            if (bean.getData() != null){
                // Rows are appended, never replaced, so the list is emptied only in onRefresh
                // before page 1 is asked for again.
                mList.addAll(bean.getData());
                balanceRc.setVisibility(View.VISIBLE);
            } else {
                // A reply without data keeps the list visible only if earlier pages already filled
                // mList.
                balanceRc.setVisibility(mList.size() > 0 ? View.VISIBLE : View.GONE);
            }

            // The empty view follows the accumulated list, not this page. A page-2 response with
            // null data keeps the list shown and rl_empty gone, because mList still holds
            // page 1.
            if (mList.size()>0){
                rl_empty.setVisibility(View.GONE);
            } else {
                rl_empty.setVisibility(View.VISIBLE);
            }

            // The totals line depends on type: "" shows income and expenditure, "1" only
            // expenditure, "2" only income; any other value leaves the text as it was, and a null
            // type throws here.
            if (type.equals("")){
                tvInfo.setText("总收入¥"+bean.getIncome()+",总支出¥"+bean.getExpenditure());
            } else if (type.equals("1")){
                tvInfo.setText("总支出¥"+bean.getExpenditure());
            } else if (type.equals("2")){
                tvInfo.setText("总收入¥"+bean.getIncome());
            }

            // Paging is updated only when the reply reports at least one page, and only then is
            // mList handed to the adapter. Example: pages 3 and page 1 give hasMore true and
            // load-more on; at page 3, 3 < 3 is false, so load-more is turned off.
            if (bean.getPages() > 0) {
                maxPage = bean.getPages();
                currentPage = bean.getPage();
                hasMore = currentPage < maxPage;
                balanceRc.setHasMore(hasMore);
                balanceRc.setLoadMoreEnabled(hasMore);


                if (currentPage == 1) {
                    mAdapter.setData(mList);
                } else {
                    mAdapter.setData(mList);
                }
            }
            // The click listener is registered again on each reply; it reads mList at the clicked
            // position to send the row's id and tag to the detail screen.
            mAdapter.setonItemClickListener(new BanlanceAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    Intent i = new Intent(getContext(), BanlanceDetailActivity.class);
                    i.putExtra("id", mList.get(position).getId());
                    i.putExtra("type", mList.get(position).getTag());
                    startActivity(i);
                }
            });
        }
    }

    /**
     * Order matters: page resets to 1 and the list is emptied and shown as empty before the
     * request, so the reply appends onto an empty list.
     */
    @Override
    public void onRefresh() {
        page = 1;
        mList.clear();
        mAdapter.setData(mList);
        getBanlanceInfo(page,type,stateName);
    }

    @Override
    public void onLastItemVisible() {
        if (hasMore) {
            Log.d("devlog", "加载更多");
            balanceRc.onLoadMore();
            page++;
            getBanlanceInfo(page,type,stateName);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_type:
                showPop(type);
                break;
        }
    }

    /**
     * Inflates a new popup view on each call, so every option starts with its layout visibility
     * and text before showTypes changes them.
     */
    private void showPop(String type) {
        View popView = LayoutInflater.from(getContext()).inflate(R.layout.pop_banlance_type, null);
        TextView tvCancel = popView.findViewById(R.id.tv_cancel);
        TextView tvAll = popView.findViewById(R.id.tv_all);
        TextView tvOrderEnter = popView.findViewById(R.id.tv_order_enter);
        TextView tvAppointmentEnter = popView.findViewById(R.id.tv_appointment_enter);
        TextView tvBalanceOut = popView.findViewById(R.id.tv_balance_out_2);
        TextView tvServerOut = popView.findViewById(R.id.tv_server_out_2);
        TextView tvCityMaster = popView.findViewById(R.id.tv_cityMaster);
        final  PopupWindow mPop = new PopupWindow(popView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable let a tap outside or the back key close the popup, and
        // each close passes through onDismiss.
        mPop.setFocusable(true);
        // The window is dimmed to 0.7 while the popup is open; onDismiss sets it back to 1.
        backgroundAlpha(0.7f);
        mPop.setOutsideTouchable(true);
        mPop.setOnDismissListener(this);
        // Shows the popup at the bottom edge of the activity's window, across its full width.
        mPop.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // Passes the field member and the type argument, which is the field value handed in by
        // onClick.
        showTypes(mPop,member,type,tvOrderEnter,tvAppointmentEnter,tvServerOut,tvBalanceOut,tvCityMaster);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
            }
        });
        tvAll.setOnClickListener(new View.OnClickListener() {
            // Choosing All sets stateName to "" before refreshing, so the next request sends an
            // empty state_name instead of the first load's null.
            @Override
            public void onClick(View v) {
                stateName = "";
                onRefresh();
                mPop.dismiss();
            }
        });
    }
    /**
     * Changes the alpha of the whole activity window, not just this fragment's views.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    public void onDismiss() {
        backgroundAlpha(1f);
    }

    // Shows the filter options that fit the member level and the balance type
    private void showTypes(final PopupWindow mPop, String member, String type, TextView tvOrderEnter, TextView tvAppointmentEnter, TextView tvServerOut, TextView tvBalanceOut, TextView tvCityMaster) {
        // A null member throws here; for member "3" each nested branch also compares type, which
        // must not be null.
        if (member.equals("3")){
            if (type.equals("")){
                // Member "3" with all types shows all five options, relying on the labels already
                // set in the layout.
                tvOrderEnter.setVisibility(View.VISIBLE);
                tvAppointmentEnter.setVisibility(View.VISIBLE);
                tvBalanceOut.setVisibility(View.VISIBLE);
                tvServerOut.setVisibility(View.VISIBLE);
                tvCityMaster.setVisibility(View.VISIBLE);
                tvOrderEnter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        stateName = "订单佣金";
                        onRefresh();
                        mPop.dismiss();
                    }
                });
                tvAppointmentEnter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        stateName = "预约佣金";
                        onRefresh();
                        mPop.dismiss();
                    }
                });
                tvServerOut.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        stateName = "服务工匠佣金";
                        onRefresh();
                        mPop.dismiss();
                    }
                });
                tvBalanceOut.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        stateName = "余额提现";
                        onRefresh();
                        mPop.dismiss();
                    }
                });
                tvCityMaster.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        stateName = "城市店主佣金";
                        onRefresh();
                        mPop.dismiss();
                    }
                });
            } else if (type.equals("2")){
                // For type "2" the first two views are relabelled so their shown text matches the
                // state_name they send; the other three are hidden.
                tvOrderEnter.setVisibility(View.VISIBLE);
                tvAppointmentEnter.setVisibility(View.VISIBLE);
                tvBalanceOut.setVisibility(View.GONE);
                tvServerOut.setVisibility(View.GONE);
                tvCityMaster.setVisibility(View.GONE);

                tvOrderEnter.setText("订单佣金");
                tvAppointmentEnter.setText("预约佣金");
                tvOrderEnter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        stateName = "订单佣金";
                        onRefresh();
                        mPop.dismiss();
                    }
                });
                tvAppointmentEnter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        stateName = "预约佣金";
                        onRefresh();
                        mPop.dismiss();
                    }
                });

            }  else if (type.equals("1")){
                // For type "1" the same two views are reused with other labels, so the text set
                // here and the label in each listener must be changed together.
                tvOrderEnter.setVisibility(View.VISIBLE);
                tvAppointmentEnter.setVisibility(View.VISIBLE);
                tvBalanceOut.setVisibility(View.GONE);
                tvServerOut.setVisibility(View.GONE);
                tvCityMaster.setVisibility(View.GONE);

                tvOrderEnter.setText("余额提现");
                tvAppointmentEnter.setText("服务工匠佣金");
                tvOrderEnter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        stateName = "余额提现";
                        onRefresh();
                        mPop.dismiss();
                    }
                });
                tvAppointmentEnter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        stateName = "服务工匠佣金";
                        onRefresh();
                        mPop.dismiss();
                    }
                });
            }


        } else if (member.equals("2")){
            if (type.equals("")){
                // Member "2" never shows the last three views; its two possible options reuse the
                // first two views.
                tvOrderEnter.setVisibility(View.VISIBLE);
                tvAppointmentEnter.setVisibility(View.VISIBLE);
                tvBalanceOut.setVisibility(View.GONE);
                tvServerOut.setVisibility(View.GONE);
                tvCityMaster.setVisibility(View.GONE);
                tvOrderEnter.setText("余额提现");
                tvAppointmentEnter.setText("服务佣金");
                tvOrderEnter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        stateName = "余额提现";
                        onRefresh();
                        mPop.dismiss();
                    }
                });
                tvAppointmentEnter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        stateName = "服务佣金";
                        onRefresh();
                        mPop.dismiss();
                    }
                });
            } else if (type.equals("2")){
                // With a single option left, only tvOrderEnter stays visible and carries that
                // label.
                tvOrderEnter.setVisibility(View.VISIBLE);
                tvAppointmentEnter.setVisibility(View.GONE);
                tvBalanceOut.setVisibility(View.GONE);
                tvServerOut.setVisibility(View.GONE);
                tvCityMaster.setVisibility(View.GONE);

                tvOrderEnter.setText("服务佣金");
                tvOrderEnter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        stateName = "服务佣金";
                        onRefresh();
                        mPop.dismiss();
                    }
                });
            }  else if (type.equals("1")){
                tvOrderEnter.setVisibility(View.VISIBLE);
                tvAppointmentEnter.setVisibility(View.GONE);
                tvBalanceOut.setVisibility(View.GONE);
                tvServerOut.setVisibility(View.GONE);
                tvCityMaster.setVisibility(View.GONE);

                tvOrderEnter.setText("余额提现");
                tvOrderEnter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        stateName = "余额提现";
                        onRefresh();
                        mPop.dismiss();
                    }
                });
            }


        } else if (member.equals("1")){
            if (type.equals("")){
                // Member "1" follows the same pattern as member "2", with the last option's label
                // in place of the service label.
                tvOrderEnter.setVisibility(View.VISIBLE);
                tvAppointmentEnter.setVisibility(View.VISIBLE);
                tvBalanceOut.setVisibility(View.GONE);
                tvServerOut.setVisibility(View.GONE);
                tvCityMaster.setVisibility(View.GONE);
                tvOrderEnter.setText("余额提现");
                tvAppointmentEnter.setText("城市店主佣金");
                tvOrderEnter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        stateName = "余额提现";
                        onRefresh();
                        mPop.dismiss();
                    }
                });
                tvAppointmentEnter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        stateName = "城市店主佣金";
                        onRefresh();
                        mPop.dismiss();
                    }
                });
            } else if (type.equals("2")){
                // Only tvOrderEnter stays visible, relabelled with the one option this combination
                // offers.
                tvOrderEnter.setVisibility(View.VISIBLE);
                tvAppointmentEnter.setVisibility(View.GONE);
                tvBalanceOut.setVisibility(View.GONE);
                tvServerOut.setVisibility(View.GONE);
                tvCityMaster.setVisibility(View.GONE);

                tvOrderEnter.setText("城市店主佣金");
                tvOrderEnter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        stateName = "城市店主佣金";
                        onRefresh();
                        mPop.dismiss();
                    }
                });
            }  else if (type.equals("1")){
                tvOrderEnter.setVisibility(View.VISIBLE);
                tvAppointmentEnter.setVisibility(View.GONE);
                tvBalanceOut.setVisibility(View.GONE);
                tvServerOut.setVisibility(View.GONE);
                tvCityMaster.setVisibility(View.GONE);

                tvOrderEnter.setText("余额提现");
                tvOrderEnter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        stateName = "余额提现";
                        onRefresh();
                        mPop.dismiss();
                    }
                });
            }
        }
    }
}
