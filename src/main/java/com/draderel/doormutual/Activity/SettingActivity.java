/*
 * Shows the installed version and the combined size of the internal and external cache
 * directories, and empties both on request. sizeOf and clearDir walk the directory trees
 * recursively. After a clear the size is measured again, so the label shows what is left.
 */
package com.draderel.doormutual.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.VersionUtil;
import com.draderel.doormutual.Widget.ItemHeadLayout;

import java.io.File;
import java.util.Locale;

/**
 * 设置: feedback, clearing the app's cache (shown with its size) and the installed version.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private ItemHeadLayout header;
    private LinearLayout llFeedback, llClearCache;
    private TextView tvCacheSize, tvVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCreatActivity(R.layout.activity_setting);
        tvVersion.setText("V" + VersionUtil.getVersionCode(this));
        showCacheSize();
    }

    @Override
    protected void initViews() {
        header = (ItemHeadLayout) findViewById(R.id.my_action_bar);
        header.title.setText("设置");
        header.title.setVisibility(View.VISIBLE);
        header.back.setVisibility(View.VISIBLE);
        llFeedback = (LinearLayout) findViewById(R.id.ll_feedback);
        llClearCache = (LinearLayout) findViewById(R.id.ll_clear_cache);
        tvCacheSize = (TextView) findViewById(R.id.tv_cache_size);
        tvVersion = (TextView) findViewById(R.id.tv_version);
    }

    @Override
    protected void initEvents() {
        header.back.setOnClickListener(this);
        llFeedback.setOnClickListener(this);
        llClearCache.setOnClickListener(this);
    }

    private void showCacheSize() {
        long size = sizeOf(getCacheDir()) + sizeOf(getExternalCacheDir());
        // Converts bytes to megabytes with two decimals: 1572864 bytes gives 1572864 / 1024 / 1024
        // = 1.50, shown as "1.50M". The fixed Locale.CHINA keeps the dot as decimal separator
        // whatever the device locale.
        tvCacheSize.setText(String.format(Locale.CHINA, "%.2fM", size / 1024f / 1024f));
    }

    /**
     * Sums file lengths recursively. A null or missing path counts 0, as does a directory whose
     * listFiles returns null, so an absent external cache adds nothing.
     */
    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /**
     * Deletes what the directory holds, keeping the directory itself.
     */
    private static void clearDir(File dir) {
        // A null directory, or one whose listing returns null, ends the call at once.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are emptied before they are deleted, because File.delete removes a
            // directory only when it is empty.
            clearDir(child);
            child.delete();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_back:
                finish();
                break;
            case R.id.ll_feedback:
                goActivity(FeedBackActivity.class);
                break;
            case R.id.ll_clear_cache:
                clearDir(getCacheDir());
                // getExternalCacheDir can return null, which clearDir treats as nothing to delete.
                clearDir(getExternalCacheDir());
                // Measures again instead of assuming 0, so files that could not be deleted still
                // count.
                showCacheSize();
                showToast("缓存已清除");
                break;
        }
    }
}
