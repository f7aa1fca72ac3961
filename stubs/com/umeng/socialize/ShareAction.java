// Stand-in for the Umeng share SDK com.umeng.socialize.ShareAction (not served by any registry; the
// real one needs Umeng's app key and the target apps): keeps what is to be shared, and open() reports
// on the main thread to each listener that sharing to the first listed platform failed, as the real
// SDK does when the platform's app is missing. A share is never reported as done.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private String text;
    private String targetUrl;
    private UMShareListener[] listeners = new UMShareListener[0];

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = list;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public ShareAction setListenerList(UMShareListener... listeners) {
        this.listeners = listeners;
        return this;
    }

    public void open() {
        final SHARE_MEDIA media = displayList.length > 0 ? displayList[0] : null;
        final UMShareListener[] targets = listeners;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (UMShareListener listener : targets) {
                    listener.onError(media, new Throwable("没有可用的分享客户端"));
                }
            }
        });
    }
}
