/*
 * Shows the fixed purchase order detail layout with no data loading and no listeners.
 */
package com.draderel.doormutual.Activity.User;

import android.os.Bundle;

import com.draderel.doormutual.Activity.BaseActivity;
import com.draderel.doormutual.R;

public class PurchaseOrderDetailActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchaseorder_detail);
    }
}
