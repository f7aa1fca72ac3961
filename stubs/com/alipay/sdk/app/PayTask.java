// Stand-in for the Alipay SDK com.alipay.sdk.app.PayTask (the served alipaysdk-android pays through
// Alipay's servers, which this build must not reach): every payment answers "cancelled by the user"
// (resultStatus 6001) in the SDK's result-string form. It never answers paid (9000).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
