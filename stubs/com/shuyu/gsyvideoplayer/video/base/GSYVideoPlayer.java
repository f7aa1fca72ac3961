// Stand-in for GSYVideoPlayer (not served by any registry): a FrameLayout with a VideoView, a
// start/pause button, a back button and a full-screen button. Full screen shows a second player
// over the activity's content; duration and position read 0 until the video is prepared.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

public class GSYVideoPlayer extends FrameLayout implements View.OnClickListener {

    private static final String FULL_WINDOW_TAG = "GSYVideoPlayer.fullWindow";

    protected VideoView mVideoView;
    protected ImageView mStartButton;
    protected ImageView mBackButton;
    protected ImageView mFullscreenButton;

    protected String mUrl;
    protected String mTitle;
    protected boolean mCache;
    protected boolean mUriSet;
    protected boolean mPrepared;
    protected boolean mPlaying;
    protected boolean mPausedByLifecycle;

    protected boolean mIsTouchWiget;
    protected boolean mRotateViewAuto;
    protected boolean mLockLand;
    protected boolean mShowFullAnimation;
    protected boolean mNeedLockFull;
    protected float mSeekRatio = 1;

    protected GSYSampleCallBack mVideoAllCallBack;
    protected GSYVideoPlayer mFullWindowPlayer;
    protected GSYVideoPlayer mSmallWindowPlayer;

    public GSYVideoPlayer(Context context) {
        this(context, null);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mVideoView = new VideoView(context);
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mStartButton = new ImageView(context);
        mStartButton.setImageResource(android.R.drawable.ic_media_play);
        addView(mStartButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mBackButton = new ImageView(context);
        mBackButton.setImageResource(android.R.drawable.ic_menu_revert);
        addView(mBackButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        mFullscreenButton = new ImageView(context);
        mFullscreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
        addView(mFullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        mStartButton.setOnClickListener(this);
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mPrepared = true;
                if (mVideoAllCallBack != null)
                    mVideoAllCallBack.onPrepared(mUrl, mTitle, GSYVideoPlayer.this);
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setPlaying(false);
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                release();
                return true;
            }
        });
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        release();
        mUrl = url;
        mCache = cacheWithPlay;
        mTitle = title;
        return true;
    }

    public View getStartButton() {
        return mStartButton;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public GSYVideoPlayer getFullWindowPlayer() {
        return mFullWindowPlayer;
    }

    public int getDuration() {
        return mPrepared ? Math.max(mVideoView.getDuration(), 0) : 0;
    }

    public int getCurrentPositionWhenPlaying() {
        return mPrepared ? mVideoView.getCurrentPosition() : 0;
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    public void setRotateViewAuto(boolean rotateViewAuto) {
        mRotateViewAuto = rotateViewAuto;
    }

    public void setLockLand(boolean lockLand) {
        mLockLand = lockLand;
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        mShowFullAnimation = showFullAnimation;
    }

    public void setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
    }

    public void setSeekRatio(float seekRatio) {
        mSeekRatio = seekRatio;
    }

    public void setVideoAllCallBack(GSYSampleCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    @Override
    public void onClick(View v) {
        if (v != mStartButton || mUrl == null)
            return;
        if (mPlaying) {
            mVideoView.pause();
            setPlaying(false);
        } else {
            startPlay();
        }
    }

    protected void startPlay() {
        if (!mUriSet) {
            mVideoView.setVideoURI(Uri.parse(mUrl));
            mUriSet = true;
        }
        mVideoView.start();
        setPlaying(true);
    }

    private void setPlaying(boolean playing) {
        mPlaying = playing;
        mStartButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    public void onVideoPause() {
        if (mPlaying) {
            mVideoView.pause();
            setPlaying(false);
            mPausedByLifecycle = true;
        }
    }

    public void onVideoResume() {
        if (mPausedByLifecycle) {
            mPausedByLifecycle = false;
            startPlay();
        }
    }

    public void release() {
        mVideoView.stopPlayback();
        mUriSet = false;
        mPrepared = false;
        mPausedByLifecycle = false;
        setPlaying(false);
    }

    public GSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = findActivity(context);
        ViewGroup content = activity == null ? null : (ViewGroup) activity.findViewById(android.R.id.content);
        if (content == null)
            return null;
        closeFullWindow(context);
        int position = getCurrentPositionWhenPlaying();
        boolean wasPlaying = mPlaying;
        onVideoPause();
        mPausedByLifecycle = false;

        final GSYVideoPlayer full = new GSYVideoPlayer(context);
        full.setTag(FULL_WINDOW_TAG);
        full.setBackgroundColor(Color.BLACK);
        full.setUp(mUrl, mCache, mTitle);
        full.mVideoAllCallBack = mVideoAllCallBack;
        full.mSmallWindowPlayer = this;
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeFullWindow(v.getContext());
            }
        };
        full.mBackButton.setOnClickListener(close);
        full.mFullscreenButton.setOnClickListener(close);
        content.addView(full, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mFullWindowPlayer = full;
        if (wasPlaying) {
            full.startPlay();
            full.mVideoView.seekTo(position);
        }
        return full;
    }

    /** Closes the full-window player of the context's activity; the player it came from goes on playing. */
    public static boolean closeFullWindow(Context context) {
        Activity activity = findActivity(context);
        ViewGroup content = activity == null ? null : (ViewGroup) activity.findViewById(android.R.id.content);
        View view = content == null ? null : content.findViewWithTag(FULL_WINDOW_TAG);
        if (!(view instanceof GSYVideoPlayer))
            return false;
        GSYVideoPlayer full = (GSYVideoPlayer) view;
        int position = full.getCurrentPositionWhenPlaying();
        boolean wasPlaying = full.mPlaying;
        full.release();
        content.removeView(full);
        GSYVideoPlayer small = full.mSmallWindowPlayer;
        if (small != null) {
            small.mFullWindowPlayer = null;
            if (wasPlaying) {
                small.startPlay();
                small.mVideoView.seekTo(position);
            }
        }
        return true;
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils, boolean hideActionBar, boolean hideStatusBar) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (mFullWindowPlayer == null)
                startWindowFullscreen(activity, hideActionBar, hideStatusBar);
        } else if (mFullWindowPlayer != null) {
            closeFullWindow(activity);
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity)
                return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
