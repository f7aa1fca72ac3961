/*
 * A Dialog that loads its animations through the SweetAlert library's OptAnimationLoader, inflates
 * dialog_layout and hides nine of the views it looks up. Clicks from all five buttons go to one
 * listener passed in at construction. Showing the dialog plays a modal-in animation. cancel() and
 * dismissWithAnimation() play a modal-out animation instead, and the dialog only really closes
 * when that animation ends, with mCloseFromCancel recording which of the two was requested. The
 * public view fields stay null until onCreate has run, and the setters return the same instance so
 * calls can be chained.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.OptAnimationLoader;
import cn.pedant.SweetAlert.ProgressHelper;

import com.draderel.doormutual.R;

import java.util.List;

public class UserADialog extends Dialog {

    /**
     * These fields are assigned in onCreate, so they are null between construction and the first
     * show().
     */
    public EditText UserEdit;
    public EditText activationEdit; //激活码
    public TextView promptTV; //提示信息
    public TextView title; //标题栏
    public TextView mess; //正文信息栏
    public LinearLayout llBtn;
    public Button submitBtn; // 提交（确定）
    public Button cancleBtn; // 取消
    public Button allBtn; // All （确定）
    public Button configBtn; // 确定
    public Button removeBtn; // 取消
    private View mDialogView;
    private AnimationSet mModalInAnim;
    private AnimationSet mModalOutAnim;
    /**
     * Alert type codes run from 0 to 5, with this one placed between WARNING_TYPE and
     * PROGRESS_TYPE.
     */
    public static final int CUSTOM_IMAGE_TYPE = 4;
    private Animation mOverlayOutAnim;

    private String mTitleText;
    private String mContentText;
    private String mCancelText;
    private String mConfirmText;

    private boolean mShowCancel;
    private boolean mShowContent;
    private Animation mErrorInAnim;
    private AnimationSet mErrorXInAnim;

    private Animation mSuccessBowAnim;
    private AnimationSet mSuccessLayoutAnimSet;

    /**
     * The back key closes the dialog, through cancel() and so through the out-animation, but
     * touching outside does not. The listener is only stored here and is attached to the buttons
     * in onCreate.
     */
    public UserADialog(Context context, int alertType, View.OnClickListener listener) {
        super(context, R.style.alert_dialog);
        mOnClick = listener;
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        mProgressHelper = new ProgressHelper(context);
        mAlertType = alertType;

        mErrorInAnim = OptAnimationLoader.loadAnimation(getContext(), R.anim.error_frame_in);
        mErrorXInAnim = (AnimationSet) OptAnimationLoader.loadAnimation(getContext(), R.anim.error_x_in);
        // on API level 10 and below, remove the alpha animation from the set
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            List<Animation> childAnims = mErrorXInAnim.getAnimations();
            // Looks for the first AlphaAnimation. If none is found, idx ends equal to the list
            // size and nothing is removed, and only the first match is ever removed.
            int idx = 0;
            for (; idx < childAnims.size(); idx++) {
                if (childAnims.get(idx) instanceof AlphaAnimation) {
                    break;
                }
            }
            if (idx < childAnims.size()) {
                childAnims.remove(idx);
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
                // The view is hidden first, and the close is posted so that it runs after this
                // animation callback has returned rather than inside it.
                mDialogView.setVisibility(View.GONE);
                mDialogView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCloseFromCancel) {
                            // Dialog's own cancel or dismiss is called through super, because this
                            // class's cancel() would start the out-animation again instead of
                            // closing.
                            UserADialog.super.cancel();
                        } else {
                            UserADialog.super.dismiss();
                        }
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // dialog overlay fade out
        mOverlayOutAnim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                WindowManager.LayoutParams wlp = getWindow().getAttributes();
                // Each frame lowers the window's alpha, so at interpolatedTime 0.25 it is 0.75 and
                // at the end it is 0. The animation lasts 120 ms.
                wlp.alpha = 1 - interpolatedTime;
                getWindow().setAttributes(wlp);
            }
        };
        mOverlayOutAnim.setDuration(120);
    }

    private ProgressHelper mProgressHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_layout);
        // The in and out animations both run on this content view, so onStart and
        // dismissWithAnimation need onCreate to have run first. Dialog.show() runs onCreate before
        // onStart.
        mDialogView = getWindow().getDecorView().findViewById(android.R.id.content);
        llBtn = (LinearLayout) findViewById(R.id.dialog_btn_ll);
        title = (TextView) findViewById(R.id.dialog_title_text);
        mess = (TextView) findViewById(R.id.dialog_mess_text);

        UserEdit = (EditText) findViewById(R.id.user_number);
        promptTV = (TextView) findViewById(R.id.dialog_prompt_mess_text);
        activationEdit = (EditText) findViewById(R.id.activation_number);
        submitBtn = (Button) findViewById(R.id.btn_submit);
        cancleBtn = (Button) findViewById(R.id.btn_cancel_dialog);
        allBtn = (Button) findViewById(R.id.dialog_all_btn);
        configBtn = (Button) findViewById(R.id.dialog_config_btn);
        removeBtn = (Button) findViewById(R.id.dialog_cancle_btn);

        // The submit and cancel buttons are not hidden here, while the button row and every other
        // looked-up view are.
        GoneAllView();

        // All five buttons share one listener, which has to tell them apart by the clicked view.
        submitBtn.setOnClickListener(mOnClick);
        cancleBtn.setOnClickListener(mOnClick);
        allBtn.setOnClickListener(mOnClick);
        configBtn.setOnClickListener(mOnClick);
        removeBtn.setOnClickListener(mOnClick);
        changeAlertType(mAlertType, true);
    }

    private void GoneAllView() {
        // The null checks let this run even when the inflated layout lacks one of these ids.
        if (UserEdit != null) {
            UserEdit.setVisibility(View.GONE);
        }
        if (promptTV != null) {
            promptTV.setVisibility(View.GONE);
        }
        if (activationEdit != null) {
            activationEdit.setVisibility(View.GONE);
        }
        if (allBtn != null) {
            allBtn.setVisibility(View.GONE);
        }
        if (configBtn != null) {
            configBtn.setVisibility(View.GONE);
        }
        if (removeBtn != null) {
            removeBtn.setVisibility(View.GONE);
        }
        if (mess != null) {
            mess.setVisibility(View.GONE);
        }
        if (title != null) {
            title.setVisibility(View.GONE);
        }
        if (llBtn != null) {
            llBtn.setVisibility(View.GONE);
        }

    }

    // 各类型均无额外动画
    private void playAnimation() {
    }

    private void changeAlertType(int alertType, boolean fromCreate) {
    }

    public int getAlerType() {
        // Returns the type given at construction or in the last changeAlertType call.
        return mAlertType;
    }

    private int mAlertType;

    public void changeAlertType(int alertType) {
        changeAlertType(alertType, false);
    }

    public String getTitleText() {
        return mTitleText;
    }


    public UserADialog setCustomImage(int resourceId) {
        // Resolves the resource through the deprecated getDrawable(int) and passes it to the
        // Drawable overload.
        return setCustomImage(getContext().getResources().getDrawable(resourceId));
    }


    public UserADialog setCustomImage(Drawable customImg) {
        return this;
    }

    public String getContentText() {
        return mContentText;
    }

    public boolean isShowCancelButton() {
        return mShowCancel;
    }

    public UserADialog showCancelButton(boolean isShow) {
        // Only stores the flag and returns this instance, so calls can be chained.
        mShowCancel = isShow;
        return this;
    }

    public boolean isShowContentText() {
        return mShowContent;
    }

    public UserADialog showContentText(boolean isShow) {
        return this;
    }

    public String getCancelText() {
        return mCancelText;
    }

    public UserADialog setCancelText(String text) {
        mCancelText = text;
        return this;
    }

    public String getConfirmText() {
        return mConfirmText;
    }

    public UserADialog setConfirmText(String text) {
        mConfirmText = text;
        return this;
    }

    @Override
    protected void onStart() {
        // Runs on every start of the dialog, so the in-animation replays each time it is shown.
        mDialogView.startAnimation(mModalInAnim);
        playAnimation();
    }

    /**
     * Plays the dismiss animation first; the real cancel happens when the animation ends.
     */
    @Override
    public void cancel() {
        dismissWithAnimation(true);
    }

    /**
     * Plays the dismiss animation first; the real dismiss happens when the animation ends.
     */
    public void dismissWithAnimation() {
        dismissWithAnimation(false);
    }

    private boolean mCloseFromCancel;

    private void dismissWithAnimation(boolean fromCancel) {
        // The flag is set before the animation starts so the end callback can choose cancel or
        // dismiss. A second call during the animation overwrites the flag and restarts the
        // animation.
        mCloseFromCancel = fromCancel;
        mDialogView.startAnimation(mModalOutAnim);
    }

    public ProgressHelper getProgressHelper() {
        // Created from the constructor's context and never replaced.
        return mProgressHelper;
    }

    private View.OnClickListener mOnClick;


    public UserADialog setContentText(String text) {
        return this;
    }


    public UserADialog setTitleText(String text) {
        return this;
    }


    /**
     * These codes are only stored in mAlertType and returned by getAlerType.
     */
    public static final int NORMAL_TYPE = 0;

    public static final int ERROR_TYPE = 1;

    public static final int SUCCESS_TYPE = 2;

    public static final int WARNING_TYPE = 3;

    public static final int PROGRESS_TYPE = 5;

}
