/*
 * A cancelable dialog with a title, a hint, two buttons and an event container, animated in and
 * out with animations loaded through the SweetAlert library. The constructor loads every
 * animation. onCreate inflates the layout, hides the title, the hint and both buttons, and sends
 * clicks on both buttons to the one listener given to the constructor. onStart plays the modal-in
 * animation on the content view; cancel() and dismissWithAnimation() play the modal-out animation,
 * whose end listener then closes the dialog for real. The closing methods depend on onCreate
 * having run, since that is where the animated view is found.
 */
package com.draderel.doormutual.Utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.OptAnimationLoader;
import cn.pedant.SweetAlert.ProgressHelper;

import com.draderel.doormutual.R;

import java.util.List;

public class LuckEventDialog extends Dialog{

    private String mTitleText;
    private String mContentText;
    private boolean mShowCancel;
    private boolean mShowContent;
    /**
     * Set by dismissWithAnimation and read when the out animation ends, to choose between cancel,
     * which also fires any cancel listener, and a plain dismiss.
     */
    private boolean mCloseFromCancel;
    private String mCancelText;
    private String mConfirmText;
    /**
     * Shared by both buttons, so the listener has to tell them apart by the id of the clicked
     * view.
     */
    private View.OnClickListener mOnClick;

    private ProgressHelper mProgressHelper;
    /**
     * These views are public so callers can change them directly, but they stay null until
     * onCreate has run.
     */
    public TextView titleTV;
    public TextView hintTV;
    public Button submitBtn;
    public Button seeBtn;
    public LinearLayout eventLL;

    private View mDialogView;
    private AnimationSet mModalOutAnim;
    private Animation mOverlayOutAnim;
    private Animation mErrorInAnim;
    private AnimationSet mErrorXInAnim;
    private AnimationSet mSuccessLayoutAnimSet;
    private Animation mSuccessBowAnim;
    private int mAlertType;


    private AnimationSet mModalInAnim;
    public static final int SUCCESS_TYPE = 2;
    public static final int ERROR_TYPE = 1;
    public static final int NORMAL_TYPE = 0;
    public static final int WARNING_TYPE = 3;
    public static final int CUSTOM_IMAGE_TYPE = 4;
    public static final int PROGRESS_TYPE = 5;

