/*
 * Records finger strokes as smoothed quadratic paths, drawing the stroke in progress live in
 * onDraw and committing it into an off-screen ARGB bitmap when the finger lifts. That bitmap is
 * the signature's only store: onSizeChanged creates and resizes it, clear() erases it, and save()
 * copies it onto white, optionally crops it by the alpha of the drawn pixels, and writes a PNG.
 * save() needs the view to have been laid out first, since before that the bitmap is null.
 */
package com.draderel.doormutual.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A signing pad. Finger strokes are drawn into a bitmap the size of the view; save() writes that
 * bitmap as a PNG in the app's files directory, optionally cropped to the signature plus a margin.
 */
public class SignatureView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Holds only the stroke being drawn; it is reset on each down and after each up.
     */
    private final Path mPath = new Path();
    private Bitmap mBitmap;
    private Canvas mCanvas;
    private float mLastX, mLastY;
    /**
     * Set only by a move, so a tap without movement does not count as signing.
     */
    private boolean isTouched = false;
    /**
     * Null until a save() has written a file.
     */
    private String mSavePath;

    public SignatureView(Context context) {
        this(context, null);
    }

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Bitmap.createBitmap throws on a zero width or height, so a collapsed view keeps its old
        // bitmap.
        if (w <= 0 || h <= 0) return;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Copies the old strokes at the top-left into the new bitmap, so a resize keeps the
        // signature, cropped if the view shrank.
        if (mBitmap != null) {
            canvas.drawBitmap(mBitmap, 0, 0, null);
        }
        mBitmap = bitmap;
        mCanvas = canvas;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap != null) {
            canvas.drawBitmap(mBitmap, 0, 0, null);
        }
        // Draws the unfinished stroke over the committed ones; it is not yet in mBitmap.
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking over the gesture mid-stroke.
                getParent().requestDisallowInterceptTouchEvent(true);
                mPath.reset();
                mPath.moveTo(x, y);
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Uses the previous point as control and the midpoint as end, e.g. last (10,10)
                // and new (20,30) end the curve at (15,20), which rounds the corners between touch
                // samples.
                mPath.quadTo(mLastX, mLastY, (x + mLastX) / 2, (y + mLastY) / 2);
                mLastX = x;
                mLastY = y;
                isTouched = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Commits the stroke into the bitmap and then empties the path so onDraw does not
                // draw it twice.
                mPath.lineTo(x, y);
                if (mCanvas != null) {
                    mCanvas.drawPath(mPath, mPaint);
                }
                mPath.reset();
                break;
        }
        invalidate();
        // Returning true claims the gesture so the following move and up events arrive here.
        return true;
    }

    /**
     * Erases the signature.
     */
    public void clear() {
        if (mBitmap != null) {
            mBitmap.eraseColor(Color.TRANSPARENT);
        }
        mPath.reset();
        isTouched = false;
        invalidate();
    }

    /**
     * Whether anything has been drawn since the view was created or cleared.
     */
    public boolean getTouched() {
        return isTouched;
    }

    /**
     * Writes the signature to name(.png) in the files directory, on a white background.
     *
     * @param clearBlank crop to the drawn strokes
     * @param blank      margin in px kept around the strokes when cropping
     */
    public void save(String name, boolean clearBlank, int blank) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(mBitmap.getWidth(), mBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white fill goes under the strokes because PNG would keep the transparent background.
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(mBitmap, 0, 0, null);
        if (clearBlank) {
            // Cropping reads mBitmap, not the white copy, because only the original still has
            // transparent pixels to tell empty from drawn.
            bitmap = clearBlank(bitmap, mBitmap, blank);
        }
        String fileName = name.endsWith(".png") ? name : name + ".png";
        File file = new File(getContext().getFilesDir(), fileName);
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } finally {
            // The stream is closed even when compress fails; an IOException leaves mSavePath at
            // its previous value.
            out.close();
        }
        mSavePath = file.getAbsolutePath();
    }

    /**
     * Crops bitmap to the box of the non-transparent pixels of strokes, grown by blank px on each
     * side (within the bitmap).
     */
    private Bitmap clearBlank(Bitmap bitmap, Bitmap strokes, int blank) {
        int width = strokes.getWidth();
        int height = strokes.getHeight();
        int[] pixels = new int[width * height];
        strokes.getPixels(pixels, 0, width, 0, 0, width, height);
        // Starts the box inverted, so right stays -1 only if no pixel has any alpha.
        int left = width, top = height, right = -1, bottom = -1;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (Color.alpha(pixels[y * width + x]) != 0) {
                    if (x < left) left = x;
                    if (x > right) right = x;
                    if (y < top) top = y;
                    if (y > bottom) bottom = y;
                }
            }
        }
        // A blank pad is returned uncropped.
        if (right < 0) return bitmap;
        // Grows the box by blank on each side, clamped, e.g. strokes at x 50 to 150, blank 20,
        // width 160 give left 30 and right 159.
        left = Math.max(0, left - blank);
        top = Math.max(0, top - blank);
        right = Math.min(width - 1, right + blank);
        bottom = Math.min(height - 1, bottom + blank);
        // Adds 1 because right and bottom are inclusive pixel indexes.
        return Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1);
    }

    public String getSavePath() {
        return mSavePath;
    }
}
