/*
 * Makes a crop view that shows a decoded bitmap in a full-size ImageView drawn through one shared
 * Matrix, and darkens everything outside a centred square frame. setImageSrc decodes the image and
 * asks for layout. onLayout sets the frame to 80% of the shorter side and fits the image to cover
 * it. Single-finger drags translate the same matrix and pinches scale it. clip() redraws the
 * bitmap through that matrix into a bitmap the size of the frame, so the result matches what shows
 * inside the square.
 */
package com.melderio.mischool.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.InputStream;

/**
 * Shows an image under a square frame; the user drags and pinches the image, and clip() returns
 * the part inside the frame.
 */
public class ClipViewLayout extends FrameLayout {
    private final ImageView imageView;
    /**
     * Maps bitmap pixels to this layout's coordinates; the ImageView, the gestures and clip() all
     * share it.
     */
    private final Matrix matrix = new Matrix();
    /**
     * Square crop frame in layout coordinates, recomputed on each layout pass.
     */
    private final RectF frame = new RectF();
    private final Paint maskPaint = new Paint();
    private final ScaleGestureDetector scaleDetector;
    private Bitmap bitmap;
    private float lastX, lastY;
    /**
     * Pointer count of the previous event, so a pan needs one finger in both the current and the
     * previous event.
     */
    private int lastPointerCount;
    /**
     * Set when a new image arrives, so the next layout fits it even if the size did not change.
     */
    private boolean needsFit;

    public ClipViewLayout(Context context) {
        this(context, null);
    }

    public ClipViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Translucent black for the dimmed area outside the frame.
        maskPaint.setColor(Color.argb(160, 0, 0, 0));
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scales about the fingers' focus point, so the spot under them stays in place.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
    }

    /** Loads the image, scaled down to at most twice the screen width. */
    public void setImageSrc(Uri uri) {
        try {
            int max = getResources().getDisplayMetrics().widthPixels * 2;
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the size, without allocating pixels.
            options.inJustDecodeBounds = true;
            decode(uri, options);
            options.inSampleSize = 1;
            // Doubles the sample size until the longer side fits: with a screen 1080 pixels wide
            // the limit is 2160, so a 4000-pixel image stops at 2 and decodes at 2000 pixels.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > max) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            bitmap = decode(uri, options);
        } catch (Exception e) {
            e.printStackTrace();
            bitmap = null;
        }
        imageView.setImageBitmap(bitmap);
        needsFit = true;
        requestLayout();
    }

    private Bitmap decode(Uri uri, BitmapFactory.Options options) throws Exception {
        // Each pass opens its own stream, which is closed when the decode returns.
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int w = right - left, h = bottom - top;
        // Example: a 1000x1500 layout gives a side of 800 and a frame from (100, 350) to (900,
        // 1150).
        float side = Math.min(w, h) * 0.8f;
        frame.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
        // Refits only on a size change or a new image, so a plain relayout keeps the user's pan
        // and zoom.
        if (changed || needsFit) {
            needsFit = false;
            fitImage();
        }
    }

    /** Scales the image so it covers the frame, centred on it. */
    private void fitImage() {
        matrix.reset();
        if (bitmap != null && frame.width() > 0) {
            // The larger ratio makes the image cover the frame: a 2000x1000 bitmap in an 800 frame
            // takes 0.8 and becomes 1600x800, filling the height and overflowing the width.
            float scale = Math.max(frame.width() / bitmap.getWidth(), frame.height() / bitmap.getHeight());
            matrix.postScale(scale, scale);
            // Centring: with the frame from the example above, centred at (500, 750), the scaled
            // image moves to (-300, 350).
            matrix.postTranslate(frame.centerX() - bitmap.getWidth() * scale / 2, frame.centerY() - bitmap.getHeight() * scale / 2);
        }
        applyMatrix();
    }

    private void applyMatrix() {
        imageView.setImageMatrix(matrix);
        imageView.invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event, including those that end a pinch.
        scaleDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // Requiring one pointer now and one before keeps the image from jumping when a second
        // finger lifts and the tracked point changes.
        if (action == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && lastPointerCount == 1 && !scaleDetector.isInProgress()) {
            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            applyMatrix();
        }
        // Stored after every event, so the first move after a down translates by its distance from
        // the down.
        lastX = event.getX();
        lastY = event.getY();
        lastPointerCount = event.getPointerCount();
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        Path mask = new Path();
        // Even-odd filling of the outer rectangle plus the frame leaves the frame unpainted, so
        // only the surround is dimmed; drawing after the children puts the mask over the image.
        mask.setFillType(Path.FillType.EVEN_ODD);
        mask.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        mask.addRect(frame, Path.Direction.CW);
        canvas.drawPath(mask, maskPaint);
    }

    /** The framed square of the image as a new bitmap, or null when no image is shown. */
    public Bitmap clip() {
        if (bitmap == null || frame.width() <= 0) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap((int) frame.width(), (int) frame.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // Shifting by the frame's corner puts the frame at the new bitmap's origin, so drawing
        // through the same matrix copies exactly the framed pixels.
        canvas.translate(-frame.left, -frame.top);
        canvas.drawBitmap(bitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }
}
