// Stand-in for GSYVideoPlayer (not served by any registry): the player callbacks the app overrides;
// onPrepared is called when the video is ready to play.
package com.shuyu.gsyvideoplayer.listener;

public class GSYSampleCallBack {

    public void onPrepared(String url, Object... objects) {
    }
}
