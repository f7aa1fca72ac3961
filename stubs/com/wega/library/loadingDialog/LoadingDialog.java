// Stand-in for the wega LoadingDialog library (not served by any registry): a small Dialog that
// loading() shows with a spinner, and loadSuccess() turns into a done state (a check mark) and then
// closes after a short delay.
package com.wega.library.loadingDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingDialog extends Dialog {
    private static final long SUCCESS_SHOW_MILLIS = 500;

    private final ProgressBar progressBar;
    private final TextView doneView;
    private final TextView textView;

    private final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            if (isShowing()) {
                dismiss();
            }
        }
    };

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = dp(20);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(pad, pad, pad, pad);
        content.setMinimumWidth(dp(120));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#CC000000"));
        background.setCornerRadius(dp(8));
        content.setBackground(background);

        progressBar = new ProgressBar(context);
        content.addView(progressBar);
        doneView = new TextView(context);
        doneView.setText("\u2713");
        doneView.setTextColor(Color.WHITE);
        doneView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
        doneView.setGravity(Gravity.CENTER);
        content.addView(doneView);
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, dp(8), 0, 0);
        content.addView(textView);
        setContentView(content);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setDimAmount(0.2f);
    }

    public void loading() {
        textView.removeCallbacks(dismissRunnable);
        progressBar.setVisibility(View.VISIBLE);
        doneView.setVisibility(View.GONE);
        textView.setText("加载中...");
        if (!isShowing()) {
            show();
        }
    }

    public void loadSuccess() {
        if (!isShowing()) {
            return;
        }
        progressBar.setVisibility(View.GONE);
        doneView.setVisibility(View.VISIBLE);
        textView.setText("加载成功");
        textView.removeCallbacks(dismissRunnable);
        textView.postDelayed(dismissRunnable, SUCCESS_SHOW_MILLIS);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }
}
