/*
 * Runs an eight-cell prize wheel screen. On creation it requests the remaining draw count, the
 * service center for the area, the user's per-server draw info, the prize list for the service
 * title in Globals, and a winners feed for the ViewFlipper. ServerPrizeData fills the cell images
 * and the name/image pairs, and ServerLuckDrawData wires the start button and the server picker. A
 * start tap sends a draw request, LuckDrawData matches the reply to a cell, and a chain of
 * TimeCount timers steps a highlight around liViews until it stops on that cell. showPop then
 * shows the prize and the counts are requested again. Fields such as server, server_name,
 * lunckyPosition, runCount and timeC are shared across these callbacks.
 */
package com.draderel.doormutual.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.umeng.socialize.utils.DeviceConfig;
import com.draderel.doormutual.Adapter.PopServerAdapter;
import com.draderel.doormutual.Adapter.SetleCenterServerAdapter;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.JavaBean.AutoPullLotteryBean;
import com.draderel.doormutual.JavaBean.DataCall;
import com.draderel.doormutual.JavaBean.HttpResult;
import com.draderel.doormutual.JavaBean.ServerBean;
import com.draderel.doormutual.MyApplication;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.Utils.Globals;
import com.draderel.doormutual.Utils.SoundPoolUtil;
import com.draderel.doormutual.bean.LuckDrawBean;
import com.draderel.doormutual.bean.ServerLuckDrawBean;
import com.draderel.doormutual.bean.ServerPrizeBean;
import com.draderel.doormutual.precenter.AutoPullLotteryPresenter;
import com.draderel.doormutual.precenter.LuckDrawPresenter;
import com.draderel.doormutual.precenter.ServerLuckDrawPresenter;
import com.draderel.doormutual.precenter.ServerPrizePresenter;
import com.draderel.doormutual.view.ZoomImageView;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Acts as click listener for the header views and as dismiss listener for the server picker, where
 * it undoes the window dimming.
 */
public class GoLottery02Activity extends BaseActivity implements View.OnClickListener, PopupWindow.OnDismissListener {

    private Context mContext;
    private RelativeLayout rr_back;
    private LinearLayout ll_explain;
    private TextView tv_luckDraw;
    private LinearLayout rl_my_lottery;
    private LinearLayout ll_lotteryHistory;
    private TextView tv_serverLottery;
    private TextView tv_addressLottery;
    private ImageView tv1;
    private ImageView tv2;
    private ImageView tv3;
    private ImageView tv4;
    private ImageView tv5;
    private ImageView tv6;
    private ImageView tv7;
    private ImageView tv8;
    /**
     * Name and image URL of the latest draw reply, stored on every reply and shown by showPop only
     * when the spin finishes.
     */
    private String msg;
    private String img;
    private LuckDrawPresenter luckDrawPresenter;
    private ImageView img_bg_lottery;
    private Button tvStart;//开始抽奖
    private boolean isClick = false;
    private SoundPoolUtil soundPoolUtil;
    /**
     * Name of prize 0 in the prize list, paired with img8 and shown in liViews cell 0; prize_name1
     * to prize_name7 pair with img1 to img7 for cells 1 to 7.
     */
    private String prize_name;
    private String prize_name1;
    private String prize_name2;
    private String prize_name3;
    private String prize_name4;
    private String prize_name5;
    private String prize_name6;
    private String prize_name7;
    /**
     * Image URLs of prizes 1 to 7; prize 0's image is kept in img8, so these numbers do not follow
     * list order.
     */
    private String img1;
    private String img2;
    private String img3;
    private String img4;
    private String img5;
    private String img6;
    private String img7;
    private String img8;
    private LinearLayout il1;
    private LinearLayout il2;
    private LinearLayout il3;
    private LinearLayout il4;
    private LinearLayout il5;
    private LinearLayout il6;
    private LinearLayout il7;
    private LinearLayout il8;
    /**
     * The eight prize cells in il1 to il8 order, appended by ServerPrizeData; TimeCount indexes it
     * with lightPosition and the start button with lunckyPosition.
     */
    private List<LinearLayout> liViews = new ArrayList<>();
    private List<ImageView> views = new LinkedList<>();
    private ServerLuckDrawPresenter serverLuckDrawPresenter;
    /**
     * Server name of the first info entry, passed to the explain screen until a server is picked.
     */
    private String unServerName;
    private String prize_num;
    /**
     * Server id picked in the server popup; while it is null, draws fall back to the first info
     * entry's server and the explain screen to the service title.
     */
    private String server;
    private PopServerAdapter popServerAdapter;
    /**
     * Name of the picked server; when set it takes priority over unServerName and over the first
     * entry's name on the short label.
     */
    private String server_name;
    private ServerPrizePresenter serverPrizePresenter;
    /**
     * 设置滚动步长
     */
    private int timeC = 100;
    /**
     * Each TimeCount constructor sets it back to 0, and once a timer ends it holds the number of
     * ticks that ran, which onFinish tests.
     */
    private int lightPosition = 0;//从第几位开始滚动
    /**
     * The draw reply sets it to 6; onFinish lowers it by one per restarted timer, and at 0 onTick
     * runs the partial lap that stops on the winning cell.
     */
    private int runCount = 10;//一共滚动的周数
    /**
     * Set from the draw reply; the start button also uses it to clear the marker the previous spin
     * left on that cell.
     */
    private int lunckyPosition = 4;//中奖位置
    /**
     * Static, so the picked position outlives this activity instance; it is cleared on back and in
     * onDestroy.
     */
    public static Set<Integer> positionSet = new HashSet<Integer>();
    private ViewFlipper home_flipper;
    /**
     * The timer started last; every TimeCount constructor stores itself here so onDestroy can
     * cancel the chain.
     */
    private TimeCount timeCount;


