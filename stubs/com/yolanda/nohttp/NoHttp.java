// Stand-in for the NoHttp 1.0.x library (not served by any registry): entry point that holds the
// application Context, one shared OkHttp client and one worker pool, and creates the queues.
package com.yolanda.nohttp;

import android.content.Context;

import com.yolanda.nohttp.download.DownloadQueue;
import com.yolanda.nohttp.download.DownloadRequest;
import com.yolanda.nohttp.rest.RequestQueue;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class NoHttp {

    private static Context sContext;
    private static OkHttpClient sClient;
    private static ExecutorService sExecutor;

    public static void initialize(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        if (sContext == null)
            throw new IllegalStateException("Please call NoHttp.initialize(Context) first.");
        return sContext;
    }

    public static RequestQueue newRequestQueue() {
        return new RequestQueue();
    }

    public static DownloadQueue newDownloadQueue() {
        return new DownloadQueue();
    }

    public static DownloadRequest createDownloadRequest(String url, String fileFolder, String fileName, boolean isRange, boolean isDeleteOld) {
        return new DownloadRequest(url, fileFolder, fileName, isRange, isDeleteOld);
    }

    public static synchronized OkHttpClient getClient() {
        if (sClient == null) {
            sClient = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .build();
        }
        return sClient;
    }

    /**
     * The pool is shared by all queues and has no size limit, so each request or download starts
     * at once on its own thread, unlike NoHttp, whose queues run a small fixed number of workers
     * by default.
     */
    public static synchronized ExecutorService getExecutor() {
        if (sExecutor == null) {
            sExecutor = Executors.newCachedThreadPool(r -> {
                Thread thread = new Thread(r, "NoHttp");
                thread.setDaemon(true);
                return thread;
            });
        }
        return sExecutor;
    }
}
