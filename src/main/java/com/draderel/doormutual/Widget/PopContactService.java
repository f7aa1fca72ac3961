/*
 * A full-screen popup, shown from the bottom, that offers to dial the customer service number from
 * Globals.getPhone() or to cancel. The constructor builds the window once. show anchors it to the
 * given view, and the other CanShow methods hide it or report whether it is showing. Tapping the
 * number opens the dialer and leaves the popup open, while Cancel dismisses it.
 */
package com.draderel.doormutual.Widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.draderel.doormutual.Activity.ExamineBusinessActivity;
import com.draderel.doormutual.Activity.LocalShopperRegiActivity;
import com.draderel.doormutual.Activity.ManufactureRegiActivity;
import com.draderel.doormutual.Activity.OrderDispatchDetailActivity;
import com.draderel.doormutual.Activity.ServiceWorkerRegiActivity;
import com.draderel.doormutual.Activity.User.DemandDetailActivity;
import com.draderel.doormutual.Activity.User.EditAppointmentActivity;
import com.draderel.doormutual.Activity.User.NeedManageOtherActivity;
import com.draderel.doormutual.Activity.UserInfoActivity;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Utils.Globals;

/*
* 联系客服
* */
public class PopContactService implements CanShow,OnClickListener {
	/**
	 * Used to inflate the layout, read resources and start the dialer, so it is held for the
	 * popup's lifetime.
	 */
	private Context context;
	
	/**显示的view*/
	private View view;
	
	/**弹出窗体需要显示的view*/
	private View popview;
	
	/**弹出的窗体*/
	private PopupWindow popwindow;
	
	private Button btn_servicePhone,mCancle;
 
	private UserInfoActivity mact;
	
	private ServiceWorkerRegiActivity mSwAct;
	private ManufactureRegiActivity mManuAct;
	private LocalShopperRegiActivity mLsAct;
	private ExamineBusinessActivity mExamineAct;
	private OrderDispatchDetailActivity mOrderDispatchDetailAct;
	private DemandDetailActivity mDemandDetailAct;
	private EditAppointmentActivity mEditAct;
	private NeedManageOtherActivity mNeedManageOtherAct;
	
	
	@SuppressLint("InflateParams")
	public PopContactService(Context context, View view) {
		this.context = context;
		this.view = view;
		
		// 初始化弹出的view
		popview = LayoutInflater.from(this.context).inflate(R.layout.popwindow_contact_service, null);
		btn_servicePhone=(Button)popview.findViewById(R.id.btn_servicePhone);
		mCancle=(Button)popview.findViewById(R.id.btn_cancel);
		btn_servicePhone.setOnClickListener(this);
		mCancle.setOnClickListener(this);
		
		// MATCH_PARENT in both directions makes the window cover the whole screen, so the inflated
		// layout itself places the buttons.
		popwindow = new PopupWindow(popview, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// 设置背景为透明
		popwindow.setBackgroundDrawable(new BitmapDrawable(context.getResources()));
		popwindow.setTouchable(true);
		// Touches outside the window do not dismiss it. Because it is focusable, it receives key
		// input instead of the screen behind it.
		popwindow.setOutsideTouchable(false);
		popwindow.setFocusable(true);

		
		// The button label is read once here, while the number actually dialed is read again from
		// Globals.getPhone() at click time.
		btn_servicePhone.setText(Globals.getPhone());
		
	
	}

	@Override
	public void show() {
		// Shows the popup at the bottom centre of the window that owns view, with no offset. view
		// must already be attached to a window.
		popwindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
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
		int viewId = v.getId();
		switch(viewId){
		case R.id.btn_servicePhone:
            // Intent.ACTION_DIAL拨电话
            Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Globals.getPhone()));
            context.startActivity(i);
            break;
		default:
			// Cancel, and any other clicked view, land here. The phone button does not hide the
			// popup.
			hide();
		break;
		
		}
	}

}
