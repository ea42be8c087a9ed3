/*
 * Makes a text badge that hides itself when its text is null, empty or exactly "0". setTargetView
 * places it by wrapping a target view in a new FrameLayout, which takes the target's slot and
 * layout params in its parent. The badge's own FrameLayout params pin it to the top end corner of
 * that frame. setBadgeMargin and setBackground take their sizes in dp.
 */
package com.melderio.mischool.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melderio.mischool.util.DensityUtil;

/**
 * Small count badge drawn over the top end corner of a target view; hidden while empty or "0".
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        int pad = dp(4);
        setPadding(pad, 0, pad, 0);
        // These frame params with top end gravity place the badge once setTargetView adds it to
        // the wrapping frame, and setBadgeMargin casts to this type.
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
        // Stays hidden until setText gives a count other than "0".
        setVisibility(GONE);
    }

    private int dp(float value) {
        return DensityUtil.dpToPx(getContext(), value);
    }

    /** Wraps the target in a frame, in its place in the parent, and puts the badge on top of it. */
    public void setTargetView(View target) {
        // Detaches the badge from any earlier frame first, so it can move to another target.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        // A target with no parent cannot be wrapped, so the badge is left detached.
        if (parent == null) {
            return;
        }
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout frame = new FrameLayout(getContext());
        // The target keeps its width and height inside the frame, while the frame takes the
        // target's original params and index, so the parent lays it out where the target was.
        frame.addView(target, new FrameLayout.LayoutParams(params.width, params.height));
        frame.addView(this);
        parent.addView(frame, index, params);
    }

    public void setBadgeMargin(int left, int top, int right, int bottom) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.setMargins(dp(left), dp(top), dp(right), dp(bottom));
        setLayoutParams(params);
    }

    public void setBackground(int radiusDp, int color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(dp(radiusDp));
        shape.setColor(color);
        setBackground(shape);
        // The minimum width and height equal the corner radius in dp, so a short count is never
        // smaller than the radius in either direction.
        setMinWidth(dp(radiusDp));
        setMinHeight(dp(radiusDp));
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // Example: "0" or "" hides the badge, while "10" or "00" shows it, since only the exact
        // text "0" counts as empty.
        setVisibility(text == null || text.length() == 0 || "0".contentEquals(text) ? GONE : VISIBLE);
    }
}
