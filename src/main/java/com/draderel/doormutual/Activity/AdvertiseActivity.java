/*
 * Shows a static screen built from the activity_share_app layout through the base activity's
 * setup, with no logic of its own.
 */
package com.draderel.doormutual.Activity;

import android.os.Bundle;

import com.draderel.doormutual.R;

public class AdvertiseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCreatActivity(R.layout.activity_share_app);
    }
}
