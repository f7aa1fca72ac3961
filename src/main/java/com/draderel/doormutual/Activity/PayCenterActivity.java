package com.draderel.doormutual.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * Pays a manufacturer (brand) order: the full price, the 30% deposit or the balance. It is the
 * nearby-store pay centre (WeChat app pay or WeChat QR through order_pay, the same screen and
 * layout) fed with this screen's extras:
 * <ul>
 * <li>first payment: "ordersn", "business", "logo", "totalPrice" (amount to pay), "orPrice"
 * (original price), "deposit" ("1" deposit, "0" full price);</li>
 * <li>balance payment: "ordersn" or "orderSn" (a list of order numbers, joined with "-"),
 * "business", "logo", "orderPrice".</li>
 * </ul>
 */
public class PayCenterActivity extends PayCenter02Activity {
    /**
     * The latest pay centre, closed by the WeChat result and QR screens when the payment flow ends.
     */
    public static PayCenterActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    protected void initViews() {
        // Hands this screen's extras over under the names the pay centre reads.
        Intent intent = getIntent();
        if (intent.getStringExtra("ordersn") == null && intent.getStringArrayListExtra("orderSn") != null) {
            ArrayList<String> orderSn = intent.getStringArrayListExtra("orderSn");
            intent.putExtra("ordersn", TextUtils.join("-", orderSn));
        }
        if (intent.getStringExtra("totalPrice") == null) {
            intent.putExtra("totalPrice", intent.getStringExtra("orderPrice"));
        }
        intent.putExtra("store_name", intent.getStringExtra("business"));
        intent.putExtra("store_logo", intent.getStringExtra("logo"));
        super.initViews();
    }
}
