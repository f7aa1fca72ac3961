// Stand-in for the NoHttp 1.0.x library (not served by any registry): runs each added request with
// OkHttp on a worker thread and delivers the listener callbacks on the main looper. A cancelled
// request gets no further callbacks.
package com.yolanda.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.error.NetworkError;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Call;
import okhttp3.ResponseBody;

public class RequestQueue {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final Set<Task> tasks = Collections.synchronizedSet(new HashSet<Task>());

    private static class Task {
        volatile boolean canceled;
        volatile Call call;
    }

    public <T> void add(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        final Task task = new Task();
        tasks.add(task);
        NoHttp.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                deliver(task, new Runnable() {
                    @Override
                    public void run() {
                        listener.onStart(what);
                    }
                });
                Response<T> response;
                try {
                    task.call = NoHttp.getClient().newCall(request.buildOkHttpRequest());
                    if (task.canceled)
                        return;
                    try (okhttp3.Response okResponse = task.call.execute()) {
                        ResponseBody body = okResponse.body();
                        String text = body == null ? "" : body.string();
                        response = new Response<>(request, okResponse.code(), request.parseResponse(text), null);
                    }
                } catch (InterruptedIOException e) {
                    response = new Response<>(request, 0, null, e);
                } catch (IOException e) {
                    response = new Response<>(request, 0, null, new NetworkError(e.getMessage(), e));
                } catch (Exception e) {
                    response = new Response<>(request, 0, null, e);
                }
                final Response<T> result = response;
                deliver(task, new Runnable() {
                    @Override
                    public void run() {
                        tasks.remove(task);
                        if (result.isSucceed())
                            listener.onSucceed(what, result);
                        else
                            listener.onFailed(what, result);
                        listener.onFinish(what);
                    }
                });
            }
        });
    }

    private void deliver(final Task task, final Runnable runnable) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!task.canceled)
                    runnable.run();
            }
        });
    }

    /** The queue runs requests from the moment NoHttp.newRequestQueue() creates it, so this has nothing left to do. */
    public void start() {
    }

    /** The queue has no threads of its own to stop; what it still holds is cancelled. */
    public void stop() {
        cancelAll();
    }

    public void cancelAll() {
        List<Task> copy;
        synchronized (tasks) {
            copy = new ArrayList<>(tasks);
            tasks.clear();
        }
        for (Task task : copy) {
            task.canceled = true;
            Call call = task.call;
            if (call != null)
                call.cancel();
        }
    }
}
