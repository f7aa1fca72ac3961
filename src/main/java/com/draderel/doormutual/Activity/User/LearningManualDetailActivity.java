/*
 * Shows a learning-manual entry: a video player on top, then title, time and description, then a
 * vertical list of image sources. onCreate reads the title and id extras and wires two tab labels
 * that scroll the page. It also adds a scroll listener that keeps the tabs' highlight in step with
 * what is on screen, then requests the entry. The reply (code 1) fills the text, the image list
 * and the player. The lifecycle methods forward pause, resume, back and release to whichever
 * player is current, the inline one or its fullscreen copy, with isPlay and isPause deciding when
 * that is needed.
 */
package com.draderel.doormutual.Activity.User;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.model.GSYVideoModel;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.GSYSampleADVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.draderel.doormutual.Activity.BaseActivity;
import com.draderel.doormutual.Adapter.User.ManualDetailAdapter;
import com.draderel.doormutual.JavaBean.ManualDetailBean;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

public class LearningManualDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_introduce)
    TextView tvIntroduce;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.view_introduce)
    View viewIntroduce;
    @BindView(R.id.view_detail)
    View viewDetail;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.rc_detail)
    RecyclerView rcDetail;
    @BindView(R.id.nsView)
    NestedScrollView nsView;
    @BindView(R.id.detail_player)
    GSYSampleADVideoPlayer detailPlayer;
    @BindView(R.id.ll_info)
    LinearLayout llInfo;

    /**
     * Page title from the intent, shown in the bar; the entry's own title comes from the server
     * into tvName.
     */
    private String mTitle;
    private String mId;
    private ManualDetailAdapter mAdapter;
    private List<String> mList = new ArrayList<>();
    /**
     * Null until the first reply is parsed, so each use checks it before calling it.
     */
    private OrientationUtils orientationUtils;
    /**
     * Set once the player reports it is prepared; onDestroy and onConfigurationChanged act on the
     * player only after that.
     */
    private boolean isPlay;
    /**
     * True between onPause and onResume; it keeps configuration changes from reaching a paused
     * player.
     */
    private boolean isPause;
    private boolean isRelease;
    private MediaMetadataRetriever mCoverMedia;
    private String mUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manualdetail);
        ButterKnife.bind(this);
        ImmersionBar.with(this).statusBarColor(R.color.manualColor).init();
        mTitle = getIntent().getStringExtra("title");
        mId = getIntent().getStringExtra("id");
        tvTitle.setText(mTitle);
        rlBack.setOnClickListener(this);
        tvIntroduce.setOnClickListener(this);
        tvDetail.setOnClickListener(this);
        nsView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Passes the scroll view's hit rect to getLocalVisibleRect, which returns whether
                // any part of llInfo is visible. While it is, the introduction tab is highlighted
                // in orange with its underline; otherwise the detail tab is highlighted.
                Rect r = new Rect();
                nsView.getHitRect(r);
                if (llInfo.getLocalVisibleRect(r)) {
                    tvIntroduce.setTextColor(Color.parseColor("#f39700"));
                    tvDetail.setTextColor(Color.parseColor("#ffffff"));
                    viewIntroduce.setVisibility(View.VISIBLE);
                    viewDetail.setVisibility(View.INVISIBLE);
                } else {
                    tvIntroduce.setTextColor(Color.parseColor("#ffffff"));
                    tvDetail.setTextColor(Color.parseColor("#f39700"));
                    viewIntroduce.setVisibility(View.INVISIBLE);
                    viewDetail.setVisibility(View.VISIBLE);
                }
            }
        });
        // Passes the id extra; the reply comes back through obtainJsonData with code 1.
        getVidenInfo(mId);
    }

    /**
     * 获取视频详情
     *
     * @param id
     */
    private void getVidenInfo(String id) {
        StringRequest request = new StringRequest(NetUrl.getNetUrl("manual_info"));
        request.add("id", id);
        // Code 1 matches the only case handled in obtainJsonData.
        noHttpGet(1, request, true);
    }

    /**
     * json数据解析
     *
     * @param what
     * @param response
     */
    @Override
    protected void obtainJsonData(int what, Response<String> response) {
        super.obtainJsonData(what, response);
        switch (what) {
            case 1:
                ManualDetailBean mBean = new Gson().fromJson(data, ManualDetailBean.class);
                tvName.setText(mBean.getTitle());
                tvTime.setText(mBean.getTime());
                tvInfo.setText(mBean.getDescription());
                // Clearing first means a repeated reply replaces the images instead of appending
                // to them.
                mList.clear();
                for (int i = 0; i < mBean.getImg_src().size(); i++) {
                    mList.add(mBean.getImg_src().get(i));
                }
                mAdapter = new ManualDetailAdapter(mList);
                LinearLayoutManager mManager = new LinearLayoutManager(this);
                mManager.setOrientation(LinearLayoutManager.VERTICAL);
                rcDetail.setLayoutManager(mManager);
                rcDetail.setAdapter(mAdapter);
                // Turns off the list's own nested scrolling so it moves with the outer
                // NestedScrollView.
                rcDetail.setNestedScrollingEnabled(false);

                mUrl = mBean.getVideo_src();

                List<GSYVideoModel> list = new ArrayList<>();
                // A one-item playlist with an empty title; setUp starts it at index 0.
                list.add(new GSYVideoModel(mUrl, ""));
                detailPlayer.setUp(list, true, 0);

                //设置旋转
                orientationUtils = new OrientationUtils(this, detailPlayer);
                // Rotation following is turned off here, again in onPrepared and after each
                // configuration change, so the player turns only through the fullscreen button.
                orientationUtils.setEnable(false);

                //是否可以滑动调整
                detailPlayer.setIsTouchWiget(true);

                detailPlayer.setRotateViewAuto(false);
                detailPlayer.setLockLand(false);
                detailPlayer.setShowFullAnimation(true);
                detailPlayer.setNeedLockFull(true);
                detailPlayer.setSeekRatio(1);

                detailPlayer.setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        // Setting isPlay here is what later lets onDestroy release the player.
                        orientationUtils.setEnable(false);
                        isPlay = true;
                    }
                });
                // The fullscreen button opens a separate full-window player and hides the action
                // bar and status bar; getCurPlay returns that copy while it exists.
                detailPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //直接横屏
                        detailPlayer.startWindowFullscreen(LearningManualDetailActivity.this, true, true);
                    }
                });

                break;
        }
    }

    /**
     * 点击事件
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_introduce:
                // The introduction tab jumps to the top. The highlight is also set directly,
                // because the scroll listener updates it only when scrolling happens.
                nsView.fullScroll(View.FOCUS_UP);
                tvIntroduce.setTextColor(Color.parseColor("#f39700"));
                tvDetail.setTextColor(Color.parseColor("#ffffff"));
                viewIntroduce.setVisibility(View.VISIBLE);
                viewDetail.setVisibility(View.INVISIBLE);
                break;
            case R.id.tv_detail:
                // rcDetail.getTop() is the list's offset inside its parent, used as the scroll
                // position of the detail section.
                nsView.scrollTo(0, rcDetail.getTop());
                tvIntroduce.setTextColor(Color.parseColor("#ffffff"));
                tvDetail.setTextColor(Color.parseColor("#f39700"));
                viewIntroduce.setVisibility(View.INVISIBLE);
                viewDetail.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Prefers the fullscreen player when one is open, so pause, resume and release act on the one
     * on screen.
     */
    private GSYVideoPlayer getCurPlay() {
        if (detailPlayer.getFullWindowPlayer() != null) {
            return detailPlayer.getFullWindowPlayer();
        }
        return detailPlayer;
    }

    @Override
    public void onBackPressed() {
        if (orientationUtils != null) {
            // orientationUtils is null until the entry is loaded, hence the check.
            orientationUtils.backToProtVideo();
        }

        // backFromWindowFull returns true when it closed a fullscreen player; the press is then
        // consumed and the activity stays open.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        // The player is paused before the base onPause runs.
        getCurPlay().onVideoPause();
        super.onPause();
        isPause = true;
    }

    @Override
    protected void onResume() {
        getCurPlay().onVideoResume();
        super.onResume();
        isPause = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isRelease = true;
        // Release is skipped when the video never reported prepared.
        if (isPlay) {
            getCurPlay().release();
        }
        // Drops the orientation listener created when the entry loaded.
        if (orientationUtils != null){
            orientationUtils.releaseListener();
        }
        if (mCoverMedia != null) {
            try {
                mCoverMedia.release();
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
            mCoverMedia = null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards the change to the player only while a prepared video is not paused.
        if (isPlay && !isPause) {
            detailPlayer.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
        }
        //禁用自动旋转
        if (orientationUtils != null) {
            orientationUtils.setEnable(false);
        }
    }
}
