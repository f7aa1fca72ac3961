/*
 * Sends NoHttp string requests through one lazily created queue and turns each reply into calls on
 * an OnRequestListener. On success, the body is parsed as a JSON envelope: request treats an
 * "error" field of "0" as success and passes on "data", while requestLoc checks "status" and
 * passes on "result". Any other value, or a body that cannot be parsed, goes to onError with the
 * raw response. On transport failure, request shows a toast and picks the callback by current
 * connectivity, while requestLoc picks it by the exception type and shows nothing.
 */
package com.draderel.doormutual.Utils.http;

import com.draderel.doormutual.Utils.CommonUtils;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.error.NetworkError;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.RequestQueue;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class MyHttpManager {

    /**
     * Created on first use and reached only through the synchronized getter, so every caller gets
     * the same queue.
     */
    private static RequestQueue sRequestQueue;

    /** The one request queue that the app's screens, fragments and this class share. */
    public static synchronized RequestQueue getRequestQueue() {
        // The check runs inside a synchronized method, so two threads that arrive at once still
        // create only one queue.
        if (sRequestQueue == null) {
            sRequestQueue = NoHttp.newRequestQueue();
        }
        return sRequestQueue;
    }

    public static void request(StringRequest mRequest, final OnRequestListener onRequestListener) {
        // The 0 is the what value NoHttp passes back to each callback. All calls share one queue.
        getRequestQueue().add(0, mRequest, new OnResponseListener<String>() {

            public void onStart(int what) {
            }

            // optString turns a numeric 0 into "0", so {"error":0,"data":{"a":1}} calls onSuccess
            // with the text {"a":1}, and "error":1 goes to onError. If parsing fails, error stays
            // "", so the null jsonObject is never read; a missing data key gives onSuccess an
            // empty string.
            public void onSucceed(int what, Response<String> response) {
                JSONObject jsonObject = null;
                String error = "";
                try {
                    jsonObject = new JSONObject(response.get());
                    error = jsonObject.optString("error");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("0".equals(error)) {
                    onRequestListener.onSuccess(jsonObject.optString("data"));
                } else {
                    onRequestListener.onError(response);
                }
            }

            // The toast is shown before the callback, so a listener that also shows a message will
            // display a second one.
            public void onFailed(int what, Response<String> response) {
                //  先判断是否有网路

                if (!CommonUtils.isNetworkAvailable()) {
                    CommonUtils.showToast("网络连接错误，请先连接网络后重试");
                    onRequestListener.onSystemError(response);
                } else {
                    CommonUtils.showToast("数据请求出错了，请稍后重试");
                    onRequestListener.onError(response);
                }
            }

            public void onFinish(int what) {

            }
        });
    }


    /**
     * Used for replies whose envelope marks success with "status" equal to "0" and puts the
     * payload under "result" rather than "data".
     */
    public static void requestLoc(StringRequest mRequest, final OnRequestListener onRequestListener) {
        getRequestQueue().add(0, mRequest, new OnResponseListener<String>() {


            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {

                JSONObject jsonObject = null;
                String status = "";
                try {
                    jsonObject = new JSONObject(response.get());
                    status = jsonObject.optString("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // As in request, a parse failure leaves status as "", which routes to onError and
                // keeps the null object from being read.
                if ("0".equals(status)) {
                    onRequestListener.onSuccess(jsonObject.optString("result"));
                } else {
                    onRequestListener.onError(response);
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                // 判断是否为网络错误

                if (response.getException() instanceof NetworkError) {
                    onRequestListener.onSystemError(response);
                } else {
                    onRequestListener.onError(response);
                }
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }
}
