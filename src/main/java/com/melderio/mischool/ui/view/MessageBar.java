/*
 * Shows a short message bar that fades in over the current activity's content and fades out after
 * a delay. `show` reuses one static instance while the context stays the same, sets the text and
 * the delay, and returns the instance. The caller then runs `animateIn`, which starts a fade-in,
 * extends a bar already shown, or hides the bar for blank text. `reset` drops the cached instance.
 */
package com.melderio.mischool.ui.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melderio.mischool.R;

/**
 * 用于显示弹出信息
 */
public class MessageBar {
    /**
     * Static, so it always points at the view of the most recently built instance.
     */
    private static TextView messageView;
    private static Context context;
    private View toastView;
    private ViewGroup rootView;
    private LinearLayout container;
    private static MessageBar instance;
    private final int fadeDuration = 600;
    private int displayDuration = 2000;
    private boolean animating = false;
    private AlphaAnimation fadeInAnimation;
    private AlphaAnimation fadeOutAnimation;
    /**
     * Bound to the main looper, so the delayed hide always runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Starts the fade-out, and its listener sets the container to GONE when the fade ends.
     */
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            container.startAnimation(fadeOutAnimation);
        }
    };


    private MessageBar(Context context) {
        MessageBar.context = context;
        // A context that is not an Activity throws ClassCastException here.
        Activity act = (Activity) context;
        rootView = (ViewGroup) act.findViewById(android.R.id.content);
        // Inflating into the content root attaches the bar to it and returns that root, so the
        // finds below search the whole content view.
        toastView = act.getLayoutInflater().inflate(R.layout.toast_layout, rootView);
        container = (LinearLayout) toastView.findViewById(R.id.mbContainer);
        container.setVisibility(View.GONE);
        messageView = (TextView) toastView.findViewById(R.id.mbMessage);
    }

    public static MessageBar show(Context context, String message, int duration) {
        if (instance == null) {
            instance = new MessageBar(context);
        } else {
            // A new instance is built when the context changes. Each activity gets its own
            // instance.
            if (MessageBar.context != context) {
                instance = new MessageBar(context);
            }
        }
        // A duration of 1 shows the message for 5000 ms. Any other value gives 3000 ms.
        if (duration == 1) {
            instance.displayDuration = 5000;
        } else {
            instance.displayDuration = 3000;
        }

        messageView.setText(message);
        return instance;
    }

    public void animateIn() {
        String text = messageView.getText().toString().trim();
        // The first branch starts a new fade-in, and the hide runs after `displayDuration`.
        if (!animating && !TextUtils.isEmpty(text)) {
            animating = true;
            fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
            fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
            fadeOutAnimation.setDuration(fadeDuration);
            fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                // Clearing the flag when the fade-out starts means a call made during the fade-out
                // begins a fresh fade-in.
                @Override
                public void onAnimationStart(Animation animation) {
                    animating = false;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    container.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            container.setVisibility(View.VISIBLE);
            fadeInAnimation.setDuration(fadeDuration);
            container.startAnimation(fadeInAnimation);
            handler.postDelayed(hideRunnable, displayDuration);
        } else if (animating && !TextUtils.isEmpty(text)) {
            // While the bar is still up, a new message restarts the timer, so the full delay
            // counts from this call.
            handler.removeCallbacks(hideRunnable);
            handler.postDelayed(hideRunnable, displayDuration);
        } else {
            // Blank text hides a visible bar at once, without a fade.
            if (container.getVisibility() == View.VISIBLE) {
                container.setVisibility(View.GONE);
            }
        }
    }

    public static void reset() {
        instance = null;
    }
}
