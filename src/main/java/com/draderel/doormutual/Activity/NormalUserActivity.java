/*
 * Shows one ordinary user's profile, read entirely from intent extras, above a paged list of that
 * user's orders fetched ten at a time. onCreate fills the header, sets up the pull-to-refresh
 * recycler and requests page 1. Replies come to obtainJsonData under code 1, which appends orders,
 * switches the empty view and recomputes hasMore. Refresh restarts at page 1 with an emptied list,
 * and reaching the last item requests the next page while hasMore holds. Tapping the phone number
 * opens a sheet that can hand the number to the dialer.
 */
package com.draderel.doormutual.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.draderel.doormutual.Adapter.MyNormalUserAdapter;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.JavaBean.NormalOrderBean;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.Utils.Zprint;
import com.draderel.doormutual.view.pulltorefresh.PullToRefreshBase;
import com.draderel.doormutual.view.pulltorefresh.PullToRefreshRecyclerView;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

public class NormalUserActivity extends BaseActivity implements PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener, View.OnClickListener {
    /**
     * Profile values are read once in onCreate; mUid also selects whose orders are requested, and
     * mMobile is used for dialing.
     */
    private String mName;
    private String mMobile;
    private String mInviteName;
    private String mInvite;
    private String mMoney;
    private String mTime;
    private String mUid;
    private String mImg;
    @BindView(R.id.iv_user)
    ImageView ivUser;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_inviteName)
    TextView tvInviteName;
    @BindView(R.id.tv_mobile2)
    TextView tvMobile2;
    @BindView(R.id.tv_orderPrice)
    TextView tvOrderPrice;
    @BindView(R.id.tv_registerTime)
    TextView tvRegisterTime;
    @BindView(R.id.pullRc)
    PullToRefreshRecyclerView pullRc;
    //返回键监听
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.ll_state)
    LinearLayout llState;//状态
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    private int maxPage;//获取数据最大页数
    private int currentPage;//当前页
    /**
     * Starts false and is rewritten by every reply, so no next page is requested before the first
     * reply allows it.
     */
    private boolean hasMore;//是否有更多数据
    private MyNormalUserAdapter mAdapter;
    private List<NormalOrderBean.DataBean> mList = new ArrayList<>();
    /**
     * Page of the latest request; it is raised in onLastItemVisible and reset to 1 in onRefresh.
     */
    private int page = 1;
    private PromptDialog mPromptDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normal_user);
        ButterKnife.bind(this);
        mPromptDialog = new PromptDialog(this);
        mName = getIntent().getStringExtra("name");
        mMobile = getIntent().getStringExtra("mobile");
        mInviteName = getIntent().getStringExtra("invite_name");
        mInvite = getIntent().getStringExtra("invite");
        mMoney = getIntent().getStringExtra("money");
        mTime = getIntent().getStringExtra("time");
        mUid = getIntent().getStringExtra("uid");
        mImg = getIntent().getStringExtra("img");
        tvName.setText(mName);
        tvMobile.setText(mMobile);
        tvInviteName.setText(mInviteName);
        tvMobile2.setText(mInvite);
        // The amount is shown as received after a yuan sign, with no number formatting.
        tvOrderPrice.setText("¥" + mMoney);
        tvRegisterTime.setText(mTime);
        // If the image fails to load, the app logo mipmap is shown instead.
        Glide.with(this).load(mImg).error(R.mipmap.bt_ab_logo).into(ivUser);
        mAdapter = new MyNormalUserAdapter(mList, this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        pullRc.getRefreshableView().setLayoutManager(manager);
        pullRc.getRefreshableView().setAdapter(mAdapter);
        pullRc.setOnRefreshListener(this);
        pullRc.setOnLastItemVisibleListener(this);
        // Page 1 is requested only after the adapter and listeners exist, so its reply has a list
        // to fill.
        getOrderDetail(page);
        tvMobile.setOnClickListener(this);
        rlBack.setOnClickListener(this);
    }

    //获取普通用户下面订单的数据
    private void getOrderDetail(int pageNo) {
        Request<String> request = new StringRequest(NetUrl.getNetUrl("ordinary_users_info"));
        // Device and user id come from the shared Configure.USER, uid picks the viewed user, and
        // state is fixed at 1.
        request.add("device", Configure.USER.getDevice());
        request.add("userid", Configure.USER.getUid());
        request.add("uid", mUid);
        request.add("page", pageNo);
        request.add("page_num", 10);
        request.add("state", 1);
        noHttpGet(1, request, true);
    }

    @Override
    protected void obtainJsonData(int what, Response<String> response) {
        super.obtainJsonData(what, response);
        if (what == 1) {
            Zprint.log(getClass(), data.toString());
            // Both indicators stop before parsing, so they end even for an empty reply.
            pullRc.onRefreshComplete();//下拉刷新
            pullRc.onLoadFinish();//普通上拉加载
            Gson gson = new Gson();
            NormalOrderBean normalOrderBean = gson.fromJson(data, NormalOrderBean.class);
            if (null != normalOrderBean) {
                mList.addAll(normalOrderBean.getData());
            }
            if (mList.size() > 0) {
                pullRc.setVisibility(View.VISIBLE);
                // The state header is shown and hidden together with the list, so it never sits
                // above the empty view.
                llState.setVisibility(View.VISIBLE);
                rlEmpty.setVisibility(View.GONE);
            } else {
                pullRc.setVisibility(View.GONE);
                llState.setVisibility(View.GONE);
                rlEmpty.setVisibility(View.VISIBLE);
            }
            // With pages above zero the paging fields follow the reply, else paging stops. Example:
            // page 1 of pages 4 gives hasMore true, page 4 of 4 gives false.
            if (null != normalOrderBean && normalOrderBean.getPages() > 0) {
                maxPage = normalOrderBean.getPages();
                currentPage = normalOrderBean.getPage();
                hasMore = currentPage >= maxPage ? false : true;
            } else {
                hasMore = false;
            }
            // These lines run for every reply, so a reply without pages also turns load-more off.
            pullRc.setHasMore(hasMore);
            pullRc.setLoadMoreEnabled(hasMore);
            mAdapter.setmList(mList);
        }
    }

    @Override
    public void onLastItemVisible() {
        if (hasMore) {
            // page rises only while hasMore holds, so reaching the end after the last page sends
            // no request.
            pullRc.onLoadMore();
            page++;
            getOrderDetail(page);
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        mList.clear();
        // The adapter gets the emptied list before the request, so old rows disappear while page 1
        // loads.
        mAdapter.setmList(mList);
        getOrderDetail(page);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            //立即拨打
            case R.id.tv_mobile:
                // The sheet is styled before it is shown; the cancel button has no listener and
                // only closes the sheet.
                mPromptDialog.getAlertDefaultBuilder().sheetCellPad(10).round(14);
                PromptButton clear = new PromptButton("取消", null);
                clear.setTextColor(Color.parseColor("#f39700"));
                mPromptDialog.getAlertDefaultBuilder().textSize(12).textColor(Color.GRAY);
                mPromptDialog.showAlertSheet("拨打电话(" + mMobile + ")", true, clear, new PromptButton("拨打电话", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton button) {
                        // ACTION_DIAL opens the dialer with the number filled in and does not
                        // place the call itself.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + mMobile);
                        intent.setData(data);
                        startActivity(intent);
                    }
                }));
                mPromptDialog.getDefaultBuilder().backAlpha(150);
                break;
        }
    }
}
