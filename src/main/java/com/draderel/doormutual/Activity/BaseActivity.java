/*
 * Base for the app's screens, handling setup, network replies, analytics, event buses and runtime
 * permissions. initCreatActivity sets the layout, builds the loading dialog, then calls the
 * initViews and initEvents hooks in that order. noHttpGet puts a request on the shared queue and
 * sends each reply to a hook: success JSON with error "0" goes to obtainJsonData, other replies go
 * to obtainErrorData, and transport failures go to HttpException. Subclasses opt into EventBus
 * through isRegisterEventBus and collect RxBus subscriptions in compositeDisposable; both are
 * released in onDestroy, along with any showing dialog.
 */
package com.draderel.doormutual.Activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.tencent.stat.StatService;
import com.wega.library.loadingDialog.LoadingDialog;
import com.draderel.doormutual.JavaBean.BaseView;
import com.draderel.doormutual.JavaBean.JsonParseObject;
import com.draderel.doormutual.JavaBean.MessageEvent;
import com.draderel.doormutual.Utils.CommonUtils;
import com.draderel.doormutual.Utils.EventBusUtil;
import com.draderel.doormutual.Utils.rxbus.OnEventListener;
import com.draderel.doormutual.Utils.rxbus.RxBusHelper;
import com.draderel.doormutual.Utils.http.MyHttpManager;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.tools.NetUtil;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/*
    activity 基类
 */
public abstract class BaseActivity extends FragmentActivity implements BaseView {

    /**
     * Filled by obtainJsonData; a subclass that overrides it must call super first before reading
     * error, errorMsg or data.
     */
    protected JsonParseObject jsonParseObject;
    protected JsonElement data;
    protected String error;
    protected String errorMsg;
    protected LoadingDialog pDialog;

    /**
     * Holds every RxBus subscription added through addRxBusdoOnMainThreadSubscribe so they can be
     * cancelled together.
     */
    public CompositeDisposable compositeDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature is requested before super.onCreate and before any content view is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregistration in onDestroy, so isRegisterEventBus must
        // return the same value both times.
        if (isRegisterEventBus()) {
            EventBusUtil.register(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    //关闭subscriptions 宿主销毁的时候也要关闭
    protected void dispose() {
        // Nulling the field lets a later subscription create a fresh container, because a disposed
        // CompositeDisposable disposes anything added to it afterwards.
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
            compositeDisposable = null;
        }
    }

    //添加RxBus订阅
    protected <U> void addRxBusdoOnMainThreadSubscribe(Class<U> eventType, OnEventListener<U> onEventListener) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        RxBusHelper.doOnMainThread(eventType, compositeDisposable, onEventListener);
    }


    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    /**
     * 统计页面打开
     */
    public void onActivityOpen() {
        // Sends one custom analytics event with fixed key-value properties; nothing here depends
        // on the screen's own state.
        Properties prop = new Properties();
        prop.setProperty("aty", "抢票活动");
        prop.setProperty("gid", "潜在付费用户");
        prop.setProperty("attr", "1");
        prop.setProperty("act_type", "1");
        prop.setProperty("act_val", "10");
        StatService.trackCustomKVEvent(this, "mta_tag_activity_open", prop);
    }

    protected <T> void goActivity(Class<T> clas) {
        Intent intent = new Intent(this, clas);
        startActivity(intent);
    }

    //优先调用父类 initCreatActivity
    protected void initCreatActivity(int layoutID) {
        setContentView(layoutID);
        pDialog = new LoadingDialog(this);
        pDialog.setCancelable(false);
        initViews();
        initEvents();
    }

    protected void initViews() {
    }

    protected void initEvents() {
    }


    public void noHttpGet(final int what, Request<String> request, final boolean showDialog) {
        // All calls share one request queue. The what code comes back to every callback so a
        // screen can tell its requests apart.
        MyHttpManager.getRequestQueue().add(what, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                // The dialog is shown only on request, and is created here if noHttpGet runs
                // before initCreatActivity has built it.
                if (showDialog) {
                    if (pDialog == null) {
                        pDialog = new LoadingDialog(BaseActivity.this);
                        pDialog.setCancelable(false);
                    }
                    if (pDialog != null && !pDialog.isShowing()) {
                        pDialog.show();
                        pDialog.loading();
                    }
                }

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                // The reply is parsed twice: here only to read "error", and again in
                // obtainJsonData. Unparseable text sets error to null and leaves jsonObject null,
                // so obtainErrorData shows nothing.
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response.get());
                    error = jsonObject.optString("error");
                } catch (JSONException e) {
                    error = null;
                    e.printStackTrace();
                }
                // For example {"error":"0","data":{...}} goes to obtainJsonData, while
                // {"error":"2","errorMsg":"x"} shows the toast "x"; a missing "error" key gives an
                // empty string and so takes the error path.
                if ("0".equals(error)) {
                    obtainJsonData(what, response);
                } else {
                    obtainErrorData(jsonObject);
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                // The network toast and onSystemError fire only when neither mobile nor Wi-Fi is
                // available; HttpException is called for every failure either way.
                if (!NetUtil.isNetworkAvailable(NetUtil.NetType.Mobile) &&
                        !NetUtil.isNetworkAvailable(NetUtil.NetType.Wifi)) {
                    Toast.makeText(getApplicationContext(), "网络连接错误，请先检查网络连接", Toast.LENGTH_SHORT).show();
                    onSystemError(what, response);
                }
                HttpException(what, response);
            }

