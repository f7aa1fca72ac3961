/*
 * Shows a full-screen popup with camera, local album and cancel buttons, and forwards the first
 * two choices to whichever of eleven activity types created it. The constructor stores the context
 * in one typed field, inflates the layout and configures the PopupWindow. show, hide and isShow
 * then drive that window through CanShow. onClick tests the typed fields in the same order the
 * constructor assigned them, so only the matched activity gets the callback. A context of none of
 * these types leaves every field null, and the camera and album buttons then do nothing.
 */
package com.draderel.doormutual.Widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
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
import com.draderel.doormutual.Activity.OrderVolumeActivity;
import com.draderel.doormutual.Activity.ServiceWorkerRegiActivity;
import com.draderel.doormutual.Activity.User.DemandDetailActivity;
import com.draderel.doormutual.Activity.User.EditAppointmentActivity;
import com.draderel.doormutual.Activity.User.NeedManageOtherActivity;
import com.draderel.doormutual.Activity.User.ServerDispatchDetailInfoActivity;
import com.draderel.doormutual.Activity.UserInfoActivity;
import com.draderel.doormutual.R;

public class PopUpdataHead implements CanShow, OnClickListener {
    private Context context;
    /**
     * 页面view
     */
    private View view;

    /**
     * Inflated popup content that holds the three buttons and becomes the PopupWindow's content
     * view.
     */
    private View popview;
    /**
     * 拍照按钮
     */
    private Button mPai;
    /**
     * 本地相册选择
     */
    private Button mBendi;
    /**
     * 取消
     */
    private Button mCancle;


    private PopupWindow popwindow;
    /**
     * At most one of these activity references is set by the constructor's else-if chain, and the
     * rest stay null; onClick relies on that to choose its single target.
     */
    private UserInfoActivity mact;
    private ServiceWorkerRegiActivity mSwAct;
    private LocalShopperRegiActivity mLsAct;
    private ManufactureRegiActivity mManuAct;
    private EditAppointmentActivity mEditAct;
    private ExamineBusinessActivity mExamineAct;
    private NeedManageOtherActivity mNeedManageOtherAct;
    private DemandDetailActivity mDemandDetailAct;
    private OrderDispatchDetailActivity mOrderDispatchDetailAct;
    private ServerDispatchDetailInfoActivity mServerDispatchDetailInfo;
    private OrderVolumeActivity orderVolumeActivity;

