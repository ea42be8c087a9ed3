/*
 * setIndicatorCount builds one circular dot per page, and switchIndicator recolours dots as the
 * page changes; dot 0 starts as the current one. Every paint gives the dot a fresh oval
 * GradientDrawable.
 */
package com.melderio.mischool.ui.chatui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Row of page dots; the current page's dot is dark.
 */
public class IndicatorView extends LinearLayout {

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setIndicatorCount(int count) {
        removeAllViews();
        // 6 dp in pixels, also used for the margins: each dot has 3 dp on either side, so dot
        // centres are 12 dp apart.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, params);
            // Painted right after addView, because paint looks the dot up by its child index.
            paint(i, i == 0);
        }
    }

    public void switchIndicator(int from, int to) {
        paint(from, false);
        paint(to, true);
    }

    private void paint(int index, boolean current) {
        View dot = getChildAt(index);
        // Out-of-range indices are ignored, so switchIndicator accepts -1 or an index past the
        // last dot.
        if (dot != null) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(current ? Color.DKGRAY : Color.LTGRAY);
            dot.setBackground(shape);
        }
    }
}
