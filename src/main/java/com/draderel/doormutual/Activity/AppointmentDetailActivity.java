/*
 * Shows one bucket of the user's appointments (not yet accepted, accepted or completed) from data
 * passed in through the launching intent. initViews picks the bucket from the "appoint" extra and
 * either shows the list or a placeholder text. A pull on the list rebuilds the adapter from the
 * same in-memory bean and does not re-fetch it. delData sends a cancel request under what code 1,
 * and ObtainJsonData turns that response into a toast. onClickShowProductDetail slides a detail
 * fragment into the content frame over a fading background.
 */
package com.draderel.doormutual.Activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.draderel.doormutual.Adapter.YuyueAdapter;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.Fragment.AppointmentDetailFragment;
import com.draderel.doormutual.JavaBean.YuyueBean;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.Widget.ItemHeadLayout;
import com.draderel.doormutual.Widget.PullToRefreshView;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

/**
 * 预约详情
 */

public class AppointmentDetailActivity extends BaseFragmentActivity implements View.OnClickListener {


    public ItemHeadLayout headLayout;
    private View backgroundView;
    private FrameLayout contentFrame;
    private TextView appointNull;
    private ListView mListView;
    private PullToRefreshView refreshView;
    /**
     * Bucket to show, read from the "appoint" extra; only "wait", "accept" and "done" change the
     * title and list, so null or any other value leaves the screen as inflated.
     */
    String result;
    /**
     * Parcelable bean from the "AppointList" extra; its data holds the unused, used and complete
     * lists that the three buckets check for emptiness.
     */
    YuyueBean ADAList;
    /**
     * Adapter mode for the bucket: 0 for wait, 1 for accept, 2 for done; it keeps its default 0
     * when the chosen bucket is empty.
     */
    int type;
    YuyueAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Window features have to be requested before a content view is set, so this comes ahead
        // of initCreatActivity.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initCreatActivity(R.layout.activity_appointment_detail);
    }

    /**
     * Sends the appointment serial s with the user id and device to the "make" endpoint under what
     * code 1, so the reply is handled by the what == 1 branch of ObtainJsonData; the list and
     * adapter are left unchanged.
     */
    public void delData(String s) {
        StringRequest request = new StringRequest(NetUrl.getNetUrl("make"));
        request.add("userid", Configure.USER.getUid());
        request.add("device", Configure.USER.getDevice());
        request.add("sn", s);
        noHttpGet(1, request);
    }

    @Override
    protected void ObtainJsonData(int what, Response<String> response) {
        // The base handler runs first, and the branch below then reads the inherited error field:
        // "0" counts as a successful cancellation and any other value as a failure.
        super.ObtainJsonData(what, response);
        if (what == 1) {
            if (error.equals("0")) {
                showToast("取消预约成功");
            } else {
                showToast("取消预约失败");
            }
        }
    }

    @Override
    protected void initViews() {
        headLayout = (ItemHeadLayout) findViewById(R.id.my_action_bar);
        headLayout.title.setTextColor(Color.parseColor("#FFFFFF"));
        headLayout.back.setVisibility(View.VISIBLE);

        contentFrame = (FrameLayout) findViewById(R.id.fl_cart_content);
        backgroundView = findViewById(R.id.appoint_view);
        appointNull = (TextView) findViewById(R.id.appoint_detail_text);
        mListView = (ListView) findViewById(R.id.amd_list);
        refreshView = (PullToRefreshView) findViewById(R.id.appointment_pull_refresh);

        // Both extras are read before the branches below use them, and the refresh listener set in
        // initEvents reads the same fields later.
        result = getIntent().getStringExtra("appoint");
        ADAList = getIntent().getParcelableExtra("AppointList");

        /**预约显示*/
        if (result != null && result.equals("wait")) {
            headLayout.title.setVisibility(View.VISIBLE);
            headLayout.title.setText("未接单");
            // An empty unused list hides the refreshable list and shows the placeholder; otherwise
            // the adapter is built over the whole bean with type 0, which tells it which list to
            // display.
            if (ADAList.getData().getUnused().size() == 0) {
                refreshView.setVisibility(View.GONE);
                mListView.setVisibility(View.GONE);
                appointNull.setVisibility(View.VISIBLE);
                appointNull.setText("暂无未接单信息");
            } else {
                type = 0;
                refreshView.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.VISIBLE);
                appointNull.setVisibility(View.GONE);
                adapter = new YuyueAdapter(this, ADAList, type);
                mListView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }

        if (result != null && result.equals("accept")) {
            headLayout.title.setVisibility(View.VISIBLE);
            headLayout.title.setText("已接单");
            // Same pattern as the wait bucket, checking the used list and using adapter type 1.
            if (ADAList.getData().getUsed().size() == 0) {
                refreshView.setVisibility(View.GONE);
                mListView.setVisibility(View.GONE);
                appointNull.setVisibility(View.VISIBLE);
                appointNull.setText("暂无已接单数据");
            } else {
                type = 1;
                refreshView.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.VISIBLE);
                appointNull.setVisibility(View.GONE);
                adapter = new YuyueAdapter(this, ADAList, type);
                mListView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }
        if (result != null && result.equals("done")) {
            headLayout.title.setVisibility(View.VISIBLE);
            headLayout.title.setText("已完成");

            // Same pattern again, checking the complete list and using adapter type 2.
            if (ADAList.getData().getComplete().size() == 0) {
                refreshView.setVisibility(View.GONE);
                mListView.setVisibility(View.GONE);
                appointNull.setVisibility(View.VISIBLE);
                appointNull.setText("暂无已完成数据");
            } else {
                type = 2;
                refreshView.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.VISIBLE);
                appointNull.setVisibility(View.GONE);
                adapter = new YuyueAdapter(this, ADAList, type);
                mListView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    protected void initEvents() {
        headLayout.back.setOnClickListener(this);
        // A pull rebuilds the adapter from the ADAList already in memory and makes no request,
        // then calls onHeaderRefreshComplete on both paths so the header is released.
        refreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                // This path shows the list for the matching bucket without checking that bucket's
                // size, unlike initViews.
                if (result != null && ADAList != null) {
                    if (result.equals("wait")) {
                        refreshView.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.VISIBLE);
                        appointNull.setVisibility(View.GONE);
                        adapter = new YuyueAdapter(AppointmentDetailActivity.this, ADAList, 0);
                        mListView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else if (result.equals("accept")) {
                        refreshView.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.VISIBLE);
                        appointNull.setVisibility(View.GONE);
                        adapter = new YuyueAdapter(AppointmentDetailActivity.this, ADAList, 1);
                        mListView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else if (result.equals("done")) {
                        refreshView.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.VISIBLE);
                        appointNull.setVisibility(View.GONE);
                        adapter = new YuyueAdapter(AppointmentDetailActivity.this, ADAList, 2);
                        mListView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                    refreshView.onHeaderRefreshComplete();
                } else {
                    refreshView.setVisibility(View.GONE);
                    mListView.setVisibility(View.GONE);
                    appointNull.setVisibility(View.VISIBLE);
                    // The placeholder text is chosen from result: any value other than "wait" or
                    // "accept", null included, gets the completed-bucket message.
                    appointNull.setText("wait".equals(result) ? "暂无未接单信息"
                            : "accept".equals(result) ? "暂无已接单数据" : "暂无已完成数据");
                    refreshView.onHeaderRefreshComplete();
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_back:
                finish();
                break;
        }
    }

    /**
     * Opens the detail view for one appointment: data and its type i are passed as the new
     * fragment's arguments under "YuyueData" and "YuyueType", and the fragment replaces whatever
     * fl_cart_content holds.
     */
    public void onClickShowProductDetail(YuyueBean.DataBean.YuyueData data, int i) {
        // Moves the frame from 800 pixels below its final place up to 0.
        TranslateAnimation animation = new TranslateAnimation(0, 0, 800, 0);//从下向上平移
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.8f, 1f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);//中心点缩放
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);//透明度渐变
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        AppointmentDetailFragment fragment = new AppointmentDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("YuyueType",i);
        bundle.putParcelable("YuyueData", data);
        fragment.setArguments(bundle);
        animation.setDuration(500);//设置动画时间
        scaleAnimation.setDuration(500);
        alphaAnimation.setDuration(500);
        scaleAnimation.setFillAfter(true);//动画终止时停留在最后一帧
        // The transaction is committed before the views are animated; the background then fades
        // from alpha 0 to 1 while the content frame slides up, both over 500 ms.
        transaction.replace(R.id.fl_cart_content, fragment);
        transaction.commit();//提交事物
        backgroundView.setVisibility(View.VISIBLE);
        backgroundView.setAnimation(alphaAnimation);
        contentFrame.setAnimation(animation);
        contentFrame.setVisibility(View.VISIBLE);

    }
}
