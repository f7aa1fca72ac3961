/*
 * Draws a toggle switch itself instead of using the CompoundButton check drawable. onMeasure asks
 * for 50x30 dp unless the parent fixes the size. onDraw paints a track whose ends are
 * half-circles, and a white knob whose side and track colour follow isChecked(), so toggling only
 * needs the redraw that CompoundButton already triggers.
 */
package com.draderel.doormutual.Widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * A switch drawn by hand: a rounded track (theme orange when on, grey when off) with a white knob
 * at the right or left end. A tap toggles it, as for any CompoundButton.
 */
public class CheckSwitchButton extends CompoundButton {
    private static final int COLOR_ON = Color.parseColor("#f5ad2c");
    private static final int COLOR_OFF = Color.parseColor("#dddddd");
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public CheckSwitchButton(Context context) {
        this(context, null);
    }

    public CheckSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clearing the button drawable stops the default check mark from drawing on top of the
        // custom track.
        setButtonDrawable(null);
        setBackgroundColor(Color.TRANSPARENT);
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize honours an exact or smaller parent limit; at density 3 the wanted size is
        // 150x90 px.
        int width = resolveSize((int) (50 * density), widthMeasureSpec);
        int height = resolveSize((int) (30 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float radius = h / 2;
        mPaint.setColor(isChecked() ? COLOR_ON : COLOR_OFF);
        mRect.set(0, 0, w, h);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        // The knob is inset by h/15 from the track edge: at h = 90 px the radius is 45 and the
        // knob radius 39, leaving a 6 px ring of track colour.
        float knobRadius = radius - h / 15;
        // The knob centre sits one radius in from the right end when checked and from the left end
        // when not.
        float cx = isChecked() ? w - radius : radius;
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, radius, knobRadius, mPaint);
    }
}