    /**
     * All start-up requests are issued before initView finds the views; their callbacks write to
     * those views, including tvStart, the labels and the cells. The prize list starts from the
     * service title in Globals and is requested again for each server picked later.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottery02);
        getLotteryInfo();
        getServerInfo();

        // Its reply decides whether tvStart gets a click listener at all and builds the server
        // picker.
        serverLuckDrawPresenter = new ServerLuckDrawPresenter(new ServerLuckDrawData());
        serverLuckDrawPresenter.reqeust(Configure.USER.getUid(), Configure.USER.getDevice());

        serverPrizePresenter = new ServerPrizePresenter(new ServerPrizeData());
        serverPrizePresenter.reqeust(Configure.USER.getUid(), Configure.USER.getDevice(), Globals.getServiceTitle());

        // Created here but used only when tvStart is tapped.
        luckDrawPresenter = new LuckDrawPresenter(new LuckDrawData());

        new AutoPullLotteryPresenter(new AutoPullLotteryData())
                .reqeust(Configure.USER.getUid(),Configure.USER.getDevice(),3);

        // Sound 0 is played at the end of each full lap in TimeCount.onFinish.
        soundPoolUtil = SoundPoolUtil.getInstance(this);
        initView();
        onClickListener();
    }

    /**
     * Requests the remaining draw count; the reply arrives in obtainJsonData with what 1. It runs
     * at start-up and again after each spin so the label reflects the turn just used.
     */
    private void getLotteryInfo() {
        Configure.checkUserId();
        StringRequest request = new StringRequest(NetUrl.getNetUrl("server_luck_draw"));
        request.add("device", Configure.USER.getDevice());//授权码
        request.add("uid", Configure.USER.getUid());//用户id
        noHttpGet(1, request, true);
    }

    public void initView() {
        rr_back = (RelativeLayout) findViewById(R.id.rr_back);
        ll_explain = (LinearLayout) findViewById(R.id.ll_explain);
        tv_luckDraw = (TextView) findViewById(R.id.tv_luckDraw);
        rl_my_lottery = (LinearLayout) findViewById(R.id.rl_my_lottery);
        ll_lotteryHistory = (LinearLayout) findViewById(R.id.ll_lotteryHistory);
        tv_serverLottery = (TextView) findViewById(R.id.tv_serverLottery);
        tv_addressLottery = (TextView) findViewById(R.id.tv_addressLottery);
        tv1 = (ImageView) findViewById(R.id.tv1);
        tv2 = (ImageView) findViewById(R.id.tv2);
        tv3 = (ImageView) findViewById(R.id.tv3);
        tv4 = (ImageView) findViewById(R.id.tv4);
        tv5 = (ImageView) findViewById(R.id.tv5);
        tv6 = (ImageView) findViewById(R.id.tv6);
        tv7 = (ImageView) findViewById(R.id.tv7);
        tv8 = (ImageView) findViewById(R.id.tv8);
        il1 = (LinearLayout) findViewById(R.id.il1);
        il2 = (LinearLayout) findViewById(R.id.il2);
        il3 = (LinearLayout) findViewById(R.id.il3);
        il4 = (LinearLayout) findViewById(R.id.il4);
        il5 = (LinearLayout) findViewById(R.id.il5);
        il6 = (LinearLayout) findViewById(R.id.il6);
        il7 = (LinearLayout) findViewById(R.id.il7);
        il8 = (LinearLayout) findViewById(R.id.il8);
        img_bg_lottery = (ImageView) findViewById(R.id.img_bg_lottery);
        tvStart = (Button) findViewById(R.id.tvStart);


        // Started with the layout's own children; AutoPullLotteryData later replaces them with
        // winner lines.
        home_flipper =  (ViewFlipper) findViewById(R.id.home_flipper1);
        home_flipper.bringToFront();
        home_flipper.startFlipping();//开启轮播公告滚动


    }

