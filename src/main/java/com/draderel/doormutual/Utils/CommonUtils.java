/*
 * Small UI and system helpers: short toasts, hiding the soft keyboard, a network check through
 * Configure, a WeChat package lookup, and handing an APK to the system installer. The toast and
 * the network check use MyApplication.mApp, so callers need no Context of their own.
 */
package com.draderel.doormutual.Utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.draderel.doormutual.Configure;
import com.draderel.doormutual.MyApplication;

import java.io.File;

/**
 * 常用工具
 */
public class CommonUtils {

    public static void showToast(String msg) {
        Toast.makeText(MyApplication.mApp, msg, Toast.LENGTH_SHORT).show();
    }

    /** 隐藏软键盘 */
    public static void hideSoftPan(View view) {
        hideSoftPan(view.getContext(), view);
    }

    public static void hideSoftPan(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flags 0 asks for a plain hide; the keyboard is found through the window that the
            // view belongs to.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isNetworkAvailable() {
        return Configure.isNetworkAvailable(MyApplication.mApp);
    }

    public static boolean isWeChatAppInstalled(Context context) {
        try {
            // Only whether this lookup throws matters; the returned PackageInfo is not used.
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** 安装 apk */
    public static void install(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        // From Android N a file: uri may not leave the app, so a FileProvider content uri with a
        // read grant is passed instead; the authority must match the provider declared as package
        // name plus ".fileprovider".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets the installer start from a non-activity context, such as the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
