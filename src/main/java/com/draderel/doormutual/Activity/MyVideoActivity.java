/*
 * Plays the video whose address arrives in the "data" intent extra, starting it at once in a
 * player that turns to landscape in fullscreen. initViews sets the player up only when that extra
 * is present, and the player's back button closes the screen. The lifecycle methods pause playback
 * along with the activity, resume it on return and reset all players when the screen is destroyed.
 */
package com.draderel.doormutual.Activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.draderel.doormutual.R;

public class MyVideoActivity extends BaseActivity implements View.OnClickListener {

    private JzvdStd my_jzVideoPlayer;
    /**
     * The video address from the launching intent; null when the extra is absent.
     */
    private String data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        data = getIntent().getStringExtra("data");
        Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;//设置会横屏
        Jzvd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;//设置正常竖屏
        // Runs after data is read, since it skips all player setup when data is null.
        initViews();

    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void initViews() {
        my_jzVideoPlayer = findViewById(R.id.my_jzVideoPlayer);
        if (null != data) {
            my_jzVideoPlayer.setUp(data, "");
            // Simulates a tap on the start button so playback begins without user action.
            my_jzVideoPlayer.startButton.performClick();
            my_jzVideoPlayer.backButton.setVisibility(View.VISIBLE);
            my_jzVideoPlayer.backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // Stretches the thumbnail to fill the player, ignoring its aspect ratio.
            my_jzVideoPlayer.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Continues the playback that onPause paused.
        JzvdStd.goOnPlayOnResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Requests the orientation the device has just switched to, so the activity stays in it.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        }

        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses playback on pause; every player is released on destroy.
        Jzvd.goOnPlayOnPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Jzvd.resetAllVideos();

    }
}
