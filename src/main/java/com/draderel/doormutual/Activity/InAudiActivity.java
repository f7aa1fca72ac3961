/*
 * Shows the activity_inaudit layout; its home button and back icon both open MainActivity instead
 * of finishing the screen.
 */
package com.draderel.doormutual.Activity;

import android.os.Bundle;
import android.view.View;

import com.draderel.doormutual.R;

public class InAudiActivity extends BaseActivity {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initCreatActivity(R.layout.activity_inaudit);
		findViewById(R.id.btn_gohome).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				goActivity(MainActivity.class);
			}
		});
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				goActivity(MainActivity.class);
			}
		});
	}
}
