/*
 * Base screen that gives subclasses a no-title window, a shared loading dialog, a NoHttp request
 * pipeline and a runtime-permission helper. A subclass calls initCreatActivity with its layout,
 * which sets the content view, builds the dialog and then runs initViews and initEvents. noHttpGet
 * queues a string request on one per-screen queue. A 200 reply whose JSON error field is "0" goes
 * to ObtainJsonData, which fills jsonParseObject, error, errorMsg and data for the subclass; any
 * other non-empty error code goes to obtainErrorData. onDestroy tears that queue down, and
 * requestPermission ends in permissionAllGranted or, through onRequestPermissionsResult,
 * permissionsDenied.
 */
package com.draderel.doormutual.Activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.wega.library.loadingDialog.LoadingDialog;
import com.draderel.doormutual.JavaBean.JsonParseObject;
import com.draderel.doormutual.Utils.CommonUtils;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.RequestQueue;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.tools.NetUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseFragmentActivity extends FragmentActivity {


    //提示框
    protected LoadingDialog pDialog;
    //Json处理
    protected JsonParseObject jsonParseObject;
    protected String jsonResult;
    /**
     * Payload of the last successful reply, set by ObtainJsonData; subclasses parse it into their
     * own beans.
     */
    protected JsonElement data;
    /**
     * Error code of the last reply: the JSON error field as a string, or null when the body could
     * not be parsed as JSON.
     */
    protected String error;
    protected String errorMsg;
    /**
     * Created lazily by noHttpGet and torn down in onDestroy.
     */
    RequestQueue queue;
    //点击时间间隔判断
    boolean isExit;
    /**
     * Any message delivered to this handler clears isExit.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before setContentView, which happens later in
        // initCreatActivity; calling it after the content is set makes the platform throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);



    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    protected <T> void goActivity(Class<T> tar){
        startActivity(new Intent(BaseFragmentActivity.this,tar));
    }


    /**
     * Call from onCreate after super.onCreate: the lookups in initViews need the layout set first,
     * and initEvents uses the views initViews found. The dialog is non-cancelable so the user
     * cannot close it while a request runs.
     */
    protected void initCreatActivity(int layout) {
        setContentView(layout);
        pDialog = new LoadingDialog(this);
        pDialog.setCancelable(false);
        initViews();
        initEvents();
    }

    /**
     * Looks up a vendor-specific window flag by reflection and passes it as both value and mask to
     * setExtraFlags, so darkmode true sets the flag and false clears it. On windows without that
     * class or method the lookup throws, the stack trace is printed and nothing changes.
     */
    public void setStatusBarDarkMode(boolean darkmode, Activity activity) {
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            Method setExtraFlagsMethod = clazz.getMethod("setExtraFlags", int.class, int.class);
            setExtraFlagsMethod.invoke(activity.getWindow(), darkmode ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @UiThread
    protected abstract void initViews();
    @UiThread
    protected abstract void initEvents();

    /**
     * 弹出Toast
     *
     * @param text
     */
    protected void showToast(String text) {
        // Uses the application context, so the toast does not hold a reference to this activity.
        Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 网络请求get方法
     */
    public void noHttpGet(final int what, Request<String> request,boolean showProgress) {
        // One queue is created on the first call and reused by later calls, so onDestroy cancels
        // every request sent by this screen.
        if (queue == null) {
            queue = NoHttp.newRequestQueue();
        }
        // what is handed back to every callback so ObtainJsonData can tell which request answered.
        queue.add(what, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                // The dialog is built here if initCreatActivity never ran, and show is skipped
                // while it is already visible, so overlapping requests share one dialog and the
                // first request to finish hides it.
                if (showProgress){
                    if (pDialog == null){
                        pDialog = new LoadingDialog(BaseFragmentActivity.this);
                        pDialog.setCancelable(false);
                    }
                    if (pDialog!=null && !pDialog.isShowing()) {
                        pDialog.show();
                        pDialog.loading();
                    }
                }

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                // Only HTTP 200 is parsed; any other code shows the status and body in a toast.
                if (response.responseCode() == 200) {
                    if (response.responseCode() == 200) {
                        JSONObject object=null;
                        error = null;
                        // If the body is not JSON, object and error both stay null, which leads to
                        // the raw-body toast below rather than obtainErrorData.
                        try {
                            object = new JSONObject(response.get());
                            error = object.optString("error");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // optString returns an empty string for a missing field, so a reply
                        // without error also shows the raw body. Example: {"error":"0",...} goes
                        // to ObtainJsonData, while {"error":"3","errorMsg":"x"} goes to
                        // obtainErrorData and toasts x.
                        if (!TextUtils.isEmpty(error)) {
                            if (error.equals("0")){
                               ObtainJsonData(what,response);
                            }else {
                                obtainErrorData(object);
                            }
                        } else {
                            CommonUtils.showToast("错误信息："+response.get());
                        }
                    } else {
                        CommonUtils.showToast("错误信息："+response.get());
                    }


                } else {
                    CommonUtils.showToast("错误信息："+response.responseCode()+"  "+ response.get());
                }

            }

            @Override
            public void onFailed(int what, Response<String> response) {
                // A failure gets a toast only when neither mobile nor Wi-Fi is available; other
                // failures, such as a timeout on a live connection, show nothing here.
                if (!NetUtil.isNetworkAvailable(NetUtil.NetType.Mobile) && !NetUtil.isNetworkAvailable(NetUtil.NetType.Wifi)) {
                    CommonUtils.showToast("网络连接错误，请检查网络");
                }
            }

            @Override
            public void onFinish(int what) {
                if (pDialog!=null && pDialog.isShowing()){
                    pDialog.dismiss();
                }
            }
        });
    }

    /**
     * Same request without the loading dialog.
     */
    protected void noHttpGet(int what, Request<String> request) {
        noHttpGet(what, request, false);
    }


    /**
     * json数据处理功能
     *
     * @param what
     * @param response
     */
    protected void ObtainJsonData(int what, Response<String> response) {
        // Parses the body a second time with Gson. Subclasses override this, call super, then read
        // error, errorMsg and data according to what.
        jsonParseObject = new Gson().fromJson(response.get(), JsonParseObject.class);
        error = jsonParseObject.getError();
        errorMsg = jsonParseObject.getErrorMsg();
        data = jsonParseObject.getData();
    }


    /**
     * 返回错误数据
     */
    protected void obtainErrorData(JSONObject object) {
        // object is non-null here, because noHttpGet only reaches this call after parsing
        // succeeded and produced a non-empty error field.
        errorMsg = object.optString("errorMsg");
        showToast(errorMsg);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // queue is null if this screen never sent a request; otherwise pending requests are
        // cancelled before the queue is stopped.
        if (queue != null) {
            queue.cancelAll();
            queue.stop();
        }
    }

    //权限请求
    protected void requestPermission(int request_code, String[] permissions) {
        //判断是否手机的系统版本是否是android 6.0或更高版本
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            //如果 API level 是大于等于 androidMarshmallow 版本（23）的，判断是否具有权限
            //创建一个权限集合，用来接受需要请求但是用户还没有赋予的权限
            ArrayList<String> mPermissionList=new ArrayList<>();
            //依次遍历每一个权限
            for (String permission : permissions) {
                //判断某个权限，用户是否具有
                int requestResult = ContextCompat.checkSelfPermission(this, permission);
                //如果某个权限用户没有，则将其添加到集合中
                if (requestResult != PackageManager.PERMISSION_GRANTED) {
                    // Example: asked for camera and storage with camera already granted, only
                    // storage is requested, under request_code.
                    mPermissionList.add(permission);
                }
            }

            //判断集合是否为空
            if (!mPermissionList.isEmpty()) {

                //如果集合不为空，则请求这些权限
                ActivityCompat.requestPermissions(this, mPermissionList.toArray(new String[mPermissionList.size()]), request_code);
            } else {
                //集合为空，说明所有的权限都已经有了
                permissionAllGranted();
            }

        } else {
            //如果 API level 是小于 androidMarshmallow版本（23）的，表示所有权限在安装应用的时候都自动赋予了，无需判断和请求
            permissionAllGranted();
        }
    }

    //全部权限都已赋予完成，这里可以处理你想要处理的事情了
    public void permissionAllGranted(){



    }
    //请求权限过程中，用户已经取消了某个权限的赋予
    public void permissionsDenied(ArrayList<String> permission){

    }
    //权限请求结果回调方法
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 1 is examined; results for any other code call neither
        // permissionAllGranted nor permissionsDenied, so callers of requestPermission must pass 1
        // to reach these hooks.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        //在这里接收权限请求结果呢
        ArrayList<String> mPermissionList=new ArrayList<>();

        //如果请求码是1
        if(requestCode == 1){

            //依次遍历每个权限的请求结果
            for (int i = 0; i < grantResults.length; i++) {

                //判断某个权限是否已经赋予
                if(grantResults[i] != PackageManager.PERMISSION_GRANTED){

                    //如果某个权限没有赋予则添加到集合中
                    mPermissionList.add(permissions[i]);
                }
            }

            //判断集合长度是否是0
            if(mPermissionList.size()==0){

                //如果是0说明用户已经赋予了所有权限
                permissionAllGranted();
            }else{

                //如果集合中还有用户没有赋予的权限，则取消赋予某个权限
                permissionsDenied(mPermissionList);
            }

        }
    }





}
