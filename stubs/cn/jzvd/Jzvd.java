// Stand-in for JiaoZiVideoPlayer (cn.jzvd, not served in the version the app calls): a FrameLayout
// with a VideoView, a thumbnail, a start/pause button and a back button. One player plays at a time.
package cn.jzvd;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

public class Jzvd extends FrameLayout implements View.OnClickListener {

    public static int FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
    public static int NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    public static final int STATE_NORMAL = 0;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSE = 2;

    private static Jzvd CURRENT_JZVD;

    public ImageView startButton;
    public ImageView backButton;
    public ImageView thumbImageView;
    protected VideoView videoView;

    public int state = STATE_NORMAL;
    public String url;
    public String title;

    public Jzvd(Context context) {
        this(context, null);
    }

    public Jzvd(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        thumbImageView = new ImageView(context);
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        backButton.setVisibility(View.GONE);
        addView(backButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        // Only the start button gets a listener, so this stub never switches to full screen, which
        // the library's player does from its own button; backButton stays hidden and does nothing.
        startButton.setOnClickListener(this);
        // When playback completes, this stub resets to its normal state with the thumbnail shown,
        // where the library moves to an auto-complete state.
        videoView.setOnCompletionListener(mp -> reset());
    }

    public void setUp(String url, String title) {
        if (CURRENT_JZVD == this)
            reset();
        this.url = url;
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        if (v != startButton || url == null)
            return;
        if (state == STATE_PLAYING) {
            pause();
        } else if (state == STATE_PAUSE) {
            resume();
        } else {
            if (CURRENT_JZVD != null && CURRENT_JZVD != this)
                CURRENT_JZVD.reset();
            CURRENT_JZVD = this;
            videoView.setVideoURI(Uri.parse(url));
            thumbImageView.setVisibility(View.GONE);
            resume();
        }
    }

    protected void pause() {
        videoView.pause();
        state = STATE_PAUSE;
        startButton.setImageResource(android.R.drawable.ic_media_play);
    }

    protected void resume() {
        videoView.start();
        state = STATE_PLAYING;
        startButton.setImageResource(android.R.drawable.ic_media_pause);
    }

    public void reset() {
        videoView.stopPlayback();
        state = STATE_NORMAL;
        thumbImageView.setVisibility(View.VISIBLE);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        if (CURRENT_JZVD == this)
            CURRENT_JZVD = null;
    }

    public static void goOnPlayOnPause() {
        if (CURRENT_JZVD != null && CURRENT_JZVD.state == STATE_PLAYING)
            CURRENT_JZVD.pause();
    }

    public static void goOnPlayOnResume() {
        if (CURRENT_JZVD != null && CURRENT_JZVD.state == STATE_PAUSE)
            CURRENT_JZVD.resume();
    }

    public static void resetAllVideos() {
        if (CURRENT_JZVD != null)
            CURRENT_JZVD.reset();
    }
}