            @Override
            public void onFinish(int what) {
                // onFinish follows success and failure alike, so the dialog is dismissed whichever
                // path ran.
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            }
        });
    }

    protected void noHttpGet(final int what, final Request<String> request) {
        noHttpGet(what, request, false);
    }

    protected void HttpException(int what, Response<String> response) {

    }

    protected void obtainJsonData(int what, Response<String> response) {
        // A reply that Gson turns into null gets a generic toast, and the fields keep their
        // earlier values.
        jsonParseObject = new Gson().fromJson(response.get(), JsonParseObject.class);
        if (jsonParseObject == null) {
            CommonUtils.showToast("请求出错了...");
            return;
        }
        error = jsonParseObject.getError();
        errorMsg = jsonParseObject.getErrorMsg();
        data = jsonParseObject.getData();

    }

    protected void obtainErrorData(JSONObject jsonObject) {
        // A null jsonObject, which comes from an unparseable reply, shows no toast.
        if (jsonObject != null) {
            errorMsg = jsonObject.optString("errorMsg");
            showToast(errorMsg);
        }
    }

    protected void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showDialog(String msg) {

    }

    @Override
    public void hideDialog() {

    }

    @Override
    public boolean isResume() {
        return false;
    }

    @Override
    public void onError(Throwable throwable) {
    }

    /**
     * 申请尚未授予的权限
     */
    protected void requestPermission(int requestCode,String[] permissions) {
        // Before Android M, permissions are granted at install time, so the granted callback fires
        // at once; from M on, only the ones not yet granted are requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> mPermissionList = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(permissions[i]);
                }
            }
            if (mPermissionList.isEmpty()) {//未授予的权限为空，表示都授予了
                permissionAllGranted();
            } else {
                ActivityCompat.requestPermissions(this, mPermissionList.toArray(new String[mPermissionList.size()]), requestCode);
            }
        } else {
            permissionAllGranted();
        }
    }

    //请求权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ArrayList<String> reqPermissionList = new ArrayList<>();
        // Only request code 1 is handled; a request made with any other code never reaches
        // permissionAllGranted or permissionsDenied. For example, if camera is denied and storage
        // granted, permissionsDenied receives just the camera permission.
        if (requestCode == 1) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    reqPermissionList.add(permissions[i]);
                }
            }
            if (reqPermissionList.size() == 0) {
                permissionAllGranted();
            } else {
                permissionsDenied(reqPermissionList);
            }
        }
    }

    //权限授予回调
    public void permissionAllGranted() {

    }

    //权限没有授予回调
    public void permissionsDenied(ArrayList<String> permissions) {

    }

    public void onSystemError(int what, Response<String> response) {

    }

    //是否注册事件分发
    //true 注册
    protected boolean isRegisterEventBus() {
        // Defaults to false; a subclass returns true to get receiveEvent and receiveStickyEvent
        // calls.
        return false;
    }

    /**
     * 接收到分发到事件
     *
     * @param event 事件
     */
    protected void receiveEvent(MessageEvent event) {
    }

    /**
     * 这里实现粘性事件
     *
     * @param event 分发的事件
     */
    protected void receiveStickyEvent(MessageEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN) //在ui线程执行
    public void onEventBusCome(MessageEvent event) {
        // Null events are dropped before reaching the subclass hooks; both handlers run on the
        // main thread.
        if (event != null) {
            receiveEvent(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true) //在ui线程执行
    public void onStickyEventBusCome(MessageEvent event) {
        if (event != null) {
            receiveStickyEvent(event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isRegisterEventBus()) {
            EventBusUtil.unregister(this);
        }
        // A dialog still showing when the activity is destroyed is dismissed here so its window is
        // not left attached to the finished activity.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
        dispose();
    }
}
