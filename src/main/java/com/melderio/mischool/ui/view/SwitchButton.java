/*
 * Draws a pill-shaped on/off switch whose white thumb slides between its two ends. performClick
 * flips the state, animating when enableEffect is set, and then calls the listener. setChecked
 * goes through the same setState but jumps without animation and without calling the listener.
 * setState keeps checked and offset in step, and onDraw reads both: the track colour follows
 * checked at once, while the thumb follows offset, which a ValueAnimator may still be moving.
 */
package com.melderio.mischool.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch. A tap toggles it and tells the listener; setChecked changes the state silently.
 */
public class SwitchButton extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean checked;
    /**
     * When false, taps snap the thumb to its end instead of sliding it; setChecked never animates
     * either way.
     */
    private boolean enableEffect = true;
    /** Thumb position: 0 off, 1 on. */
    private float offset;
    private OnCheckedChangeListener listener;

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Makes the view clickable so that taps reach performClick and toggle the switch.
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        // Asks for 50 by 30 dp (150 by 90 px at density 3), but resolveSize lets an exact or
        // smaller size from the parent win.
        setMeasuredDimension(resolveSize((int) (50 * d), widthMeasureSpec), resolveSize((int) (30 * d), heightMeasureSpec));
    }

    /** Toggles here rather than in a click listener, so that a listener the screen sets leaves the switch working. */
    @Override
    public boolean performClick() {
        if (isEnabled()) {
            // The state flips before the listener runs, so onCheckedChanged and isChecked both see
            // the new value.
            setState(!checked, enableEffect);
            if (listener != null) {
                listener.onCheckedChanged(this, checked);
            }
        }
        // Any click listener set on the view runs here, after the switch has already toggled.
        return super.performClick();
    }

    public void setChecked(boolean checked) {
        setState(checked, false);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setEnableEffect(boolean enableEffect) {
        this.enableEffect = enableEffect;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    private void setState(boolean checked, boolean animate) {
        this.checked = checked;
        float target = checked ? 1f : 0f;
        if (!animate) {
            offset = target;
            invalidate();
            return;
        }
        // The animation starts from the current offset, not from 0 or 1, so a tap during a slide
        // reverses from where the thumb is.
        ValueAnimator animator = ValueAnimator.ofFloat(offset, target).setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The corner radius is half the height, which gives the track round ends.
        float w = getWidth(), h = getHeight(), r = h / 2;
        rect.set(0, 0, w, h);
        paint.setColor(checked ? Color.parseColor("#2196f3") : Color.parseColor("#dddddd"));
        if (!isEnabled()) {
            // Only the track is dimmed; setColor(WHITE) below resets the alpha, so the thumb stays
            // opaque.
            paint.setAlpha(128);
        }
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.WHITE);
        // The thumb centre moves from r to w - r as offset goes from 0 to 1. For a 150x90 view it
        // moves from 45 to 105, and the radius is 2 px under r so a rim of track shows.
        canvas.drawCircle(r + offset * (w - h), r, r - 2, paint);
    }
}
