/*
 * Shows a summary of the user's reservations: the total, the price and the counts in three states,
 * refetched every time the screen resumes. getData requests them under tag 0, and ObtainJsonData
 * fills the views from the parsed YuyueBean. Tapping one of the three counts opens
 * AppointmentDetailActivity with the whole bean and a state key. delData cancels one reservation
 * by sn and refetches.
 */
package com.draderel.doormutual.Activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.JavaBean.YuyueBean;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.Widget.ItemHeadLayout;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import org.json.JSONObject;

public class YuyueActivity extends BaseFragmentActivity implements View.OnClickListener {

    private ItemHeadLayout actionBar;
    private TextView totalTV, waitTV, acceptTV, doneTV, accountTV, TotalMoneyTV;
    /**
     * Null until the first tag 0 reply; kept so the count views can pass it to the detail screen.
     */
    YuyueBean yuyueBean;
    private RelativeLayout rlBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCreatActivity(R.layout.activity_yuyue);
    }

    /**
     * Refetching here means changes made elsewhere, such as a cancellation, show when the user
     * returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    @Override
    protected void initViews() {
        actionBar = (ItemHeadLayout) findViewById(R.id.my_action_bar);
        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        actionBar.back.setVisibility(View.VISIBLE);
        actionBar.title.setText("预约单管理");
        actionBar.title.setTextColor(Color.parseColor("#FFFFFF"));
        actionBar.title.setVisibility(View.VISIBLE);

        totalTV = ((TextView) findViewById(R.id.total_yy_tv));
        waitTV = ((TextView) findViewById(R.id.wait_yy_tv));
        acceptTV = ((TextView) findViewById(R.id.accept_yy_tv));
        doneTV = ((TextView) findViewById(R.id.done_yy_tv));
        accountTV = (TextView) findViewById(R.id.account_yy_tv);

        TotalMoneyTV = (TextView) findViewById(R.id.yuyue_total_money);

        rlBack.setOnClickListener(this);

    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {

        motionEvent.getAction();

        return super.onTouchEvent(motionEvent);
    }

    @Override
    protected void initEvents() {
        actionBar.back.setOnClickListener(this);

        totalTV.setOnClickListener(this);
        waitTV.setOnClickListener(this);
        acceptTV.setOnClickListener(this);
        doneTV.setOnClickListener(this);
        accountTV.setOnClickListener(this);
    }

    /**
     * Asks for page 1 with up to 99 entries. The three state counts are list sizes, so they cover
     * at most that one page.
     */
    public void getData() {
        StringRequest request = new StringRequest(NetUrl.getNetUrl("myMake"));
        request.add("userid", Configure.USER.getUid());
        request.add("device", Configure.USER.getDevice());
        request.add("page", "1");
        request.add("num", "99");
        request.add("version", 1);
        noHttpGet(0, request);
    }

    /**
     * Cancels the reservation with the given sn under tag 1; the reply triggers a fresh getData
     * whether or not it succeeded.
     */
    public void delData(String sn) {
        StringRequest request = new StringRequest(NetUrl.getNetUrl("make"));
        request.add("userid", Configure.USER.getUid());
        request.add("device", Configure.USER.getDevice());
        request.add("sn", sn);
        noHttpGet(1, request);
    }

    @Override
    protected void obtainErrorData(JSONObject jsonObject) {
        super.obtainErrorData(jsonObject);

    }

    /**
     * data and error are read after the superclass call; neither is declared in this class.
     */
    @Override
    protected void ObtainJsonData(int what, Response<String> response) {
        super.ObtainJsonData(what, response);
        switch (what) {
            case 0:
                yuyueBean = new Gson().fromJson(data, YuyueBean.class);
                if (yuyueBean.getData() != null) {
                    totalTV.setText("共" + yuyueBean.getTotal() + "个预约");
                    // The price is shown with ".00" appended, so a price of 30 reads 30.00.
                    TotalMoneyTV.setText(yuyueBean.getPrice() + ".00");
                    // Both branches of each check show the list size, so an empty list reads 共0个.
                    if (yuyueBean.getData().getUnused().size() != 0) {
                        waitTV.setText("共" + yuyueBean.getData().getUnused().size() + "个");
                    } else {
                        waitTV.setText("共" + 0 + "个");
                    }
                    if (yuyueBean.getData().getUsed().size() != 0) {
                        acceptTV.setText("共" + yuyueBean.getData().getUsed().size() + "个");
                    } else {
                        acceptTV.setText("共" + yuyueBean.getData().getUsed().size() + "个");
                    }
                    if (yuyueBean.getData().getComplete().size() != 0) {
                        doneTV.setText("共" + yuyueBean.getData().getComplete().size() + "个");
                    } else {
                        doneTV.setText("共" + yuyueBean.getData().getComplete().size() + "个");
                    }
                }
                break;
            case 1:
                if (error.equals("0")) {
                    showToast("取消预约成功");

                } else {
                    showToast("取消预约失败");
                }
                getData();
                break;

            case 3:
                yuyueBean = new Gson().fromJson(data.toString(), YuyueBean.class);
                break;


        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;

            case R.id.action_bar_back:
                finish();
                break;
            case R.id.wait_yy_tv:
            case R.id.accept_yy_tv:
            case R.id.done_yy_tv:
                // Before the first reply the bean is null and taps do nothing. The "appoint" extra
                // is "wait", "accept" or "done", depending on the view tapped.
                if (yuyueBean != null) startActivity(new android.content.Intent(this, AppointmentDetailActivity.class).putExtra("AppointList", yuyueBean)
                        .putExtra("appoint", view.getId() == R.id.wait_yy_tv ? "wait" : view.getId() == R.id.accept_yy_tv ? "accept" : "done"));
                break;


        }

    }
}
