/*
 * Shows the activity_appoint_service_select layout and nothing else; it holds no state and sets no
 * listeners.
 */
package com.draderel.doormutual.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.draderel.doormutual.R;

public class AppointServiceSelectActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appoint_service_select);
    }
}
