// Stand-in for GSYVideoPlayer (not served by any registry): leaves the full-window player shown in
// an activity, if there is one.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class GSYVideoManager {

    /** Returns true when a full-window player was showing in the context's activity and is now closed. */
    public static boolean backFromWindowFull(Context context) {
        return GSYVideoPlayer.closeFullWindow(context);
    }
}