    /**
     * Only the header views are wired here; tvStart and tv_addressLottery get their listeners in
     * ServerLuckDrawData once the server info arrives.
     */
    public void onClickListener() {
        ll_explain.setOnClickListener(this);
        rl_my_lottery.setOnClickListener(this);
        ll_lotteryHistory.setOnClickListener(this);
        rr_back.setOnClickListener(this);
    }

    /**
     * Back clears the static positionSet before finishing, so a later instance starts with no
     * picked server.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rr_back:
                isClick = true;
                positionSet.clear();
                finish();
                break;
            case R.id.ll_explain:
                Intent intent = new Intent(this, LuckyExplainActivity.class);
                // The explain screen gets the picked server id, otherwise the service title from
                // Globals; the server name falls back the same way to unServerName.
                if (server != null) {
                    intent.putExtra("Service", server);
                    Log.e("我是獲取的", server);
                } else {
                    intent.putExtra("Service", Globals.getServiceTitle());
                    Log.e("我是本地取的", Globals.getServiceTitle());
                }
                if (server_name != null) {
                    intent.putExtra("serverName", server_name);
                } else {
                    intent.putExtra("serverName", unServerName);
                }
                startActivity(intent);
                break;
            case R.id.rl_my_lottery:
                startActivity(new Intent(this, MyTicketsActivity.class));
                break;
            case R.id.ll_lotteryHistory:
                startActivity(new Intent(this, LotteryHistory02Activity.class));
                break;
        }
    }

    /**
     * Runs however the server picker closes and restores the alpha dimmed to 0.5 before it was
     * shown.
     */
    @Override
    public void onDismiss() {
        backgroundAlpha(1f);
    }

    //获取服务器站点信息
    public void getServerInfo() {
        // Looks up the service center for the area; the reply arrives in obtainJsonData with what
        // 4. The city parameter joins city and district, and the coordinates come from
        // Configure.location when present, otherwise from the SaveLocation preferences with fixed
        // defaults.
        StringRequest request = new StringRequest(NetUrl.getNetUrl("server_url"));
        request.add("city", Globals.getCity() + Globals.getDistrict());
        if (Configure.location != null) {
            request.add("lat", Configure.location.getLongitude());
            request.add("lng", Configure.location.getLatitude());
        } else {
            Context context = DeviceConfig.context;
            SharedPreferences preferences = getSharedPreferences("SaveLocation", Context.MODE_PRIVATE);
            request.add("lat", preferences.getString("lat", "120.313353"));
            request.add("lng", preferences.getString("lng", "30.40944"));
        }
        noHttpGet(4, request);
    }

    /**
     * Handles NoHttp string replies by request code: 1 is the remaining draw count and 4 the
     * area's service center; other codes are not handled here.
     */
    @Override
    protected void obtainJsonData(int what, Response<String> response) {
        super.obtainJsonData(what, response);
        switch (what) {
            case 1://剩余次数
                ServerLuckDrawBean serverLuckDrawBean = new Gson().fromJson(data, ServerLuckDrawBean.class);
                tv_luckDraw.setText("剩余抽奖次数: " + serverLuckDrawBean.getNum() + "次");
                break;
            case 4: {//默认根据经纬度定位服务器
                ServerBean serverBean = new Gson().fromJson(data, ServerBean.class);
                // An empty server name means no center covers the area, so tvStart is turned off;
                // picking a server in the popup turns it back on.
                if (!serverBean.getRow().getServer_name().equals("")) {
                    tv_serverLottery.setText("所属【" + serverBean.getRow().getServer_name() + "】");
                } else {
                    tv_serverLottery.setText("【该地暂无服务中心】");
                    tvStart.setClickable(false);
                    tvStart.setEnabled(false);
                }
            }
            break;
        }
    }

    /**
     * Dims or restores the whole activity window through its alpha; popups set 0.5 or 0.7 before
     * showing and 1 when closed.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * 选中时position添加进Set集合中，再次点击删除
     */
    private void addOrRemove(int position) {
        // The picker's item click clears positionSet just before calling this, so the position is
        // added and the set ends with a single entry.
        if (positionSet.contains(position)) {
            positionSet.remove(position);
        } else {
            positionSet.add(position);
            isClick = true;
        }
        // Refreshes every row of the popup list after the set changes.
        popServerAdapter.notifyDataSetChanged();
    }


