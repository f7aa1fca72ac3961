/*
 * Shows the user's coupons: once the views are bound it requests the coupon list, and the response
 * is parsed with Gson into a CouponBean whose data fills an expandable list. The fetch and the
 * response handling are paired by request tag 0, which getData sends and ObtainJsonData checks.
 * Refresh and last-item callbacks repeat the same fetch, so each reply replaces the adapter rather
 * than appending to it. An empty list shows the no-more text instead, and tapping any item opens
 * the service center screen.
 */
package com.draderel.doormutual.Activity.discount;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.draderel.doormutual.Activity.BaseFragmentActivity;
import com.draderel.doormutual.Activity.ServiceCenterActivity;
import com.draderel.doormutual.Adapter.discount.CouponAdapter;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.bean.CouponBean;
import com.draderel.doormutual.view.pulltorefresh.PullToRefreshBase;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

/**
 * 我的优惠券
 */
public class CouponActivity extends BaseFragmentActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener, PullToRefreshBase.OnLastItemVisibleListener {
    private RelativeLayout rr_back;
    private ExpandableListView recy_ticket;
    private CouponAdapter mAdapter;
    private TextView buss_name;
    private ImageView buss_icon;
    private TextView tv_no_more;
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCreatActivity(R.layout.activity_coupon02);
    }

    @Override
    protected void initViews() {
        rr_back = (RelativeLayout) findViewById(R.id.rr_back);
        recy_ticket = (ExpandableListView) findViewById(R.id.recy_ticket);
        buss_name = (TextView) findViewById(R.id.buss_name);
        buss_icon = (ImageView) findViewById(R.id.buss_icon);
        tv_no_more = (TextView) findViewById(R.id.tv_no_more);
        // Fetching here, after all views are found, ensures recy_ticket and tv_no_more exist
        // before the reply arrives.
        getData();
    }

    @Override
    protected void initEvents() {
        rr_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rr_back:
                finish();
                break;


        }
    }

    public void getData() {
        StringRequest stringRequest = new StringRequest(NetUrl.getNetUrl("myticket"));
        stringRequest.add("userid", Configure.USER.getUid());
        stringRequest.add("device", Configure.USER.getDevice());
        // Tag 0 is what ObtainJsonData tests to recognise this reply.
        noHttpGet(0, stringRequest);
    }


    @Override
    protected void ObtainJsonData(int what, Response<String> response) {
        super.ObtainJsonData(what, response);
        if (what == 0) {
            CouponBean entity = new Gson().fromJson(response.get(), CouponBean.class);
            // A null data list leaves the screen as it was, and an empty one only shows
            // tv_no_more.
            if (entity.getData() != null) {
                if (entity.getData().size() > 0) {
                    // A new adapter is built on every reply, so the list shows exactly the latest
                    // data rather than adding to earlier pages.
                    mAdapter = new CouponAdapter(this, entity.getData());
                    recy_ticket.setAdapter(mAdapter);
                    // Every group is expanded, so all coupons are visible without the user tapping
                    // the group headers.
                    for (int i = 0; i < mAdapter.getGroupCount(); i++) {
                        recy_ticket.expandGroup(i);
                    }
                    mAdapter.setonItemClickListener(new CouponAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            Intent intent = new Intent(CouponActivity.this, ServiceCenterActivity.class);
                            startActivity(intent);
                        }
                    });
                    tv_no_more.setVisibility(View.GONE);
                } else
                    tv_no_more.setVisibility(View.VISIBLE);
            }

        }
    }


    @Override
    public void onRefresh() {
        // Re-runs the same request with the same parameters, and the reply rebuilds the list.
        getData();
    }

    @Override
    public void onLastItemVisible() {
        getData();
    }

}