    /**
     * context must be non-null because its resources are read below; view is kept only as the
     * anchor passed to showAtLocation in show().
     */
    public PopUpdataHead(Context context, View view) {
        super();
        this.context = context;
        // The chain is exclusive: the first matching instanceof wins and assigns one field, while
        // a context of no listed type assigns none.
        if(context instanceof UserInfoActivity){
            mact = (UserInfoActivity) context;
        }else if(context instanceof ServiceWorkerRegiActivity){
            mSwAct = (ServiceWorkerRegiActivity) context;
        }else if(context instanceof LocalShopperRegiActivity){
            mLsAct = (LocalShopperRegiActivity) context;
        }else if(context instanceof ManufactureRegiActivity){
            mManuAct = (ManufactureRegiActivity) context;
        }else if(context instanceof EditAppointmentActivity){
            mEditAct = (EditAppointmentActivity) context;
        }else if(context instanceof ExamineBusinessActivity){
            mExamineAct = (ExamineBusinessActivity) context;
        }else if(context instanceof NeedManageOtherActivity){
            mNeedManageOtherAct = (NeedManageOtherActivity) context;
        }else if (context instanceof DemandDetailActivity) {
            mDemandDetailAct = (DemandDetailActivity) context;
        }else if (context instanceof OrderDispatchDetailActivity) {
            mOrderDispatchDetailAct = (OrderDispatchDetailActivity) context;
        }else if (context instanceof ServerDispatchDetailInfoActivity) {
            mServerDispatchDetailInfo = (ServerDispatchDetailInfoActivity) context;
        }else if (context instanceof ServerDispatchDetailInfoActivity) {
            mServerDispatchDetailInfo = (ServerDispatchDetailInfoActivity) context;
        }else if(context instanceof OrderVolumeActivity){
            orderVolumeActivity = (OrderVolumeActivity) context;
        }
        this.view = view;
        // Inflated without a parent, so the layout's root size attributes are not applied; the
        // PopupWindow below sets MATCH_PARENT for both dimensions instead.
        popview = LayoutInflater.from(PopUpdataHead.this.context).inflate(R.layout.popwindow_update_head, null);
        mPai = (Button) popview.findViewById(R.id.btn_paizhao);
        mBendi = (Button) popview.findViewById(R.id.btn_bendi);
        mCancle = (Button) popview.findViewById(R.id.btn_cancel);
        mPai.setOnClickListener(this);
        mBendi.setOnClickListener(this);
        mCancle.setOnClickListener(this);
        popwindow = new PopupWindow(popview, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // A resource-backed empty BitmapDrawable gives the window a background, and focusable lets
        // the popup take key input such as back while it is shown.
        popwindow.setBackgroundDrawable(new BitmapDrawable(context.getResources()));
        popwindow.setTouchable(true);
        // Outside touches are not delivered, which matters little since the window already covers
        // the whole screen.
        popwindow.setOutsideTouchable(false);
        popwindow.setFocusable(true);
    }

    @Override
    public void show() {
        // The anchor view only supplies the window token, so it must already be attached to a
        // window; zero offsets place the content at the bottom centre.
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

    /**
     * Required by CanShow; the type argument is ignored.
     */
    @Override
    public void setType(int type) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tests the fields in the constructor's order and calls the camera method on the first
            // non-null one; the popup is not dismissed here and stays open after the call.
            case R.id.btn_paizhao:
                if (mact != null) {
                    mact.choseHeadImageFromCameraCapture();
                }
                else if (mSwAct != null) {
                    mSwAct.choseHeadImageFromCamera();
                }
                else if (mLsAct != null) {
                    mLsAct.choseHeadImageFromCamera();
                }
                else if (mManuAct != null) {
                    mManuAct.choseHeadImageFromCamera();
                }else if (mEditAct != null) {
                    mEditAct.choseHeadImageFromCamera();
                }else if (mExamineAct != null) {
                    mExamineAct.choseHeadImageFromCamera();
                }else if (mNeedManageOtherAct != null) {
                    mNeedManageOtherAct.choseHeadImageFromCamera();
                }else if (mDemandDetailAct != null) {
                    mDemandDetailAct.choseHeadImageFromCamera();
                }else if (mOrderDispatchDetailAct != null) {
                    mOrderDispatchDetailAct.choseHeadImageFromCamera();

                }else if (mServerDispatchDetailInfo != null) {
                    mServerDispatchDetailInfo.choseHeadImageFromCamera();

                }else if (orderVolumeActivity != null) {
                    orderVolumeActivity.choseHeadImageFromCamera();

                }
                break;
            // Same dispatch order for the album choice, again without dismissing the popup.
            case R.id.btn_bendi:
                if (mact != null) {
                    mact.choseHeadImageFromGallery();
                }
                else if (mSwAct != null) {
                    mSwAct.choseHeadImageFromGallery();
                }
                else if (mLsAct != null) {
                    mLsAct.choseHeadImageFromGallery();
                }
                else if (mManuAct != null) {
                    mManuAct.choseHeadImageFromGallery();
                }else if (mEditAct != null) {
                    mEditAct.choseHeadImageFromGallery();
                }else if (mExamineAct != null) {
                    mExamineAct.choseHeadImageFromGallery();
                }else if (mNeedManageOtherAct != null) {
                    mNeedManageOtherAct.choseHeadImageFromGallery();
                }else if (mDemandDetailAct != null) {
                    mDemandDetailAct.choseHeadImageFromGallery();
                }else if (mOrderDispatchDetailAct != null) {
                    mOrderDispatchDetailAct.choseHeadImageFromGallery();
                }else if (mServerDispatchDetailInfo != null) {
                    mServerDispatchDetailInfo.choseHeadImageFromGallery();
                }else if (orderVolumeActivity != null) {
                    orderVolumeActivity.choseHeadImageFromGallery();
                }
                break;
            // Cancel and any other view id fall through to hide(), so every unexpected click also
            // dismisses the popup.
            case R.id.btn_cancel:
            default:
                hide();
        }
    }

}
