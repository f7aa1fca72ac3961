/*
 * Keeps the picture's placement in one Matrix applied through setImageMatrix: fitImage rebuilds it
 * whenever the image or the view size changes, and the pinch, double-tap and drag gestures post
 * changes onto it. Every gesture then calls checkBounds, which re-centres or pins the edges,
 * before the matrix is applied. onTouchEvent feeds both detectors and, while the picture is zoomed
 * in, stops the parent from intercepting so drags pan the picture.
 */
package com.draderel.doormutual.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that shows its picture fitted to the view and lets the user pinch to zoom (1x to
 * 4x), drag the zoomed picture and double-tap to switch between fitted and 2x. A single tap is a
 * click, so setOnClickListener works as usual.
 */
public class ZoomImageView extends ImageView {

    private static final float MAX_SCALE = 4f;

    private final Matrix mMatrix = new Matrix();
    /**
     * The fitted scale, which is both the lowest zoom and the base that MAX_SCALE multiplies.
     */
    private float mBaseScale = 1f;
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Called on super because a MATRIX scale type is needed for setImageMatrix to take effect.
        super.setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getCurrentScale();
                float factor = detector.getScaleFactor();
                // Clamps the result, then recomputes the factor, e.g. base 0.5, scale 1.8 and
                // factor 1.5 give 2.7, clamped to 2.0, so the factor applied is about 1.11.
                float target = Math.max(mBaseScale, Math.min(scale * factor, mBaseScale * MAX_SCALE));
                factor = target / scale;
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                checkBounds();
                setImageMatrix(mMatrix);
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Only a tap not followed by a second one counts as a click, so a double tap does
                // not also click.
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getCurrentScale();
                // The 1% margin absorbs float rounding at the fitted scale; e.g. base 0.5 at scale
                // 0.5 gives factor 2, and at 1.3 gives 0.5/1.3 to go back.
                float factor = (scale > mBaseScale * 1.01f ? mBaseScale : mBaseScale * 2) / scale;
                mMatrix.postScale(factor, factor, e.getX(), e.getY());
                checkBounds();
                setImageMatrix(mMatrix);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The scroll distances are previous minus current position, so they are negated to
                // move the picture with the finger.
                mMatrix.postTranslate(-distanceX, -distanceY);
                checkBounds();
                setImageMatrix(mMatrix);
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Refitting discards any zoom from the previous picture.
        fitImage();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        fitImage();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    /**
     * Scales the picture to fit inside the view and centres it.
     */
    private void fitImage() {
        Drawable d = getDrawable();
        int width = getWidth(), height = getHeight();
        // Before layout the size is 0, and a colour drawable has no intrinsic size; onSizeChanged
        // fits it later.
        if (d == null || width == 0 || height == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        int dw = d.getIntrinsicWidth(), dh = d.getIntrinsicHeight();
        // The smaller ratio keeps the whole picture visible, e.g. view 1080x1920 and image
        // 2000x1000 give 0.54, so 1080x540 placed 690px down.
        mBaseScale = Math.min((float) width / dw, (float) height / dh);
        mMatrix.reset();
        mMatrix.postScale(mBaseScale, mBaseScale);
        mMatrix.postTranslate((width - dw * mBaseScale) / 2, (height - dh * mBaseScale) / 2);
        setImageMatrix(mMatrix);
    }

    private float getCurrentScale() {
        float[] values = new float[9];
        mMatrix.getValues(values);
        // The X scale stands for both axes because every scale posted here is uniform.
        return values[Matrix.MSCALE_X];
    }

    /**
     * Keeps the picture centred on an axis where it is smaller than the view, and its edges at or
     * beyond the view's edges where it is larger.
     */
    private void checkBounds() {
        Drawable d = getDrawable();
        if (d == null) return;
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        mMatrix.mapRect(rect);
        float dx = 0, dy = 0;
        int width = getWidth(), height = getHeight();
        if (rect.width() <= width) {
            dx = width / 2f - rect.centerX();
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < width) {
            dx = width - rect.right;
        }
        if (rect.height() <= height) {
            dy = height / 2f - rect.centerY();
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < height) {
            dy = height - rect.bottom;
        }
        mMatrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        if (!mScaleDetector.isInProgress()) {
            mGestureDetector.onTouchEvent(event);
        }
        if (getParent() != null) {
            // At the fitted scale the parent may take swipes, e.g. to page between pictures.
            getParent().requestDisallowInterceptTouchEvent(getCurrentScale() > mBaseScale * 1.01f);
        }
        // Always true so the detectors keep receiving the whole gesture.
        return true;
    }
}
