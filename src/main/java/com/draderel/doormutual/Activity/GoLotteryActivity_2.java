/*
 * Lottery screen that loads three data sets from the "gift_info" endpoint, told apart by a
 * "states" parameter, and runs draws through "get_gift". Each request carries a request code, and
 * obtainJsonData switches on that code. Code 1 sets the remaining draw count, code 2 fills the
 * user's own record list, code 3 handles a draw result and then reloads the other three, and code
 * 4 fills the auto-scrolling list of everyone's wins. showAnimail spins a view to a fixed angle
 * per prize and then calls showPop. The popup dims the window through backgroundAlpha, and
 * onDismiss restores it.
 */
package com.draderel.doormutual.Activity;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaeger.library.StatusBarUtil;
import com.draderel.doormutual.Adapter.AutoPullAdapter;
import com.draderel.doormutual.Adapter.MyLotteryNoteAdapter;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.JavaBean.AutoPullLotteryBean;
import com.draderel.doormutual.JavaBean.LotteryBean;
import com.draderel.doormutual.JavaBean.LotteryInfoBean;
import com.draderel.doormutual.JavaBean.MyTicketsBean;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.Widget.AutoPollRecyclerView;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 抽奖
 */
public class GoLotteryActivity_2 extends BaseActivity implements View.OnClickListener, PopupWindow.OnDismissListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_myTickets)
    TextView tvMyTickets;
    @BindView(R.id.rc_allLottery)
    AutoPollRecyclerView mAutoPullRc;
    @BindView(R.id.tv_lotteryHistory)
    TextView tvLotteryHistory;
    @BindView(R.id.tv_MyTicketsNum)
    TextView tvMyTicketsNum;
    @BindView(R.id.rc_myLotteryNote)
    RecyclerView rcMyLotteryNote;
    @BindView(R.id.tv_isLottery)
    TextView tvIsLottery;
    @BindView(R.id.tv_back)
    TextView tvBack;

    /**
     * Latest response to request code 1; replaced on every reload.
     */
    private LotteryInfoBean mLotteryInfo;
    private LotteryBean mLotteryBean;
    private MyLotteryNoteAdapter mNoteAdapter;
    private AutoPullAdapter mAutoPullAdapter;

    private ObjectAnimator anim;

    /**
     * Remaining draw count copied from request code 1; stays 0 until that response arrives.
     */
    int num = 0;

    /**
     * Replaced wholesale by each code-2 response rather than appended to.
     */
    private List<MyTicketsBean> myTicketsList = new ArrayList<>();
    /**
     * Replaced wholesale by each code-4 response.
     */
    private List<AutoPullLotteryBean> mAutoBeanList = new ArrayList<>();//自动滚动


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottery);
        ButterKnife.bind(this);

        // Tints the status bar to match the screen's header colour.
        StatusBarUtil.setColor(this, Color.parseColor("#00A0E9"));
        // onResume, which Android calls after onCreate, issues the same three loads, so each
        // handler in obtainJsonData must cope with running again.
        getLotteryInfo();//抽奖信息
        getAllLottery();//获取所有用户的中奖信息
        getLotteryNote();//获取中奖记录

        tvMyTickets.setOnClickListener(this);
        tvLotteryHistory.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvBack.setOnClickListener(this);
    }

    /**
     * 获取所有用户的中奖记录
     */
    private void getAllLottery() {
        // Configure.USER is read on the next lines, so the user check comes before building the
        // request.
        Configure.checkUserId();
        String netUrl = NetUrl.getNetUrl("gift_info");
        StringRequest stringRequest = new StringRequest(netUrl);
        stringRequest.add("device", Configure.USER.getDevice());
        stringRequest.add("userid", Configure.USER.getUid());
        // states 3 asks for every user's wins; note the reply is routed as request code 4, not 3.
        stringRequest.add("states", 3);
        noHttpGet(4, stringRequest, true);
    }

    /**
     * 获取中奖记录
     */
    private void getLotteryNote() {
        Configure.checkUserId();
        String netUrl = NetUrl.getNetUrl("gift_info");
        StringRequest stringRequest = new StringRequest(netUrl);
        stringRequest.add("device", Configure.USER.getDevice());
        stringRequest.add("userid", Configure.USER.getUid());
        // states 2 selects this user's own records, handled as request code 2.
        stringRequest.add("states", 2);
        noHttpGet(2, stringRequest, true);
    }

    /**
     * 获取抽奖信息
     */
    private void getLotteryInfo() {
        Configure.checkUserId();
        String netUrl = NetUrl.getNetUrl("gift_info");
        StringRequest stringRequest = new StringRequest(netUrl);
        stringRequest.add("device", Configure.USER.getDevice());
        stringRequest.add("userid", Configure.USER.getUid());
        // states 1 selects the draw info holding the remaining count, handled as request code 1.
        stringRequest.add("states", 1);
        noHttpGet(1, stringRequest, true);
    }

    /**
     * 抽奖接口
     */
    private void goLottery() {
        Configure.checkUserId();
        // A draw request sends no "states" value; its reply is handled as request code 3.
        String netUrl = NetUrl.getNetUrl("get_gift");
        StringRequest stringRequest = new StringRequest(netUrl);
        stringRequest.add("device", Configure.USER.getDevice());
        stringRequest.add("userid", Configure.USER.getUid());
        noHttpGet(3, stringRequest, true);
    }

    @Override
    protected void obtainJsonData(int requestCode, Response<String> response) {
        super.obtainJsonData(requestCode, response);
        // Codes match the noHttpGet calls: 1 info, 2 own records, 3 draw result, 4 all users'
        // wins.
        switch (requestCode) {
            case 1:
                // Parses the body from the inherited data field, not from response directly.
                mLotteryInfo = new Gson().fromJson(data, LotteryInfoBean.class);
                num = mLotteryInfo.getNum();
                tvMyTicketsNum.setText("剩余抽奖次数: " + mLotteryInfo.getNum() + "次");
                break;
            case 2:
                // A TypeToken is needed because Gson cannot recover the element type of a generic
                // list at runtime.
                myTicketsList = new Gson().fromJson(data, new TypeToken<ArrayList<MyTicketsBean>>() {
                }.getType());
                // An empty list hides the RecyclerView and shows the tvIsLottery message instead;
                // a non-empty one does the reverse.
                if (myTicketsList.size() == 0) {
                    rcMyLotteryNote.setVisibility(View.GONE);
                    tvIsLottery.setVisibility(View.VISIBLE);
                } else {
                    rcMyLotteryNote.setVisibility(View.VISIBLE);
                    tvIsLottery.setVisibility(View.GONE);
                }
                // A new adapter and layout manager are built on every response, so repeated
                // reloads replace the old list.
                mNoteAdapter = new MyLotteryNoteAdapter(myTicketsList);
                mNoteAdapter.notifyDataSetChanged();
                mNoteAdapter.setNewData(myTicketsList);
                LinearLayoutManager manager2 = new LinearLayoutManager(this);
                manager2.setOrientation(LinearLayoutManager.VERTICAL);
                rcMyLotteryNote.setLayoutManager(manager2);
                rcMyLotteryNote.setAdapter(mNoteAdapter);
                break;
            case 3:
                mLotteryBean = new Gson().fromJson(data, LotteryBean.class);
                if (mLotteryBean.getMsg().equals("一等奖")) {
                } else if (mLotteryBean.getMsg().equals("二等奖")) {
                } else if (mLotteryBean.getMsg().equals("三等奖")) {
                } else if (mLotteryBean.getMsg().equals("四等奖")) {
                } else if (mLotteryBean.getMsg().equals("参与奖")) {
                }
                // After a draw, all three data sets are reloaded so the remaining count and both
                // lists show the new result; replies come back as codes 1, 2 and 4.
                getLotteryInfo();//抽奖信息
                getLotteryNote();//获取中奖记录
                getAllLottery();//获取所有用户的中奖信息
                break;
            case 4:
                mAutoBeanList = new Gson().fromJson(data, new TypeToken<ArrayList<AutoPullLotteryBean>>() {
                }.getType());
                // Rebuilds the adapter from the fresh list and restarts auto-scrolling after the
                // adapter is attached.
                mAutoPullAdapter = new AutoPullAdapter(this, mAutoBeanList);
                mAutoPullAdapter.notifyDataSetChanged();
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
                mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                mAutoPullRc.setLayoutManager(mLayoutManager);
                mAutoPullRc.setAdapter(mAutoPullAdapter);
                mAutoPullRc.start();
        }
    }

    /**
     * Spins views about its centre for 5 seconds to an end angle chosen by state, then opens the
     * prize popup for the same state; states outside 1..5 do nothing.
     */
    private void showAnimail(View views, int state) {
        switch (state) {
            case 1:
                // 3580 degrees is nine full turns (3240) plus 340, so the view stops at 340
                // degrees.
                RotateAnimation rotateAnimation1 = new RotateAnimation(
                        0, 3580, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation1.setDuration(5000);
                views.setAnimation(rotateAnimation1);
                views.startAnimation(rotateAnimation1);
                rotateAnimation1.start();
                rotateAnimation1.setFillAfter(true);//效果是结束动画时的位置
                rotateAnimation1.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The popup opens only after the spin ends, so the prize appears once the
                        // wheel has stopped.
                        showPop(1);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                break;
            case 2:
                // 3490 = 3240 + 250, a stop 90 degrees before state 1's.
                RotateAnimation rotateAnimation2 = new RotateAnimation(
                        0, 3490, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation2.setDuration(5000);
                views.setAnimation(rotateAnimation2);
                views.startAnimation(rotateAnimation2);
                rotateAnimation2.start();
                rotateAnimation2.setFillAfter(true);//效果是结束动画时的位置
                rotateAnimation2.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        showPop(2);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                break;
            case 3:
                // 3400 = 3240 + 160, another 90 degrees back.
                RotateAnimation rotateAnimation3 = new RotateAnimation(
                        0, 3400, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation3.setDuration(5000);
                views.setAnimation(rotateAnimation3);
                views.startAnimation(rotateAnimation3);
                rotateAnimation3.start();
                rotateAnimation3.setFillAfter(true);//效果是结束动画时的位置
                rotateAnimation3.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        showPop(3);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                break;
            case 4:
                // 3310 = 3240 + 70, the last of the four stops spaced 90 degrees apart.
                RotateAnimation rotateAnimation4 = new RotateAnimation(
                        0, 3310, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation4.setDuration(5000);
                views.setAnimation(rotateAnimation4);
                views.startAnimation(rotateAnimation4);
                rotateAnimation4.start();
                rotateAnimation4.setFillAfter(true);//效果是结束动画时的位置
                rotateAnimation4.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        showPop(4);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                break;
            case 5:
                // 3535 = 3240 + 295, a stop between the angles of states 1 and 2.
                RotateAnimation rotateAnimation5 = new RotateAnimation(
                        0, 3535, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation5.setDuration(5000);
                views.setAnimation(rotateAnimation5);
                views.startAnimation(rotateAnimation5);
                rotateAnimation5.start();
                rotateAnimation5.setFillAfter(true);//效果是结束动画时的位置
                rotateAnimation5.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        showPop(5);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                break;
        }
    }

    /**
     * Builds the prize popup and shows it centred on the window. States 1..5 pick the prize
     * image; any other value leaves the layout's own image.
     */
    private void showPop(int state) {

        // Inflated with no parent because a PopupWindow hosts the view itself.
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_lottery_prize, null);
        ImageView iv2 = contentView.findViewById(R.id.iv2);
        switch (state) {
            case 1:
                iv2.setImageResource(R.mipmap.iv_lottery_prize1);
                break;
            case 2:
                iv2.setImageResource(R.mipmap.iv_lottery_prize2);
                break;
            case 3:
                iv2.setImageResource(R.mipmap.iv_lottery_prize3);
                break;
            case 4:
                iv2.setImageResource(R.mipmap.iv_lottery_prize4);
                break;
            case 5:
                iv2.setImageResource(R.mipmap.iv_lottery_prize5);
                break;
        }
        TextView tvLeft = contentView.findViewById(R.id.tv_Left);
        TextView tvRight = contentView.findViewById(R.id.tv_Right);
        // Declared final because the right button's listener captures it in order to dismiss it.
        final PopupWindow pop = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left button opens the tickets screen.
                goActivity(MyTicketsActivity.class);
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        // A focusable popup with a background drawable and outside touch enabled closes when the
        // user touches outside it or presses back.
        pop.setFocusable(true);
        // Dims the whole window to 70% alpha while the popup is open; onDismiss puts it back to 1.
        backgroundAlpha(0.7f);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOutsideTouchable(true);
        // The activity is the dismiss listener, so every way the popup closes restores the window
        // alpha.
        pop.setOnDismissListener(this);
        pop.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // Both back controls finish the activity; iv_start runs a draw through goLottery.
        switch (v.getId()) {
            case R.id.tv_myTickets://我的抽奖券
                goActivity(MyTicketsActivity.class);
                break;
            case R.id.tv_lotteryHistory://中奖记录
                goActivity(LotteryHistoryActivity.class);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_back:
                finish();
                break;
            case R.id.iv_start:
                goLottery();//抽奖
                break;
        }
    }

    @Override
    public void onDismiss() {
        backgroundAlpha(1f);
    }

    /**
     * Sets alpha on the whole window's attributes, in the range 0.0 to 1.0, so everything behind a
     * popup fades.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        this.getWindow().setAttributes(lp);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getLotteryInfo();//抽奖信息
        getAllLottery();//获取所有用户的中奖信息
        getLotteryNote();//获取中奖记录

    }
}
