/*
 * A full-screen popup, shown from the bottom, for choosing an after-sales photo: take one with the
 * camera, pick a local image, or cancel. The constructor casts the context to
 * ApplyAfterSalesActivity, so it must be created from that activity. Each photo choice calls back
 * into the activity and then dismisses the popup.
 */
package com.draderel.doormutual.Widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.draderel.doormutual.Activity.ApplyAfterSalesActivity;
import com.draderel.doormutual.R;

public class PopServicePic implements CanShow,OnClickListener{

	private View view;
	
	/**弹出的窗体*/
	private PopupWindow popwindow;
	
	private ApplyAfterSalesActivity mact;
 	
   	public PopServicePic(Context context, View view){
   	 	 
   		// The cast throws ClassCastException for any context that is not an
   		// ApplyAfterSalesActivity.
   		mact=(ApplyAfterSalesActivity)context;
		this.view = view;
		View popview = LayoutInflater.from(context).inflate(R.layout.popwindow_update_head, null);
		// 按钮监听
		popview.findViewById(R.id.btn_paizhao).setOnClickListener(this);
		popview.findViewById(R.id.btn_bendi).setOnClickListener(this);
		popview.findViewById(R.id.btn_cancel).setOnClickListener(this);
		// 设置弹出的窗体
		popwindow = new PopupWindow(popview, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// 设置背景为透明
		popwindow.setBackgroundDrawable(new BitmapDrawable(context.getResources()));
		popwindow.setTouchable(true);
		// Touches outside the window dismiss it.
		popwindow.setOutsideTouchable(true);
		popwindow.setFocusable(true);
 
   	}

	@Override
	public void show() {
		popwindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	@Override
	public void hide() {
		popwindow.dismiss();
		
	}

	@Override
	public boolean isShow() {
		return popwindow.isShowing();
	}

	@Override
	public void setType(int type) {
		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
 		// The activity's picker is started first, and then the popup is dismissed. If mact is
 		// null, nothing happens and the popup stays open.
 		case R.id.btn_paizhao:   
 			if(mact!=null){
				mact.choseHeadImageFromCameraCapture();
				hide();
			}
 			break;
 		case R.id.btn_bendi:
 			if(mact!=null){
				mact.choseHeadImageFromGallery();
				hide();
			}
 			break;
		case R.id.btn_cancel:
				hide();				
			break;
		// Clicks from any other view do nothing.
		default:

		}
	}

}
