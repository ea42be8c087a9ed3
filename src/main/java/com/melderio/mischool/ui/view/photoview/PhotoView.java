/*
 * Shows an image through a matrix built from two parts: base fits and centres the drawable in the
 * view, and zoom holds the user's pinch and drag on top. Each change to either part goes through
 * apply. apply combines them into draw and pushes the picture so that it stays centred or covers
 * the view edge to edge, writes that correction back into zoom, and sets the image matrix. Touches
 * go first to the scale detector; the tap, scroll and double-tap detector only sees events while
 * no pinch is under way.
 */
package com.melderio.mischool.ui.view.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Image view that fits its picture, zooms with a pinch (1x to 4x), pans with a drag and returns to
 * the fitted view on a double tap. A single tap is a click.
 */
public class PhotoView extends ImageView {
    private final Matrix base = new Matrix();
    private final Matrix zoom = new Matrix();
    private final Matrix draw = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Calls super directly so that matrix scaling is in force before any drawable is laid out.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float[] v = new float[9];
                zoom.getValues(v);
                // v[MSCALE_X] is the current zoom scale, and the factor is clamped so the product
                // stays within 1..4. At 3x, a pinch factor of 2 is cut to 4/3.
                float factor = Math.max(1f / v[Matrix.MSCALE_X], Math.min(detector.getScaleFactor(), 4f / v[Matrix.MSCALE_X]));
                zoom.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // The scroll distances are the old position minus the new one, so they are negated
                // to move the picture with the finger.
                zoom.postTranslate(-dx, -dy);
                apply();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Fires only once a double tap has been ruled out, so a double tap never also
                // counts as a click.
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Clearing zoom leaves only base, which is the fitted view.
                zoom.reset();
                apply();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // This can run from the ImageView constructor before the final fields are assigned, when
        // zoom is still null.
        if (zoom != null) {
            zoom.reset();
            fit();
        }
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        // base depends on the view size, so it is rebuilt on every layout.
        fit();
        return changed;
    }

    /** Centres the drawable and scales it to fit the view. */
    private void fit() {
        Drawable d = getDrawable();
        base.reset();
        // With no drawable, a zero intrinsic width or no layout yet, base stays the identity.
        if (d != null && d.getIntrinsicWidth() > 0 && getWidth() > 0) {
            // Uses the smaller ratio so that the whole picture fits. A 2000x1000 image in a
            // 1000x1000 view gets 0.5, which makes it 1000x500, and it is then shifted down 250.
            float scale = Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
            base.postScale(scale, scale);
            base.postTranslate((getWidth() - d.getIntrinsicWidth() * scale) / 2, (getHeight() - d.getIntrinsicHeight() * scale) / 2);
        }
        apply();
    }

    /** Keeps a zoomed picture from leaving gaps at the edges, then shows it. */
    private void apply() {
        draw.set(base);
        draw.postConcat(zoom);
        Drawable d = getDrawable();
        if (d != null) {
            RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            draw.mapRect(rect);
            // A picture no wider than the view is centred. A wider one is shifted to close a gap
            // at one side: a left edge at +30 gives -30, and a right edge 20 px short of the view
            // gives +20.
            float dx = rect.width() <= getWidth() ? getWidth() / 2f - rect.centerX()
                    : Math.min(0, -rect.left) + Math.max(0, getWidth() - rect.right);
            float dy = rect.height() <= getHeight() ? getHeight() / 2f - rect.centerY()
                    : Math.min(0, -rect.top) + Math.max(0, getHeight() - rect.bottom);
            // The correction goes into zoom as well as draw, so later gestures start from the
            // corrected position.
            zoom.postTranslate(dx, dy);
            draw.postTranslate(dx, dy);
        }
        setImageMatrix(draw);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        // Returning true keeps the rest of each gesture coming to this view.
        return true;
    }
}
