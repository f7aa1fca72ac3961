/*
 * Shows the need-detail layout and adds no behaviour of its own.
 */
package com.draderel.doormutual.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.draderel.doormutual.R;

public class NeedDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_need_detail);
    }
}
