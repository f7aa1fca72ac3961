/*
 * Builds a popup menu of three text rows in a white vertical LinearLayout and sends a tap on each
 * row to one method of OnHomePopWindowClickListener, chosen by the row's position: 0 goes to
 * onScanClick, 1 to onMessageClick and 2 to onDemandClick. The popup dismisses itself before the
 * listener is called, so a null listener still closes the menu.
 */
package com.draderel.doormutual.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The home page's "more" menu: scan, messages and post a demand. Each entry closes the popup and
 * tells the listener.
 */
public class HomeBtnPopWindow extends PopupWindow {

    public HomeBtnPopWindow(Context context, final OnHomePopWindowClickListener listener) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        String[] texts = {"扫一扫", "消息", "发布需求"};
        // Converts 12dp to pixels, e.g. 36px at density 3; rows get twice that sideways and once
        // vertically.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < texts.length; i++) {
            // The loop index is copied to a final local so each anonymous click listener keeps its
            // own row position.
            final int index = i;
            TextView item = new TextView(context);
            item.setText(texts[i]);
            item.setTextColor(Color.parseColor("#333333"));
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setPadding(padding * 2, padding, padding * 2, padding);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing first closes the menu even when no listener is set or the
                    // callback opens another screen.
                    dismiss();
                    if (listener == null) return;
                    if (index == 0) {
                        listener.onScanClick();
                    } else if (index == 1) {
                        listener.onMessageClick();
                    } else {
                        listener.onDemandClick();
                    }
                }
            });
            layout.addView(item);
        }
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable with a background drawable lets a touch outside the
        // popup or the back key dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public interface OnHomePopWindowClickListener {
        void onScanClick();

        void onMessageClick();

        void onDemandClick();
    }
}
