/*
 * Downloads an APK from a given URL on a background thread while a non-cancelable dialog shows
 * percentage progress, then passes the saved file to CommonUtils.install. updateInfo shows the
 * dialog and starts the download at once. The worker thread streams to a fixed file under external
 * storage and reports through a Handler, whose messages run on the thread that created this
 * object, and that is where the views are touched. The progress and interceptFlag fields are
 * shared between the two threads. The dialog's Cancel button sets interceptFlag, and the download
 * loop checks it after each written chunk.
 */
package com.draderel.doormutual.Utils;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.draderel.doormutual.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 自动更新升级  下载进度显示等等
 */

public class UpdateUnit {
    private ProgressBar progressBar;
    private Button bt_down;
    private static final String ROOT = Environment
            .getExternalStorageDirectory().getPath();
    /**
     * Every download goes to the same path, so a new download overwrites the previous APK.
     */
    private static final String savePath = ROOT + "/MyAPP/";
    private static final String saveFilePath = savePath + "MyAPP.apk";
    /**
     * Written by the download thread and read when DOWN_UPDATE is handled. Each message shows
     * whatever value is current at that moment, so several messages can show the same percent.
     */
    private int progress;
    private TextView tv_bfb;
    private static final int DOWN_UPDATE = 0; // 更新进度条
    private static final int DOWN_OVER = 1; // 下载结束
    private static final int DOWN_FAIL = 2; // 下载失败
    private Context context;
    private String url = ""; // 下载路径
    private Thread downloadThread;
    /**
     * Checked only at the end of each loop pass, so after Cancel at most one more chunk is
     * written.
     */
    private boolean interceptFlag = false;

    /**
     * The Handler field is built with the no-argument constructor, which binds to the current
     * thread's Looper, so this object must be created on a thread that has one, such as the main
     * thread.
     */
    public UpdateUnit(Context context, String urls) {
        this.context = context;
        this.url = urls;
    }

    /**
     * Must run on the UI thread because it builds and shows the dialog; the download starts
     * immediately with no confirmation step.
     */
    public void updateInfo() {
        showdownDialog();
    }

    /**
     * 显示下载提示框和进度条布局
     */
    private void showdownDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_pgsbar, null);
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        tv_bfb = (TextView) v.findViewById(R.id.tv_bfb);
        bt_down = (Button) v.findViewById(R.id.bt_down);
        builder.setView(v);
        bt_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Cancel ends the loop without sending DOWN_OVER or DOWN_FAIL, so the partial file stays
        // at saveFilePath and nothing is installed.
        builder.setNeutralButton("Cancel", (dialog, which) -> {
            dialog.dismiss();
            // 设置取消状态
            interceptFlag = true;
        });
        builder.setCancelable(false);
        builder.create();
        builder.show();
        downloadAPK();
    }

    /**
     * 下载新版本的APK
     */
    private void downloadAPK() {
        downloadThread = new Thread(downAPKRunnable);
        downloadThread.start();
    }

    private Runnable downAPKRunnable = new Runnable() {
        @Override
        public void run() {
            InputStream is = null;
            FileOutputStream fos = null;
            HttpURLConnection conn = null;
            try {
                // Appending "" turns a null url into "null", which URL rejects with
                // MalformedURLException, and that is reported as DOWN_FAIL.
                URL url = new URL(UpdateUnit.this.url + "");
                conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                // This is -1 when the server sends no length, and then progress is never updated.
                // For example, 512,000 of 2,048,000 bytes gives 25.
                int length = conn.getContentLength();
                is = conn.getInputStream();
                File file = new File(savePath);
                if (!file.exists()) {
                    // mkdir creates only the last directory, so it relies on the external storage
                    // root already existing.
                    file.mkdir();
                }
                File ApkFile = new File(saveFilePath);
                fos = new FileOutputStream(ApkFile);
                int count = 0;
                byte buf[] = new byte[1024];
                do {
                    // read returns -1 at end of stream. That pass still sends a progress update,
                    // then sends DOWN_OVER and leaves the loop before writing.
                    int numread = is.read(buf);
                    if (numread > 0) {
                        count += numread;
                    }
                    // 计算进度条的当前位置
                    if (length > 0) {
                        progress = (int) (((float) count / length) * 100);
                    }
                    // 更新进度条
                    handler.sendEmptyMessage(DOWN_UPDATE);
                    if (numread <= 0) {
                        // 下载完成通知安装
                        handler.sendEmptyMessage(DOWN_OVER);
                        break;
                    }
                    fos.write(buf, 0, numread);
                } while (!interceptFlag);// 点击取消就停止下载.
                fos.close();
                is.close();
            } catch (Exception e) {
                // Any failure while connecting, reading or writing ends the download with a single
                // toast message.
                handler.sendEmptyMessage(DOWN_FAIL);
                e.printStackTrace();
            } finally {
                try {
                    if (fos != null) fos.close();
                } catch (Exception ignored) {
                }
                try {
                    if (is != null) is.close();
                } catch (Exception ignored) {
                }
                if (conn != null) conn.disconnect();
            }
        }
    };
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWN_UPDATE:
                    tv_bfb.setText(progress + "%");
                    progressBar.setProgress(progress);
                    break;
                case DOWN_OVER:
                    installAPK();
                    break;
                case DOWN_FAIL:
                    Toast.makeText(context, "文件下载失败！", Toast.LENGTH_LONG).show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 下载完成后自动安装apk
     */
    private void installAPK() {
        // Installs only if the file exists at saveFilePath.
        File apkFile = new File(saveFilePath);
        if (!apkFile.exists()) {
            return;
        }
        CommonUtils.install(context, apkFile);

    }
}
