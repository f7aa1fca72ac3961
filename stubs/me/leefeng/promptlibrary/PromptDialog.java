// Stand-in for the leefeng PromptLibrary (not served by any registry): prompt dialogs over an Activity.
// showAlertSheet shows a bottom sheet with a title and the buttons (the first button is set apart at the
// bottom as the cancel button); a tap on a button closes the sheet and calls that button's listener.
// showAd shows a full-screen dimmed dialog with one ImageView (returned so the caller can load an image
// into it); a tap on the image calls the OnAdClickListener, a tap anywhere closes it. The default
// builder's backAlpha (0-255) is the dimming behind every dialog; the alert builder styles the sheet.
package me.leefeng.promptlibrary;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds an alert sheet or an ad image as a dimmed Dialog over the Activity and keeps only the
 * last one shown, closing it before the next opens. Unlike the leefeng PromptLibrary, which also
 * offers loading, success, error and info prompts and a public dismiss, this stub can only show
 * these two kinds, and its dismiss is private, so a caller can close them only through their own
 * taps or cancel handling.
 */
public class PromptDialog {

    /** Chained style settings; sizes are in dp (text size in sp), backAlpha is 0-255. */
    public static class Builder {
        int backAlpha = 90;
        int sheetCellPad = 0;
        int round = 8;
        int textSize = 14;
        int textColor = Color.GRAY;

        public Builder backAlpha(int backAlpha) {
            this.backAlpha = backAlpha;
            return this;
        }

        public Builder sheetCellPad(int sheetCellPad) {
            this.sheetCellPad = sheetCellPad;
            return this;
        }

        public Builder round(int round) {
            this.round = round;
            return this;
        }

        public Builder textSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }
    }

    private final Activity activity;
    private final Builder defaultBuilder = new Builder();
    private final Builder alertDefaultBuilder = new Builder();
    private Dialog dialog;

    public PromptDialog(Activity activity) {
        this.activity = activity;
    }

    public Builder getDefaultBuilder() {
        return defaultBuilder;
    }

    public Builder getAlertDefaultBuilder() {
        return alertDefaultBuilder;
    }

    public void showAlertSheet(String title, boolean cancelable, PromptButton... buttons) {
        Builder style = alertDefaultBuilder;
        int pad = dp(style.sheetCellPad);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        LinearLayout group = newGroup(style);
        TextView titleView = new TextView(activity);
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.textSize);
        titleView.setTextColor(style.textColor);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(dp(12), dp(14), dp(12), dp(14));
        group.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        for (int i = 1; i < buttons.length; i++) {
            addDivider(group);
            group.addView(newButton(buttons[i]));
        }
        root.addView(group);

        if (buttons.length > 0) {
            LinearLayout cancelGroup = newGroup(style);
            cancelGroup.addView(newButton(buttons[0]));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = Math.max(pad, dp(8));
            root.addView(cancelGroup, params);
        }

        Dialog sheet = newDialog(root, cancelable);
        Window window = sheet.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        show(sheet);
    }

    public ImageView showAd(boolean withAnim, final OnAdClickListener onAdClickListener) {
        FrameLayout root = new FrameLayout(activity);
        final ImageView imageView = new ImageView(activity);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        params.leftMargin = params.rightMargin = dp(24);
        root.addView(imageView, params);

        final Dialog ad = newDialog(root, true);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.dismiss();
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAdClickListener != null) {
                    onAdClickListener.onAdClick();
                }
                ad.dismiss();
            }
        });
        ad.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (withAnim) {
            imageView.setAlpha(0f);
            imageView.animate().alpha(1f).setDuration(300).start();
        }
        show(ad);
        return imageView;
    }

    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void show(Dialog next) {
        dismiss();
        dialog = next;
        next.show();
    }

    private Dialog newDialog(View content, boolean cancelable) {
        Dialog d = new Dialog(activity);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(content);
        d.setCancelable(cancelable);
        d.setCanceledOnTouchOutside(cancelable);
        Window window = d.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setDimAmount(Math.max(0, Math.min(255, defaultBuilder.backAlpha)) / 255f);
        return d;
    }

    private LinearLayout newGroup(Builder style) {
        LinearLayout group = new LinearLayout(activity);
        group.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(style.round));
        group.setBackground(background);
        return group;
    }

    private TextView newButton(final PromptButton button) {
        TextView view = new TextView(activity);
        view.setText(button.getText());
        view.setTextColor(button.getTextColor());
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(12), dp(14), dp(12), dp(14));
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (button.getListener() != null) {
                    button.getListener().onClick(button);
                }
            }
        });
        return view;
    }

    private void addDivider(LinearLayout group) {
        View divider = new View(activity);
        divider.setBackgroundColor(Color.parseColor("#E5E5E5"));
        group.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                activity.getResources().getDisplayMetrics());
    }
}
