/*
 * Gives fragments a shared way to send NoHttp string requests and to read the common reply
 * envelope. noHttpGet checks connectivity, queues the request and can show a loading dialog. On a
 * 200 reply it reads the error field: "0" goes to obtainJsonData, any other non-empty value goes
 * to obtainErrorData, and anything else is toasted raw. Subclasses override these hooks and call
 * super first, because the base versions fill the shared error, errorMsg and data fields that the
 * subclasses then read. It also wraps runtime permission checks and reports through
 * permissionAllGranted and permissionsDenied.
 */
package com.draderel.doormutual.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.wega.library.loadingDialog.LoadingDialog;
import com.draderel.doormutual.JavaBean.JsonParseObject;
import com.draderel.doormutual.Utils.CommonUtils;
import com.draderel.doormutual.Utils.http.MyHttpManager;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.tools.NetUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseFragment extends Fragment{

    /**
     * Filled by obtainJsonData from the latest successful reply; all requests share these fields,
     * so a later reply overwrites an earlier one.
     */
    protected JsonParseObject jsonParseObject;

    protected JsonElement data;
    protected String error;
    protected String errorMsg;
    /**
     * Created in onViewCreated; noHttpGet builds one on demand if a request starts before that.
     */
    protected LoadingDialog pDialog;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Not cancelable, so the user cannot dismiss it while a request runs; onFinish closes it.
        pDialog = new LoadingDialog(getActivity());
        pDialog.setCancelable(false);
    }

    protected void showToast(String msg) {
        CommonUtils.showToast(msg);
    }

    /**
     * If neither mobile nor Wi-Fi is available, this shows a toast, sends nothing and calls only
     * onSystemError, with no response. All calls share one RequestQueue.
     */
    public void noHttpGet(int what,Request<String> request,final boolean showDialog){
        if (!NetUtil.isNetworkAvailable(NetUtil.NetType.Mobile) && !NetUtil.isNetworkAvailable(NetUtil.NetType.Wifi)) {
            CommonUtils.showToast("网络错误，请先检查网络连接");
            onSystemError(what, null);
            return;
        }
        // The what code is passed back to every callback, so one fragment can tell its requests
        // apart.
        MyHttpManager.getRequestQueue().add(what,request,new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                if (showDialog) {
                    if (pDialog==null){
                        pDialog = new LoadingDialog(getActivity());
                        pDialog.setCancelable(false);
                    }
                    // Only one dialog shows even when requests overlap, and the first request to
                    // finish dismisses it.
                    if (pDialog != null && !pDialog.isShowing()) {
                        pDialog.show();
                        pDialog.loading();
                    }
                }
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                if (response.responseCode() == 200) {
                    JSONObject object = null;
                    // Reset so that a body which is not JSON, or which lacks error, cannot reuse
                    // the value from an earlier reply.
                    error = null;
                    try {
                        object = new JSONObject(response.get());
                        // optString yields an empty string when the key is absent, which leads to
                        // the raw-body toast below.
                        error = object.optString("error");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(error)) {
                        if (error.equals("0")){
                            obtainJsonData(what, response);
                        }else {
                            // object is non-null here, since a non-empty error means parsing
                            // succeeded.
                            obtainErrorData(object);
                        }

                    } else {
                        CommonUtils.showToast("错误信息： " + response.get());
                    }
                } else {
                    CommonUtils.showToast("错误信息： " + response.get());
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                // Only a lost connection is forwarded; any other failure only closes the dialog in
                // onFinish.
                if (!NetUtil.isNetworkAvailable(NetUtil.NetType.Mobile) && !NetUtil.isNetworkAvailable(NetUtil.NetType.Wifi)) {
                    onSystemError(what, response);
                }
            }

            @Override
            public void onFinish(int what) {
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            }

        });

    }

    /**
     * Shorthand that sends the request without the loading dialog.
     */
    protected void noHttpGet(int what,Request<String> request) {
        noHttpGet(what,request,false);
    }

    protected boolean isscreenwigth(){
        // True when the default display is wider than it is tall; a square display returns false.
        return getActivity().getWindowManager().getDefaultDisplay().getWidth()>getActivity().getWindowManager().getDefaultDisplay().getHeight();
    }

    protected <T> void goActivity(Activity activity, Class<T> cls) {
        startActivity(new Intent(activity, cls));
    }

    protected void obtainJsonData(int what, Response<String> response) {
        // Parses the body a second time, with Gson, into the shared envelope; data keeps the raw
        // data element for subclasses to map.
        jsonParseObject = new Gson().fromJson(response.get(),JsonParseObject.class);
        error = jsonParseObject.getError();
        errorMsg = jsonParseObject.getErrorMsg();
        data = jsonParseObject.getData();
    }

    protected void obtainErrorData (JSONObject object){
        errorMsg = object.optString("errorMsg");
        showToast(errorMsg);
    }


    /**
     * Called with a null response when no network was found before sending, and with the failed
     * response when onFailed finds no network; it does nothing by default.
     */
    public void onSystemError(int what, Response<String> response) {

    }
    public void permissionAllGranted(){}
    public void permissionsDenied(ArrayList<String> deniedList) { }

    protected void requestPermission(int requestCode,String[] permissions) {

        // Before Android 6.0, permissions are granted at install, so the all-granted hook runs at
        // once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> deniedList = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                    deniedList.add(permission);
                }
            }
            // Asks only for the permissions not yet held; if all are held, no dialog appears.
            if (!deniedList.isEmpty()) {
                ActivityCompat.requestPermissions(getActivity(), deniedList.toArray(new String[deniedList.size()]), requestCode);
            } else {
                permissionAllGranted();
            }
        }else {
            permissionAllGranted();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ArrayList<String> deniedList = new ArrayList<>();
        // Only request code 1 reaches the hooks; results for any other code are ignored, so
        // callers that need a callback must use 1.
        if (requestCode == 1) {
            for (int i = 0; i< grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    deniedList.add(permissions[i]);
                }
            }
            if (deniedList.size() == 0){
                permissionAllGranted();
            }else {
                permissionsDenied(deniedList);
            }
        }
    }
}
