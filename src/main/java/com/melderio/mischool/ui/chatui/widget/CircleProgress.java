/*
 * A tap toggles between idle and recording. While recording, the tick runnable redraws every 100
 * ms and stops by itself once 20 s have passed. recording and startedAt are shared by the click
 * handler, tick and onDraw; onDraw fills the centre red while recording and sweeps a green ring in
 * proportion to the elapsed time. Listeners hear onStartRecording on a starting tap,
 * onStopRecording on a stopping tap or a timeout, and onStatusReset only when reset ends a running
 * recording.
 */
package com.melderio.mischool.ui.chatui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Record button with a progress ring. A tap starts a recording, a second tap or a full ring (20 s)
 * stops it; reset() drops a running ring back to the idle state.
 */
public class CircleProgress extends View implements View.OnClickListener {
    private static final long MAX_MILLIS = 20000;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private StatusChangeListener listener;
    private long startedAt;
    private boolean recording;

    public interface StatusChangeListener {
        void onStartRecording();

        void onStopRecording();

        void onStatusReset();
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            invalidate();
            // uptimeMillis is the same clock that set startedAt. Reaching 20000 ms ends the
            // recording exactly as a second tap would.
            if (SystemClock.uptimeMillis() - startedAt >= MAX_MILLIS) {
                stop();
            } else {
                postDelayed(this, 100);
            }
        }
    };

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setOnStatusChangeListener(StatusChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (recording) {
            stop();
            return;
        }
        recording = true;
        startedAt = SystemClock.uptimeMillis();
        // post runs tick on the UI thread, so the first redraw and every reschedule happen there.
        post(tick);
        if (listener != null) {
            listener.onStartRecording();
        }
    }

    private void stop() {
        recording = false;
        // Removing the pending tick keeps a stopped view from redrawing or calling stop a second
        // time.
        removeCallbacks(tick);
        invalidate();
        if (listener != null) {
            listener.onStopRecording();
        }
    }

    public void reset() {
        if (recording) {
            // Unlike stop, reset reports onStatusReset instead of onStopRecording. When the view
            // is idle it does nothing.
            recording = false;
            removeCallbacks(tick);
            invalidate();
            if (listener != null) {
                listener.onStatusReset();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a twelfth of the width, and the filled disc sits 1.5 strokes inside the
        // outer radius, leaving room for the ring. For example, a 120 px view gives stroke 10, r
        // 60 and a disc radius of 45.
        float stroke = getWidth() / 12f;
        float r = Math.min(getWidth(), getHeight()) / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(recording ? Color.RED : Color.WHITE);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r - stroke * 1.5f, paint);
        if (recording) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            paint.setColor(Color.GREEN);
            // The ring's bounds are inset by half a stroke so the whole stroke stays inside the
            // view.
            ring.set(getWidth() / 2f - r + stroke / 2, getHeight() / 2f - r + stroke / 2,
                    getWidth() / 2f + r - stroke / 2, getHeight() / 2f + r - stroke / 2);
            // The sweep grows from 0 to 360 degrees clockwise from the top; for example, 5 s in
            // gives 90 degrees. min caps it at a full circle if a draw lands after 20 s.
            float sweep = 360f * Math.min(1f, (SystemClock.uptimeMillis() - startedAt) / (float) MAX_MILLIS);
            canvas.drawArc(ring, -90, sweep, false, paint);
        }
    }
}
