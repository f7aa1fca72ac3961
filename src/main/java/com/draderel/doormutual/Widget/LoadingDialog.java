/*
 * A modal loading dialog with a progress bar and a message, styled by R.style.LoadDialog, that
 * ignores outside touches and the back key. Its views are looked up in onCreate, which the first
 * show runs. This is why show(String) sets the text only after super.show().
 */
package com.draderel.doormutual.Widget;

import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.draderel.doormutual.R;

public class LoadingDialog extends AlertDialog {

	private ProgressBar mBar;
	private TextView mMessage;
	private Context mContext;
	public LoadingDialog(Context context) {
		super(context,R.style.LoadDialog);
		this.mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_loading_layout);
		setCanceledOnTouchOutside(false);
		mBar = (ProgressBar) findViewById(R.id.bar);
		mMessage = (TextView) findViewById(R.id.message);
	}
	
	/**
	 * 点击返回键不取消加载对话框
	 */
	@Override
	public void onBackPressed() {

	}

	/**
	 * super.show() runs onCreate on first use, which assigns mMessage. The null check skips the
	 * text if mMessage is still unset.
	 */
	public void show(String message) {
		super.show();
		if(mMessage != null) {
			mMessage.setText(message);
		}
	}


	/**
	 * 设置加载框样式（圆形、矩形、扇形等）
	 */
	public void setIndeterminateDrawable(int id) {
		// mBar is assigned in onCreate, so call this only after the dialog has been shown once.
		mBar.setIndeterminateDrawable(mContext.getResources().getDrawable(id));
	}
	/**
	 * 设置加载框文字颜色
	 */
	public void setTextColor(int color) {
		// mMessage is also set in onCreate, so the same ordering applies here.
		mMessage.setTextColor(color);
	}
}