    /**
     * Handles the draw result by finding which of the eight cells shows the prize. Both the name
     * and the image must match the pair stored from ServerPrizeData for that cell. Only a result
     * that matches a cell starts the spin. Both buttons stay disabled until the spin's onFinish or
     * the result popup turns them back on, or until an unmatched result or failed request does.
     */
    private class LuckDrawData implements DataCall<HttpResult<LuckDrawBean>> {
        @Override
        public void success(HttpResult<LuckDrawBean> data) {
            // Stored before matching, so showPop can show this reply when the spin ends.
            msg = data.getData().getMsg();
            img = data.getData().getImg();
            // Cell 0 pairs prize_name with img8 because ServerPrizeData stores prize 0's image
            // there and loads it into tv1. If two cells share both name and image, the first in
            // this chain wins.
            if (data.getData().getMsg().equals(prize_name) && data.getData().getImg().equals(img8)) {
                tvStart.setClickable(false);
                tvStart.setEnabled(false);
                lunckyPosition=0;
                // Six full laps plus a final partial lap; with timeC 100 each timer lasts 900 ms,
                // so a spin runs about seven timers, roughly 6.3 seconds.
                runCount = 6;
                timeC = 100;
                Log.e("我的中奖下标为",lunckyPosition+"");
                // Nine intervals per timer cover the eight cells with one to spare; the
                // constructor resets lightPosition to 0.
                new TimeCount(timeC * 9, timeC).start();
            }
            else if (data.getData().getMsg().equals(prize_name1) && data.getData().getImg().equals(img1)) {
                tvStart.setClickable(false);
                tvStart.setEnabled(false);
                lunckyPosition = 1;
                runCount = 6;
                timeC = 100;
                Log.e("我的中奖下标为",lunckyPosition+"");
                new TimeCount(timeC * 9, timeC).start();
            }
            else if (data.getData().getMsg().equals(prize_name2) && data.getData().getImg().equals(img2)) {
                tvStart.setClickable(false);
                tvStart.setEnabled(false);
                lunckyPosition = 2;
                runCount = 6;
                timeC = 100;
                Log.e("我的中奖下标为",lunckyPosition+"");
                new TimeCount(timeC * 9, timeC).start();
            }
            else if (data.getData().getMsg().equals(prize_name3) && data.getData().getImg().equals(img3)) {
                tvStart.setClickable(false);
                tvStart.setEnabled(false);
                lunckyPosition = 3;
                runCount = 6;
                timeC = 100;
                Log.e("我的中奖下标为",lunckyPosition+"");
                new TimeCount(timeC * 9, timeC).start();
            }
            else if (data.getData().getMsg().equals(prize_name4) && data.getData().getImg().equals(img4)) {
                tvStart.setClickable(false);
                tvStart.setEnabled(false);
                lunckyPosition = 4;
                runCount = 6;
                timeC = 100;
                Log.e("我的中奖下标为",lunckyPosition+"");
                new TimeCount(timeC * 9, timeC).start();
            }
            else if (data.getData().getMsg().equals(prize_name5) && data.getData().getImg().equals(img5)) {
                tvStart.setClickable(false);
                tvStart.setEnabled(false);
                lunckyPosition = 5;
                runCount = 6;
                timeC = 100;
                Log.e("我的中奖下标为",lunckyPosition+"");
                new TimeCount(timeC * 9, timeC).start();
            }
            else if (data.getData().getMsg().equals(prize_name6) && data.getData().getImg().equals(img6)) {
                tvStart.setClickable(false);
                tvStart.setEnabled(false);
                lunckyPosition = 6;
                runCount = 6;
                timeC = 100;
                Log.e("我的中奖下标为",lunckyPosition+"");
                new TimeCount(timeC * 9, timeC).start();
            }
            else if (data.getData().getMsg().equals(prize_name7) && data.getData().getImg().equals(img7)){
                tvStart.setClickable(false);
                tvStart.setEnabled(false);
                lunckyPosition = 7;
                runCount = 6;
                timeC = 100;
                Log.e("我的中奖下标为",lunckyPosition+"");
                new TimeCount(timeC * 9, timeC).start();
            }
            else {
                // No cell matched, so no spin starts and both buttons come back on at once; msg
                // and img still hold this reply.
                tvStart.setClickable(true);
                tvStart.setEnabled(true);
                tv_addressLottery.setClickable(true);
                tv_addressLottery.setEnabled(true);
            }
        }