    public LuckEventDialog(Context context,  int alertType, View.OnClickListener onClick) {
        super(context, R.style.alert_dialog);
        mOnClick=onClick;
        // The back key cancels the dialog, which goes through the overridden cancel() and its out
        // animation; touches outside the dialog are ignored.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        mProgressHelper = new ProgressHelper(context);
        mAlertType = alertType;
        mErrorInAnim = OptAnimationLoader.loadAnimation(getContext(), R.anim.error_frame_in);
        mErrorXInAnim = (AnimationSet) OptAnimationLoader.loadAnimation(getContext(), R.anim.error_x_in);
        // 2.3.x系统只能在布局中设置alpha值 view动画不支持该属性
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            List<Animation> animations = mErrorXInAnim.getAnimations();
            int i = 0;
            for (; i < animations.size(); i++) {
                Animation animation = animations.get(i);
                if (animation instanceof AlphaAnimation) {
                    break;
                }
            }
            // 移除alpha动画
            if (i < animations.size()) {
                animations.remove(i);
            }
        }
        mSuccessBowAnim = OptAnimationLoader.loadAnimation(getContext(), R.anim.success_bow_roate);
        mSuccessLayoutAnimSet = (AnimationSet) OptAnimationLoader.loadAnimation(getContext(), R.anim.success_mask_layout);
        mModalInAnim = (AnimationSet) OptAnimationLoader.loadAnimation(getContext(), R.anim.modal_in);
        mModalOutAnim = (AnimationSet) OptAnimationLoader.loadAnimation(getContext(), R.anim.modal_out);
        mModalOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mDialogView.setVisibility(View.GONE);
                // Posting defers the real close until after onAnimationEnd has returned, instead
                // of tearing down the window inside the animation callback.
                mDialogView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCloseFromCancel) {
                            // Calls Dialog.cancel directly; calling this class's cancel() here
                            // would start the out animation again, and the dialog would never
                            // close.
                            LuckEventDialog.super.cancel();
                        } else {
                            LuckEventDialog.super.dismiss();
                        }
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Fades the whole window by setting its alpha to 1 minus the animation's progress, e.g.
        // alpha is 0.75 a quarter of the way through the 120 ms.
        mOverlayOutAnim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                WindowManager.LayoutParams wlp = getWindow().getAttributes();
                wlp.alpha = 1 - interpolatedTime;
                getWindow().setAttributes(wlp);
            }
        };
        mOverlayOutAnim.setDuration(120);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.luck_event_dialog_layout);
        // The window's content frame is the view that every in and out animation runs on.
        mDialogView = getWindow().getDecorView().findViewById(android.R.id.content);
        titleTV= findViewById(R.id.luckevent_dialog_title);
        eventLL= findViewById(R.id.luckevent_dialog_ll);
        hintTV= findViewById(R.id.luckevent_dialog_hint);
        submitBtn= findViewById(R.id.luckevent_dialog_submit);
        seeBtn= findViewById(R.id.luckevent_dialog_see);

        // Hides the title, the hint and both buttons while eventLL stays visible; each hide is
        // null-guarded in case the layout lacks that id.
        GoneAllView();
        submitBtn.setOnClickListener(mOnClick);
        seeBtn.setOnClickListener(mOnClick);
        changeAlertType(mAlertType, true);
    }

    private void GoneAllView() {
        if(null != titleTV) titleTV.setVisibility(View.GONE);
        if(null != hintTV) hintTV.setVisibility(View.GONE);
        if(null != submitBtn) submitBtn.setVisibility(View.GONE);
        if(null != seeBtn) seeBtn.setVisibility(View.GONE);
    }

    private void playAnimation() {

        if (mAlertType == NORMAL_TYPE) {

        }else if (mAlertType == SUCCESS_TYPE) {

        }
    }

    public int getAlerType() {
        return mAlertType;
    }

    public void changeAlertType(int alertType) {
        changeAlertType(alertType, false);
    }

    private void changeAlertType(final int alertType, boolean fromCreate) {
    }


    public String getTitleText() {
        return mTitleText;
    }

    public LuckEventDialog setTitleText(String text) {
        return this;
    }
    public LuckEventDialog setCustomImage(Drawable drawable) {
        return this;
    }

    public LuckEventDialog setCustomImage(int resourceId) {
        return setCustomImage(getContext().getResources().getDrawable(resourceId));
    }

    public String getContentText() {
        return mContentText;
    }

    public LuckEventDialog setContentText(String text) {
        return this;
    }

    public boolean isShowCancelButton() {
        return mShowCancel;
    }

    public LuckEventDialog showCancelButton(boolean isShow) {
        mShowCancel = isShow;
        return this;
    }

    public boolean isShowContentText() {
        return mShowContent;
    }

    public LuckEventDialog showContentText(boolean isShow) {
        return this;
    }

    public String getCancelText() {
        return mCancelText;
    }

    public LuckEventDialog setCancelText(String text) {
        mCancelText = text;
        return this;
    }

    public String getConfirmText() {
        return mConfirmText;
    }

    public LuckEventDialog setConfirmText(String text) {
        mConfirmText = text;
        return this;
    }

    @Override
    protected void onStart() {
        mDialogView.startAnimation(mModalInAnim);
        playAnimation();
    }

    @Override
    public void cancel() {
        dismissWithAnimation(true);
    }

    public void dismissWithAnimation() {
        dismissWithAnimation(false);
    }

    /**
     * Records which kind of close to perform, then starts the out animation; mDialogView must
     * already have been set by onCreate.
     */
    private void dismissWithAnimation(boolean fromCancel) {
        mCloseFromCancel = fromCancel;
        mDialogView.startAnimation(mModalOutAnim);
    }

    /**
     * Returns the helper that the constructor created from the dialog's context.
     */
    public ProgressHelper getProgressHelper() {
        return mProgressHelper;
    }
}
