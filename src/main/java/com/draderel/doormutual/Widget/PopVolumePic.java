/*
 * Presents the same camera, album and cancel popup layout, bound to a single VolumeActivity that
 * receives the camera and album choices. The constructor builds and configures a full-screen
 * PopupWindow, show, hide and isShow wrap it for CanShow, and onClick dismisses the popup around
 * each delegated call.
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

import com.draderel.doormutual.Activity.VolumeActivity;
import com.draderel.doormutual.R;

public class PopVolumePic implements CanShow, OnClickListener {
    private Context context;
    /**
     * 页面view
     */
    private View view;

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

    private VolumeActivity mact;

    public PopVolumePic(Context context, View view) {
        super();
        this.context = context;
        // The cast throws ClassCastException for any other context type, so mact is null only for
        // a null context, which already fails while inflating below.
        mact = (VolumeActivity) context;
        this.view = view;
        popview = LayoutInflater.from(PopVolumePic.this.context).inflate(R.layout.popwindow_update_head, null);
        mPai = (Button) popview.findViewById(R.id.btn_paizhao);
        mBendi = (Button) popview.findViewById(R.id.btn_bendi);
        mCancle = (Button) popview.findViewById(R.id.btn_cancel);
        mPai.setOnClickListener(this);
        mBendi.setOnClickListener(this);
        mCancle.setOnClickListener(this);
        popwindow = new PopupWindow(popview, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        popwindow.setBackgroundDrawable(new BitmapDrawable(context.getResources()));
        popwindow.setTouchable(true);
        popwindow.setOutsideTouchable(false);
        popwindow.setFocusable(true);
    }

    @Override
    public void show() {
        // Anchors at the bottom centre with no offset; view must be attached so its window token
        // is valid.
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
            // The camera call runs before hide(), while the album branch hides first and then
            // delegates; cancel only hides, and other ids are ignored.
            case R.id.btn_paizhao:
                if (mact != null) {
                    mact.choseHeadImageFromCameraCapture();
                    hide();
                }
                break;
            case R.id.btn_bendi:
                if (mact != null) {
                    hide();
                    mact.choseHeadImageFromGallery();
                }
                break;
            case R.id.btn_cancel:
                hide();
                break;
            default:
                break;
        }
    }
}