        @Override
        public void fail() {
            // A failed draw request re-enables both buttons so the user can try again.
            tvStart.setClickable(true);
            tvStart.setEnabled(true);
            tv_addressLottery.setClickable(true);
            tv_addressLottery.setEnabled(true);
        }
    }

    /**
     * 更新计数器，转动奖品
     */
    class TimeCount extends CountDownTimer {

        /**
         * Each new timer restarts the highlight at cell 0 and registers itself as the current
         * timer; onFinish builds the next one before lowering runCount.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            lightPosition = 0;
            timeCount = this;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            Log.i(">>>", "---" + lightPosition);
            if (runCount > 0) {
                // A position beyond the list shows a toast and returns without advancing
                // lightPosition, so every later tick in this timer hits the same check.
                if (lightPosition > liViews.size()) {
                    Toast.makeText(GoLottery02Activity.this, "服务器出错了", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The previous cell is cleared only from the second tick on; at lightPosition 8 a
                // tick clears cell 7 and lights nothing.
                if (lightPosition > 0) {
                    liViews.get(lightPosition - 1).setBackgroundResource(R.drawable.bg_rectangle_f7f7f7);//上一次出现的边框改变背景
                }
                if (lightPosition < 8) {
                    liViews.get(lightPosition).setBackgroundResource(R.mipmap.cjxiaoguo);  //当前边框
                    Log.e("我的下标为",""+lightPosition);
                }
            } else if (runCount == 0) {//最后一周转动
                if (lightPosition <= lunckyPosition) {
                    if (lightPosition > 0) {
                        liViews.get(lightPosition - 1).setBackgroundResource(R.drawable.bg_rectangle_f7f7f7);//上一次出现的边框改变背景
                    } if (lightPosition < 8){
                        liViews.get(lightPosition).setBackgroundResource(R.drawable.bg_rectangle_f7f7f700);  //当前边框
                    }
                }
            }
            // Reached on every tick that passes the range check, whatever runCount is.
            lightPosition++;
        }

        /**
         * While runCount is not 0 it plays the lap sound, clears cell 7 and starts a fresh timer
         * whose constructor sets lightPosition back to 0, so the result test below fails on that
         * pass. Only the timer that ran with runCount 0 reaches the test with its tick count
         * intact.
         */
        @Override
        public void onFinish() {
            Log.i(">>>", "onFinish==" + runCount);
            Log.i(">>>", "onFinish==" + lightPosition);
            // Cell 7 is the last one lit on a full lap and is cleared here, however many ticks the
            // timer delivered.
            LinearLayout il = liViews.get(7);
            if (runCount != 0) {
                soundPoolUtil.play(0);
                il.setBackgroundResource(R.drawable.bg_rectangle_f7f7f7);//最后一次出现的边框改变背景

                if (runCount < 1) {
                    timeC = timeC + 100;
                }
                // The new timer is created before runCount drops, but its ticks are posted and run
                // later, so when runCount goes from 1 to 0 the new timer runs the final partial
                // lap.
                new TimeCount(timeC * 9, timeC).start();
                runCount--;
            }
            //转动结束，显示中奖结果
            if ((runCount == 0 && lightPosition == 8) || lightPosition==9 || lightPosition==10 || lightPosition==11 || lightPosition==12 || lightPosition==13 ||lightPosition==14) {
                tvStart.setClickable(true);
                tvStart.setEnabled(true);
                tv_addressLottery.setClickable(true);
                tv_addressLottery.setEnabled(true);
                showPop(img, msg);
                Log.e("我的获奖图片为:", img);
                // The count is fetched through both paths, the what 1 request and the per-server
                // info, since this draw used a turn; the info reply also rebuilds the start and
                // picker listeners.
                getLotteryInfo();

                serverLuckDrawPresenter.reqeust(Configure.USER.getUid(), Configure.USER.getDevice());

                // The winning cell keeps its final-lap marker until the next start tap clears it.
                img_bg_lottery.setBackgroundResource(R.mipmap.bg_choujiangbeijing);
                il.setBackgroundResource(R.drawable.bg_rectangle_f7f7f7);
            }

        }
    }

    //服务器名字
    private class ServerLuckDrawData implements DataCall<HttpResult<ServerLuckDrawBean>> {

