/*
 * The A-Z index bar. It divides its padded height into 27 equal slots, one per letter, and uses
 * the same division both to draw the letters and to map a touch's y to a slot. choose holds the
 * highlighted slot, or -1 for none. A touch changes it and notifies the listener.
 * setCurrentPosition also changes it, but does not notify the listener.
 */
package com.draderel.doormutual.Widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The A-Z index bar beside the city list. Touching or sliding over a letter reports it to the
 * listener; setCurrentPosition highlights the letter of the row shown at the top of the list.
 */
public class SideBar extends View {
    /**
     * The order of the slots from top to bottom, with "#" last, below Z.
     */
    public static String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int width = getWidth();
        // With 540 px of padded height, each of the 27 slots is 20 px tall.
        float singleHeight = (float) height / letters.length;
        // Text is 80% of a slot but no more than 12 sp. With 20 px slots at a scaledDensity of 3,
        // that is min(16, 36) = 16 px.
        paint.setTextSize(Math.min(singleHeight * 0.8f, 12 * getResources().getDisplayMetrics().scaledDensity));
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#f5ad2c") : Color.parseColor("#666666"));
            paint.setFakeBoldText(i == choose);
            // Centres each letter horizontally by its own measured width.
            float xPos = width / 2f - paint.measureText(letters[i]) / 2;
            // ascent is negative, so subtracting (descent + ascent) / 2 puts the text's visual
            // centre on the centre of the slot.
            float yPos = getPaddingTop() + singleHeight * i + singleHeight / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(letters[i], xPos, yPos, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY() - getPaddingTop();
        // Maps y to a slot by proportion: y = 250 of 540 px gives 250 / 540 * 27 = 12.5, truncated
        // to 12, which is M. Truncation toward zero also maps a point just above the first slot to
        // 0.
        final int c = (int) (y / (getHeight() - getPaddingTop() - getPaddingBottom()) * letters.length);
        // Lifting the finger ends the gesture and leaves the highlight where it is.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            return true;
        }
        // Only a change of slot is reported, so sliding within one letter fires once. A slot
        // outside 0..26, such as a finger below the bar, is ignored.
        if (c != choose && c >= 0 && c < letters.length) {
            choose = c;
            invalidate();
            if (onTouchingLetterChangedListener != null) {
                onTouchingLetterChangedListener.onTouchingLetterChanged(letters[c]);
            }
        }
        return true;
    }

    /**
     * Highlights letter (any case); a letter not on the bar clears the highlight.
     */
    public void setCurrentPosition(String letter) {
        // A null or unknown letter matches no slot, because equalsIgnoreCase returns false for it,
        // so the highlight is cleared.
        int index = -1;
        for (int i = 0; i < letters.length; i++) {
            if (letters[i].equalsIgnoreCase(letter)) {
                index = i;
                break;
            }
        }
        if (index != choose) {
            choose = index;
            invalidate();
        }
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
