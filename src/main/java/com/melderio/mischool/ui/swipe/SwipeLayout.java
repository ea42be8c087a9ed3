/*
 * Makes a list row slide its last child sideways to uncover its first child. track records each
 * gesture's down point and moves the surface's translation, clamped between minus the first
 * child's width and 0. On release, moveTo snaps the row open or closed and tells the SwipeListener
 * when the state flips. A release with no drag closes an open row or forwards a click to the
 * nearest AdapterView ancestor. onInterceptTouchEvent decides which touches reach the bottom
 * view's children.
 */
package com.melderio.mischool.ui.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;

/**
 * Row that slides its surface (the last child) left to show the bottom view (the first child,
 * laid out at the end). A tap on the closed row goes to the list's item click listener, wherever
 * on the row it lands; the bottom view's buttons take only touches beside the slid-open surface.
 */
public class SwipeLayout extends FrameLayout {
    /**
     * Distance in pixels a finger must move sideways before a touch counts as a drag, taken from
     * the system's scaled touch slop.
     */
    private final int touchSlop;
    /**
     * Where the current gesture went down and where the surface stood then; a drag moves the
     * surface relative to these, so dragging an open row starts from its open place.
     */
    private float downX, downY, startTranslation;
    /**
     * Set once a move passes the slop test; cleared by the next down or by the end of the gesture
     * in onTouchEvent.
     */
    private boolean dragging;
    /**
     * The state last asked of moveTo; it flips as soon as an animation starts, not when the
     * animation ends.
     */
    private boolean open;
    private SwipeListener swipeListener;

    public interface SwipeListener {
        void onOpenChanged(SwipeLayout layout, boolean open);
    }

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeListener(SwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    private View surface() {
        return getChildAt(getChildCount() - 1);
    }

    private int openDistance() {
        // With only one child the surface is also the bottom view, so the distance is 0 and the
        // row cannot slide.
        return getChildCount() > 1 ? getChildAt(0).getWidth() : 0;
    }

    public boolean isOpen() {
        return open;
    }

    public void open() {
        moveTo(true, true);
    }

    public void close() {
        moveTo(false, true);
    }

    /** Shows the given state, animated or at once, and tells the listener when it changes. */
    public void moveTo(boolean open, boolean animate) {
        View surface = surface();
        if (surface == null) {
            return;
        }
        float target = open ? -openDistance() : 0;
        // Cancelling first keeps a running slide from fighting the new one.
        surface.animate().cancel();
        if (animate) {
            surface.animate().translationX(target).setDuration(200).start();
        } else {
            surface.setTranslationX(target);
        }
        // The listener hears only real changes, so repeated calls with the same state stay silent.
        if (this.open != open) {
            this.open = open;
            if (swipeListener != null) {
                swipeListener.onOpenChanged(this, open);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        track(ev);
        // Taking a down that lands on the surface keeps the surface's own children from getting it
        // and sends the gesture to onTouchEvent. A down beside the surface goes to the bottom
        // view, and the gesture is taken from it later only once a sideways drag begins.
        return dragging || ev.getActionMasked() == MotionEvent.ACTION_DOWN && onSurface(ev);
    }

    /** Whether the touch lands on the surface where it stands now (a closing row still shows its bottom view). */
    private boolean onSurface(MotionEvent ev) {
        View surface = surface();
        return surface != null && ev.getX() >= surface.getX() && ev.getX() < surface.getX() + surface.getWidth();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        // A release without a drag is a tap: an open row closes instead of being clicked.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && !dragging) {
            if (open) {
                close();
            } else {
                performItemClick();
            }
        }
        // The reset comes after the tap check, because track has already snapped a dragged row and
        // the flag still tells a drag from a tap.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            dragging = false;
        }
        // Returning true keeps every later event of the gesture coming here.
        return true;
    }

    private void track(MotionEvent ev) {
        View surface = surface();
        if (surface == null) {
            return;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                startTranslation = surface.getTranslationX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // Example: with a slop of 16, a move of dx -20 and dy 5 starts a drag, while dx
                // -20 and dy 30 does not and leaves the vertical scroll to the list.
                if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    // The parent is then kept from taking the gesture, so a list does not scroll
                    // while the row slides.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    // Example: with a bottom view 200 wide, startTranslation 0 and dx -250, the
                    // translation is clamped to -200; a rightward move on a closed row stays at 0.
                    surface.setTranslationX(Math.max(-openDistance(), Math.min(0, startTranslation + dx)));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // Past halfway the row opens, otherwise it closes: with a width of 200, -120
                    // opens and -80 closes.
                    moveTo(surface.getTranslationX() < -openDistance() / 2f, true);
                }
                break;
        }
    }

    private void performItemClick() {
        View child = this;
        ViewParent parent = getParent();
        // Climbs to the nearest AdapterView ancestor, keeping that ancestor's direct child, which
        // is the row the list has a position for.
        while (parent instanceof View && !(parent instanceof AdapterView)) {
            child = (View) parent;
            parent = parent.getParent();
        }
        if (parent instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) parent;
            int position = list.getPositionForView(child);
            if (position != AdapterView.INVALID_POSITION) {
                list.performItemClick(child, position, list.getItemIdAtPosition(position));
            }
        }
    }
}
