/*
 * Makes a single-line search field that forwards every text change to its OnSearchListener as the
 * whole current text. It reports a search through onSearchClick when the keyboard sends the search
 * action or an Enter key event.
 */
package com.melderio.mischool.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Search field: reports each change of its text, and the search key of the keyboard.
 */
public class SearchEditText extends EditText {
    private OnSearchListener listener;

    public interface OnSearchListener {
        void onSearchTextChanged(String text);

        void onSearchClick(android.view.View view);
    }

    public SearchEditText(Context context) {
        this(context, null);
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        // Passes the default EditText style explicitly, then limits the field to one line and sets
        // the keyboard's action key to search.
        super(context, attrs, android.R.attr.editTextStyle);
        setSingleLine();
        setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns false, leaving the event to default handling, when no listener is set or
                // the action is neither search nor an Enter key; when the listener is told of the
                // search, the event is consumed.
                if (listener == null || (actionId != EditorInfo.IME_ACTION_SEARCH
                        && (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER))) {
                    return false;
                }
                listener.onSearchClick(v);
                return true;
            }
        });
    }

    /** Puts the search icon at the start of the field (true) or at its end. */
    public void setIconLeft(boolean left) {
        // The icon is sized to the text size in pixels; setting it also clears the top and bottom
        // compound drawables and the opposite side.
        Drawable icon = getResources().getDrawable(android.R.drawable.ic_menu_search);
        int size = (int) getTextSize();
        icon.setBounds(0, 0, size, size);
        setCompoundDrawables(left ? icon : null, null, left ? null : icon, null);
    }

    public void setOnSearchListener(OnSearchListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        // Changes made before a listener is set, including any made while the view is built, are
        // not reported; every later change, typed or set in code, is.
        if (listener != null) {
            listener.onSearchTextChanged(text.toString());
        }
    }
}
