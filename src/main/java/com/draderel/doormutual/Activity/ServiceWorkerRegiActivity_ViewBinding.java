/*
 * Connects ServiceWorkerRegiActivity's annotated fields to its layout views and wires the submit,
 * front-photo and back-photo views to the activity's submit, uploadFront and uploadBack methods.
 * The constructor looks up every view by id under a root view and assigns it to the activity's
 * fields. Each click goes through a debouncing listener. unbind reverses this: it clears the
 * fields and listeners so the views and the activity stop holding each other.
 */
package com.draderel.doormutual.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.draderel.doormutual.R;

public class ServiceWorkerRegiActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null means the bindings are already cleared.
     */
    private ServiceWorkerRegiActivity target;

    /**
     * The clickable views are kept so unbind can detach their listeners.
     */
    private View viewSubmit;

    private View viewFront;

    private View viewBack;

    public ServiceWorkerRegiActivity_ViewBinding(ServiceWorkerRegiActivity target) {
        // Uses the window's decor view as the root, so every id in the activity's layout can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    public ServiceWorkerRegiActivity_ViewBinding(final ServiceWorkerRegiActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup fails with an error naming the field if the id is absent or the view
        // has a different type.
        target.mSwCenter = Utils.findRequiredViewAsType(source, R.id.tv_sw_center, "field 'mSwCenter'", TextView.class);
        target.mLlSwRoot = Utils.findRequiredViewAsType(source, R.id.ll_sw_root, "field 'mLlSwRoot'",
                RelativeLayout.class);
        target.mFrontPic = Utils.findRequiredViewAsType(source, R.id.sdv_front_pic, "field 'mFrontPic'",
                SimpleDraweeView.class);
        target.mBackPic = Utils.findRequiredViewAsType(source, R.id.sdv_back_pic, "field 'mBackPic'",
                SimpleDraweeView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.et_sw_name, "field 'mName'", EditText.class);
        target.mCsSex = Utils.findRequiredViewAsType(source, R.id.tv_cs_sex, "field 'mCsSex'", TextView.class);
        target.mPhone = Utils.findRequiredViewAsType(source, R.id.et_sw_phone, "field 'mPhone'", EditText.class);
        target.mHobby = Utils.findRequiredViewAsType(source, R.id.et_sw_hobby, "field 'mHobby'", EditText.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.llSex = Utils.findRequiredViewAsType(source, R.id.ll_sex, "field 'llSex'", LinearLayout.class);
        target.llServerCenter = Utils.findRequiredViewAsType(source, R.id.ll_serverCenter, "field 'llServerCenter'",
                LinearLayout.class);
        target.et_sw_address = Utils.findRequiredViewAsType(source, R.id.et_sw_address, "field 'et_sw_address'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submit'");
        viewSubmit = view;
        // The debouncing listener ignores clicks that arrive before the current one is handled, so
        // a quick double tap calls submit only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.submit();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_front, "method 'uploadFront'");
        viewFront = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.uploadFront();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_back, "method 'uploadBack'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.uploadBack();
            }
        });
    }

    @Override
    public void unbind() {
        ServiceWorkerRegiActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so the instance counts as unbound from here on.
        this.target = null;

        // Nulling the fields drops the activity's references to views that are no longer valid.
        target.mSwCenter = null;
        target.mLlSwRoot = null;
        target.mFrontPic = null;
        target.mBackPic = null;
        target.mName = null;
        target.mCsSex = null;
        target.mPhone = null;
        target.mHobby = null;
        target.ivBack = null;
        target.llSex = null;
        target.llServerCenter = null;
        target.et_sw_address = null;

        // Removing the listeners stops the views from holding the activity through their
        // callbacks.
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
        viewFront.setOnClickListener(null);
        viewFront = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
