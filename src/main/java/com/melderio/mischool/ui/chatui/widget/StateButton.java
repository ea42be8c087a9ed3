/*
 * Builds its own StateListDrawable background and sets white text in the constructor. This runs
 * after the super constructor, so it replaces any background or text colour set in XML.
 */
package com.melderio.mischool.ui.chatui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Button with a blue background that darkens while pressed and greys out while disabled.
 */
public class StateButton extends Button {

    public StateButton(Context context) {
        this(context, null);
    }

    public StateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        StateListDrawable background = new StateListDrawable();
        // StateListDrawable uses the first state set that matches, so disabled is checked before
        // pressed, and the empty set, which matches everything, must come last. For example, a
        // disabled button that is held down stays grey.
        background.addState(new int[]{-android.R.attr.state_enabled}, new ColorDrawable(Color.LTGRAY));
        background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(Color.parseColor("#1976d2")));
        background.addState(new int[]{}, new ColorDrawable(Color.parseColor("#2196f3")));
        setBackground(background);
        setTextColor(Color.WHITE);
    }
}
