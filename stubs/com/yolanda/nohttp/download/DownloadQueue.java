// Stand-in for the NoHttp 1.0.x library (not served by any registry): runs each download with
// OkHttp on a worker thread (resuming a partial file when the request allows a range) and delivers
// the DownloadListener callbacks on the main looper.
package com.yolanda.nohttp.download;

import android.os.Handler;
import android.os.Looper;

import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.error.NetworkError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Call;
import okhttp3.ResponseBody;

public class DownloadQueue {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final Set<Task> tasks = Collections.synchronizedSet(new HashSet<Task>());

    private static class Task {
        final int what;
        final DownloadListener listener;
        volatile boolean canceled;
        volatile Call call;

        Task(int what, DownloadListener listener) {
            this.what = what;
            this.listener = listener;
        }
    }

    /**
     * The download starts at once on the shared pool; NoHttp's download queue instead runs a
     * limited number of downloads at a time and keeps the rest waiting.
     */
    public void add(final int what, final DownloadRequest request, final DownloadListener listener) {
        final Task task = new Task(what, listener);
        tasks.add(task);
        NoHttp.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                download(task, request);
            }
        });
    }

    private void download(final Task task, DownloadRequest request) {
        final DownloadListener listener = task.listener;
        final int what = task.what;
        final File file = request.getFile();
        try {
            if (file.exists()) {
                if (!request.isDeleteOld()) {
                    deliverEnd(task, new Runnable() {
                        @Override
                        public void run() {
                            listener.onFinish(what, file.getAbsolutePath());
                        }
                    });
                    return;
                }
                file.delete();
            }
            File folder = file.getParentFile();
            if (folder != null && !folder.exists() && !folder.mkdirs())
                throw new Exception("Can not create the folder: " + folder);
            File temp = new File(folder, file.getName() + ".nohttp");
            long rangeSize = request.isRange() && temp.exists() ? temp.length() : 0;
            if (!request.isRange())
                temp.delete();

            okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.buildUrl()).get();
            if (rangeSize > 0)
                builder.header("Range", "bytes=" + rangeSize + "-");
            task.call = NoHttp.getClient().newCall(builder.build());
            if (task.canceled)
                return;
            try (okhttp3.Response response = task.call.execute()) {
                int code = response.code();
                if (code >= 400)
                    throw new Exception("Download failed, the server answered " + code);
                final boolean isResume = rangeSize > 0 && code == 206;
                if (!isResume)
                    rangeSize = 0;
                ResponseBody body = response.body();
                long contentLength = body == null ? -1 : body.contentLength();
                final long allCount = contentLength < 0 ? 0 : rangeSize + contentLength;
                final long startSize = rangeSize;
                final Headers headers = new Headers(response.headers());
                deliver(task, new Runnable() {
                    @Override
                    public void run() {
                        listener.onStart(what, isResume, startSize, headers, allCount);
                    }
                });
                long written = rangeSize;
                int lastProgress = -1;
                if (body != null) {
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp, isResume)) {
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            if (task.canceled)
                                return;
                            out.write(buffer, 0, len);
                            written += len;
                            final int progress = allCount > 0 ? (int) (written * 100 / allCount) : 0;
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                final long fileCount = written;
                                deliver(task, new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onProgress(what, progress, fileCount);
                                    }
                                });
                            }
                        }
                    }
                }
                if (!temp.renameTo(file))
                    throw new Exception("Can not rename " + temp + " to " + file);
            }
            deliverEnd(task, new Runnable() {
                @Override
                public void run() {
                    listener.onFinish(what, file.getAbsolutePath());
                }
            });
        } catch (final Exception e) {
            final Exception error = e instanceof IOException && !(e instanceof InterruptedIOException)
                    ? new NetworkError(e.getMessage(), e) : e;
            deliverEnd(task, new Runnable() {
                @Override
                public void run() {
                    listener.onDownloadError(what, error);
                }
            });
        }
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

    private void deliverEnd(final Task task, final Runnable runnable) {
        deliver(task, new Runnable() {
            @Override
            public void run() {
                tasks.remove(task);
                runnable.run();
            }
        });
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
        for (final Task task : copy) {
            task.canceled = true;
            Call call = task.call;
            if (call != null)
                call.cancel();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    task.listener.onCancel(task.what);
                }
            });
        }
    }
}
