/*
 * Makes a tab item from a vertical box with an icon over a title, and draws it by the checked
 * flag: the checked icon and text color when checked, the plain ones otherwise. initialize and
 * both color setters store their value, then call setChecked with the current flag. A change
 * therefore shows at once without altering the checked state.
 */
package com.melderio.mischool.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

/**
 * Bottom tab: an icon over a title, both switching look when the tab is checked.
 */
public class CustomTabItemView extends BaseTabItem {
    private final ImageView iconView;
    private final TextView titleView;
    private int icon;
    private int checkedIcon;
    /**
     * These colors apply until the setters replace them.
     */
    private int textDefaultColor = Color.GRAY;
    private int textCheckedColor = Color.BLUE;
    private boolean checked;

    public CustomTabItemView(Context context) {
        super(context);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        iconView = new ImageView(context);
        titleView = new TextView(context);
        // The size is 12 in scaled pixels, the unit TextView uses by default.
        titleView.setTextSize(12);
        box.addView(iconView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        box.addView(titleView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void initialize(int icon, int checkedIcon, String title) {
        this.icon = icon;
        this.checkedIcon = checkedIcon;
        titleView.setText(title);
        // Re-applies the current state so the new icons show right away; until setChecked is first
        // called with true, the tab draws as unchecked.
        setChecked(checked);
    }

    public void setTextDefaultColor(int color) {
        textDefaultColor = color;
        setChecked(checked);
    }

    public void setTextCheckedColor(int color) {
        textCheckedColor = color;
        setChecked(checked);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        iconView.setImageResource(checked ? checkedIcon : icon);
        titleView.setTextColor(checked ? textCheckedColor : textDefaultColor);
    }
}
