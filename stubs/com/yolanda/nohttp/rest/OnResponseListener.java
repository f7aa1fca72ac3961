// Stand-in for the NoHttp 1.0.x library (not served by any registry): the callbacks of a request,
// all delivered on the main thread.
package com.yolanda.nohttp.rest;

public interface OnResponseListener<T> {

    void onStart(int what);

    void onSucceed(int what, Response<T> response);

    void onFailed(int what, Response<T> response);

    void onFinish(int what);
}
