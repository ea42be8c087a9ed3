/*
 * Makes a button that startCountdown disables and relabels once a second with the seconds left;
 * when the count runs out, the button gets its earlier text back and is enabled again.
 */
package com.melderio.mischool.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Button that, once started, stays disabled for 60 seconds and shows the seconds left.
 */
public class CountdownButton extends Button {
    private CharSequence idleText;
    private int secondsLeft;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (secondsLeft > 0) {
                // Shows the value, then decrements: from 60 it shows 60s down to 1s, and the run
                // 60 seconds after the start restores the button.
                setText(secondsLeft-- + "s");
                postDelayed(this, 1000);
            } else {
                setText(idleText);
                setEnabled(true);
            }
        }
    };

    public CountdownButton(Context context) {
        super(context);
    }

    public CountdownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startCountdown() {
        // Only an enabled button's text is kept, so restarting mid-count does not save a label
        // like "42s" as the idle text.
        if (isEnabled()) {
            idleText = getText();
        }
        // Drops any pending tick, so a restart runs one chain of ticks, not two.
        removeCallbacks(tick);
        secondsLeft = 60;
        setEnabled(false);
        tick.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
