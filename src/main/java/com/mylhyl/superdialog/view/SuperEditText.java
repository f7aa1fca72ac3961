/*
 * Extends EditText with a 1-pixel black border, top-left text alignment and focus requested at
 * construction. Heights and plain text sizes passed in are scaled through AutoUtils before use.
 */
package com.mylhyl.superdialog.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;

import com.mylhyl.superdialog.auto.AutoUtils;

public class SuperEditText extends EditText {
    private Paint mPaint;

    public SuperEditText(Context context) {
        this(context, null);
    }

    public SuperEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public SuperEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // The four-argument constructor does not chain to the three-argument one, so it has to
        // call init itself.
        init();
    }

    private void init() {
        requestFocus();
        setFocusable(true);
        setFocusableInTouchMode(true);
        setGravity(Gravity.TOP | Gravity.LEFT);
        mPaint = new Paint();
        mPaint.setColor(Color.BLACK);
        mPaint.setStrokeWidth(1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The border sits at width-1 and height-1 so that the right and bottom lines stay inside
        // the view. It is drawn before super.onDraw, so the text paints over it.
        canvas.drawLine(0, 0, getWidth() - 1, 0, mPaint);
        canvas.drawLine(0, 0, 0, getHeight() - 1, mPaint);
        canvas.drawLine(getWidth() - 1, 0, getWidth() - 1, getHeight() - 1, mPaint);
        canvas.drawLine(0, getHeight() - 1, getWidth() - 1, getHeight() - 1, mPaint);
        super.onDraw(canvas);
    }

    @Override
    public void setHeight(int pixels) {
        super.setHeight(AutoUtils.scaleValue(pixels));
    }

    @Override
    public void setTextSize(float size) {
        // The size is cast to int before scaling, so 14.6 becomes 14. The scaled result is then
        // applied as pixels, not sp.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.scaleValue((int) size));
    }
}