        /**
         * State 1 enables drawing and the server picker; states 2 and 3 only show counts and
         * messages. The first info entry is read before the state is checked, so the info list
         * must hold at least one entry.
         */
        @Override
        public void success(HttpResult<ServerLuckDrawBean> data) {
            unServerName = data.getData().getInfo().get(0).getServer_name();
            //服务器信息接口
            if (data.getData().getState() == 1) {
                // Only state 1 gives tvStart a listener; a tap disables both buttons until the
                // draw reply or the end of the spin turns them back on.
                tvStart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tvStart.setClickable(false);
                        tvStart.setEnabled(false);
                        tv_addressLottery.setClickable(false);
                        tv_addressLottery.setEnabled(false);
                        // Clears the marker the last spin left on the winning cell; the bound
                        // check skips it while liViews is still shorter, as before the prize list
                        // has loaded.
                        if (lunckyPosition < liViews.size()) {
                            liViews.get(lunckyPosition).setBackgroundResource(R.drawable.bg_rectangle_f7f7f7);
                        }
                        // Draws on the picked server, or on the first info entry's server when
                        // none has been picked.
                        if (server != null) {
                            luckDrawPresenter.reqeust(Configure.USER.getUid(), Configure.USER.getDevice(), server);
                        } else {
                            luckDrawPresenter.reqeust(Configure.USER.getUid(), Configure.USER.getDevice(),
                                    data.getData().getInfo().get(0).getServer());
                        }
                    }
                });

                List<ServerLuckDrawBean.InfoBean> info = data.getData().getInfo();

                // The label shows up to three characters: a name of length 2 shows whole, one of
                // length 5 shows its first three.
                if (server_name != null) {
                    // Shows at most the first three characters.
                    String shortName = server_name.substring(0, Math.min(3, server_name.length()));
                    tv_addressLottery.setText(shortName);
                } else {
                    String firstName = data.getData().getInfo().get(0).getServer_name();
                    String shortName = firstName.substring(0, Math.min(3, firstName.length()));
                    tv_addressLottery.setText(shortName);
                }

