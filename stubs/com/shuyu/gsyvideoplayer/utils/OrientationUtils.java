// Stand-in for GSYVideoPlayer (not served by any registry): holds whether the player follows the
// device rotation and turns the activity back to portrait.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class OrientationUtils {

    private Activity mActivity;
    private GSYVideoPlayer mVideoPlayer;
    private boolean mEnable = true;

    public OrientationUtils(Activity activity, GSYVideoPlayer player) {
        mActivity = activity;
        mVideoPlayer = player;
    }

    public void setEnable(boolean enable) {
        mEnable = enable;
    }

    public void backToProtVideo() {
        if (mActivity == null)
            return;
        int orientation = mActivity.getRequestedOrientation();
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void releaseListener() {
        mActivity = null;
        mVideoPlayer = null;
    }
}
