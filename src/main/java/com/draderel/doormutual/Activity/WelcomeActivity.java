/*
 * Welcome screen that holds fields for a countdown start value, a skip button, a handler and a
 * timer. The shown code only sends the user to MainActivity when the screen is restarted and
 * cancels the timer on destroy.
 */
package com.draderel.doormutual.Activity;

import android.content.Intent;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Timer;

public class WelcomeActivity extends BaseActivity {

	private int num = 6;

	private TextView ib_leapfrog;// 跳过按钮

	private Handler handler;
	private Runnable runnable;
	Timer timer = new Timer();

	private Intent itMain, itGuide;
	private boolean isGuide;
	
	
	private ImageView iv_welcomeBg;
	private String imgUrl = "";
	private String imgAddress;

	@Override
	protected void onRestart() {
		super.onRestart();
		// Coming back to this screen after it was stopped goes straight to MainActivity and closes
		// the welcome screen.
		itMain = new Intent(this, MainActivity.class);
		startActivity(itMain);
		WelcomeActivity.this.finish();
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops the timer's background thread, which otherwise outlives the activity.
		timer.cancel();
		super.onDestroy();
	}

}