                tv_addressLottery.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Builds a new full-screen picker on each tap, with a fresh adapter over
                        // the same reply; the collapse icon, pop_view and any release above
                        // pop_layout close it.
                        View pickerView = View.inflate(GoLottery02Activity.this, R.layout.pop_seleced_server, null);
                        ImageView iv_shouqi = (ImageView) pickerView.findViewById(R.id.iv_shouqi);
                        RecyclerView recy_server = (RecyclerView) pickerView.findViewById(R.id.recy_server);
                        View pop_view = pickerView.findViewById(R.id.pop_view);
                        recy_server.setLayoutManager(new LinearLayoutManager(getBaseContext(), RecyclerView.VERTICAL, false));
                        final PopupWindow popupWindow = new PopupWindow(pickerView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        iv_shouqi.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popupWindow.dismiss();
                            }
                        });
                        pop_view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popupWindow.dismiss();
                            }
                        });
                        popServerAdapter = new PopServerAdapter(data.getData(), GoLottery02Activity.this);
                        // Picking a server replaces the selection, updates both labels and the
                        // count from that entry's prize_num, stores its id and name for later
                        // draws and the explain screen, and requests that server's prizes so the
                        // cells and name/image pairs are reloaded.
                        popServerAdapter.setOnItemClickListener(new SetleCenterServerAdapter.OnItemClickListener() {
                            @Override
                            public void OnItemClick(View view, int position) {
                                popServerAdapter.delete();
                                isClick = false;
                                positionSet.clear();
                                addOrRemove(position);
                                popupWindow.dismiss();
                                tv_serverLottery.setText("所属【" + info.get(position).getServer_name() + "】");
                                String shortName = info.get(position).getServer_name().substring(0, 3);
                                tv_addressLottery.setText(shortName);
                                prize_num = data.getData().getInfo().get(position).getPrize_num();
                                tv_luckDraw.setText("剩余抽奖次数: " + prize_num + "次");
                                server = data.getData().getInfo().get(position).getServer();
                                server_name = data.getData().getInfo().get(position).getServer_name();
                                serverPrizePresenter.reqeust(Configure.USER.getUid(), Configure.USER.getDevice(), server);
                                tvStart.setClickable(true);
                                tvStart.setEnabled(true);
                            }

                            @Override
                            public void OnItemLongClick(View view, int position) {
                            }
                        });
                        recy_server.setAdapter(popServerAdapter);
                        // Every touch is consumed; a release whose y, in the picker's own
                        // coordinates, is above pop_layout's top dismisses the popup.
                        pickerView.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                int layoutTop = pickerView.findViewById(R.id.pop_layout).getTop();
                                int y = (int) event.getY();
                                if (event.getAction() == MotionEvent.ACTION_UP) {
                                    if (y < layoutTop) {
                                        popupWindow.dismiss();
                                    }
                                }
                                return true;
                            }
                        });
                        // Focus, a background and outside touch let taps outside close the popup,
                        // and the dismiss listener then restores the alpha set to 0.5 here.
                        popupWindow.setFocusable(true);
                        backgroundAlpha(0.5f);
                        popupWindow.setBackgroundDrawable(new BitmapDrawable());
                        popupWindow.setOutsideTouchable(true);
                        popupWindow.setOnDismissListener(GoLottery02Activity.this);
                        popupWindow.setAnimationStyle(R.style.take_photo_anim);

                        // Drops down from the tapped label, shifted 80 pixels right.
                        popupWindow.showAsDropDown(v, 80, 0, 0);
                    }
                });
            } else if (data.getData().getState() == 2) {
                tv_luckDraw.setText("剩余抽奖次数:" + data.getData().getNum() + "次");
                for (int i = 0; i < data.getData().getInfo().size(); i++) {
                    if (!data.getData().getInfo().get(i).getPrize_num().equals("0")) {
                        final View popView = LayoutInflater.from(GoLottery02Activity.this).inflate(R.layout.pop_server_number, null);
                        final PopupWindow pop = new PopupWindow(popView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                        ImageView iv_close = (ImageView) popView.findViewById(R.id.iv_close);
                        iv_close.bringToFront();
                        iv_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pop.dismiss();
                                backgroundAlpha(1f);
                            }
                        });
                        TextView tvLeft = (TextView) popView.findViewById(R.id.tv_Left);
                        TextView tvRight = (TextView) popView.findViewById(R.id.tv_Right);
                        tvLeft.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pop.dismiss();
                                backgroundAlpha(1f);
                            }
                        });
                        tvRight.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                        backgroundAlpha(0.7f);
                        pop.setBackgroundDrawable(getDrawable());
                        pop.showAtLocation(popView, Gravity.CENTER, 0, 0);
                        Toast.makeText(GoLottery02Activity.this, "改服务区暂无抽奖次数，请切换其他服务区", Toast.LENGTH_SHORT).show();
                    } else {
                        backgroundAlpha(1f);
                        Toast.makeText(GoLottery02Activity.this, "暂无抽奖次数", Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (data.getData().getState() == 3) {
                tv_luckDraw.setText("剩余抽奖次数:" + data.getData().getNum() + "次");
                tv_serverLottery.setVisibility(View.GONE);
                if (data.getData().getNum() == 0) {
                    backgroundAlpha(1f);
                    Toast.makeText(GoLottery02Activity.this, "暂无抽奖次数", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void fail() {
        }
    }

    //显示中奖弹框
    private void showPop(final String prizeImg, String prizeName) {
        // prizeImg is the prize image URL. Both values come from the latest draw result.
        View popView = LayoutInflater.from(this).inflate(R.layout.popwindow_luckdraw, null);
        // The popup is centered and shows the prize name and image; tapping the image opens a
        // zoomable copy in a transparent dialog, and tapping that copy closes it. The left button
        // also opens MyTicketsActivity; both buttons turn tvStart back on and restore the alpha.
        final PopupWindow pop = new PopupWindow(popView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        final ImageView im_luckDrawImg = (ImageView) popView.findViewById(R.id.im_luckDrawImg);
        ImageView iv_close = (ImageView) popView.findViewById(R.id.iv_close);
        iv_close.bringToFront();
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                backgroundAlpha(1f);
            }
        });
        TextView tv_name = (TextView) popView.findViewById(R.id.tv_luckDrawName);
        TextView tvLeft = (TextView) popView.findViewById(R.id.tv_Left);
        TextView tvRight = (TextView) popView.findViewById(R.id.tv_Right);
        Glide.with(getBaseContext()).load(prizeImg).into(im_luckDrawImg);
        im_luckDrawImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View zoomView = LayoutInflater.from(GoLottery02Activity.this).inflate(R.layout.popwindow_need_manage, null);
                final AlertDialog dialog = new AlertDialog.Builder(GoLottery02Activity.this).create();
                dialog.setView(zoomView);
                ZoomImageView iv_need = (ZoomImageView) zoomView.findViewById(R.id.iv_need);

                Glide.with(GoLottery02Activity.this).load(prizeImg).into(iv_need);
                dialog.setContentView(zoomView);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.show();
                iv_need.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
            }
        });
        tv_name.setText(prizeName);
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvStart.setClickable(true);
                tvStart.setEnabled(true);
                goActivity(MyTicketsActivity.class);
                pop.dismiss();
                backgroundAlpha(1f);
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvStart.setClickable(true);
                tvStart.setEnabled(true);
                pop.dismiss();
                backgroundAlpha(1f);
            }
        });

        // Dims the window to 0.7 while the result shows; any dismissal restores it through the
        // listener below.
        backgroundAlpha(0.7f);
        pop.setBackgroundDrawable(getDrawable());
        // The BitmapDrawable replaces the transparent oval set just before; a background is what
        // lets setOutsideTouchable close the popup.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOutsideTouchable(true);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // 在dismiss中恢复透明度
            @Override
            public void onDismiss() {
                backgroundAlpha(1);
            }
        });
        pop.showAtLocation(popView, Gravity.CENTER, 0, 0);
    }

    /**
     * Cancels the current timer first so no pending tick or onFinish touches views or starts
     * another timer after the activity is gone, then clears the static picker selection.
     */
    @Override
    protected void onDestroy() {
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
        isClick = true;
        positionSet.clear();
    }

    /**
     * Returns a new transparent oval on each call, used as a popup background.
     */
    private android.graphics.drawable.Drawable getDrawable() {
        ShapeDrawable mDrawable = new ShapeDrawable(new OvalShape());
        mDrawable.getPaint().setColor(getResources().getColor(android.R.color.transparent));
        return mDrawable;
    }

    /**
     * The list must hold at least eight prizes: entry 0 goes to img8, prize_name and tv1, and
     * entry i from 1 to 7 to img i, prize_name i and tv(i+1), so cell i shows prize i. It then
     * appends il1 to il8 to liViews in the same order, which TimeCount and the start button index.
     */
    private class ServerPrizeData implements DataCall<HttpResult<List<ServerPrizeBean>>> {

        @Override
        public void success(HttpResult<List<ServerPrizeBean>> data) {
           img8 = data.getData().get(0).getImg();
           img1=data.getData().get(1).getImg();
           img2=data.getData().get(2).getImg();
           img3=data.getData().get(3).getImg();
           img4=data.getData().get(4).getImg();
           img5=data.getData().get(5).getImg();
           img6=data.getData().get(6).getImg();
           img7=data.getData().get(7).getImg();
           Glide.with(GoLottery02Activity.this.getBaseContext()).load(img8).into(tv1);
           Glide.with(GoLottery02Activity.this.getBaseContext()).load(img1).into(tv2);
           Glide.with(GoLottery02Activity.this.getBaseContext()).load(img2).into(tv3);
           Glide.with(GoLottery02Activity.this.getBaseContext()).load(img3).into(tv4);
           Glide.with(GoLottery02Activity.this.getBaseContext()).load(img4).into(tv5);
           Glide.with(GoLottery02Activity.this.getBaseContext()).load(img5).into(tv6);
           Glide.with(GoLottery02Activity.this.getBaseContext()).load(img6).into(tv7);
           Glide.with(GoLottery02Activity.this.getBaseContext()).load(img7).into(tv8);
           prize_name = data.getData().get(0).getPrize_name();
           prize_name1= data.getData().get(1).getPrize_name();
           prize_name2= data.getData().get(2).getPrize_name();
           prize_name3= data.getData().get(3).getPrize_name();
           prize_name4= data.getData().get(4).getPrize_name();
           prize_name5= data.getData().get(5).getPrize_name();
           prize_name6= data.getData().get(6).getPrize_name();
           prize_name7= data.getData().get(7).getPrize_name();
            liViews.add(il1);
            liViews.add(il2);
            liViews.add(il3);
            liViews.add(il4);
            liViews.add(il5);
            liViews.add(il6);
            liViews.add(il7);
            liViews.add(il8);
        }

        @Override
        public void fail() {

        }
    }

    /**
     * Replaces the flipper's children with one line per winner, built from server, name, mobile
     * and prize name; a null list hides the flipper, while an empty list leaves it empty but
     * visible. The item layout's root is cast to TextView, so it must be one.
     */
    private class AutoPullLotteryData implements DataCall<HttpResult<List<AutoPullLotteryBean>>> {
        @Override
        public void success(HttpResult<List<AutoPullLotteryBean>> data) {
            if (data.getData()!=null) {
                home_flipper.removeAllViews();
                LayoutInflater inflater = LayoutInflater.from(MyApplication.mApp);
                for (int i = 0; i < data.getData().size(); i++) {
                    View  view = inflater.inflate(R.layout.item_home_flipper, home_flipper, false);
                    TextView tv = (TextView) view;
                    tv.setText("恭喜"+data.getData().get(i).getServer()+"的"+
                            data.getData().get(i).getName()+"("+data.getData().get(i).getMobile()+")" +
                            "抽中"+data.getData().get(i).getPrize_name());
                    home_flipper.addView(tv);
                }
            } else {
               home_flipper.setVisibility(View.GONE);
            }

        }

        @Override
        public void fail() {
        }
    }


}
