/*
 * Sets up the app's shared libraries once per process when Android creates the Application. It
 * starts the NoHttp client, then Fresco and Universal Image Loader for images, and RongIM only in
 * the main process. getCurProcessName tells the processes apart by name.
 */
package com.draderel.doormutual;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.draderel.doormutual.RongYun.MyConversationListBehaviorListener;
import com.draderel.doormutual.RongYun.UserInfoProvider;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.yolanda.nohttp.NoHttp;

import io.rong.imkit.RongIM;

public class MyApplication extends Application {

    /** The application, for code that needs a Context without having one. */
    public static MyApplication mApp;

    @Override
    public void onCreate() {
        super.onCreate();
        // mApp is set first, so it is usable by anything the init calls below may touch.
        mApp = this;

        NoHttp.initialize(this);

        // SimpleDraweeView: Java memory, Java transcoder, no native libraries.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .experiment().setNativeCodeDisabled(true)
                .build(), null, false);

        // UILImageView
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

        // 融云: only in the main process
        if (getApplicationInfo().packageName.equals(getCurProcessName(this))) {
            // This runs only when the process name equals the package name. A null name from
            // getCurProcessName fails equals, so RongIM is then skipped.
            RongIM.init(this);
            // true lets RongIM cache the user info the provider returns.
            RongIM.setUserInfoProvider(new UserInfoProvider(), true);
            RongIM.setConversationListBehaviorListener(new MyConversationListBehaviorListener());
        }
    }

    /**
     * The name of the process this code runs in.
     */
    public static String getCurProcessName(Context context) {
        // From API 28 the platform reports the process name directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        // On older versions, find this pid among the running processes and use that entry's name.
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningAppProcesses can return null, so it is checked before the loop; the loop then
        // calls it again.
        if (activityManager != null && activityManager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        }
        // Returns null when the service is missing or no entry has this pid.
        return null;
    }
}
