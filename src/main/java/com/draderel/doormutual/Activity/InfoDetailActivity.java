/*
 * Shows the activity_info_detail layout through the base class's initCreatActivity and does
 * nothing else.
 */
package com.draderel.doormutual.Activity;

import android.os.Bundle;

import com.draderel.doormutual.R;

public class InfoDetailActivity extends BaseActivity {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initCreatActivity(R.layout.activity_info_detail);
	}
}
