package com.draderel.doormutual.Activity;

import android.os.Bundle;

/**
 * Renews the local-store membership: the fee screen of PayCenter03Activity with the current
 * expiry shown ("due_date", "time_state" "1" = about to expire) and "state" "2".
 */
public class RenewalPayCenterActivity extends PayCenter03Activity {
    /**
     * The latest renewal screen, closed by the WeChat result and QR screens when the payment flow
     * ends.
     */
    public static RenewalPayCenterActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
