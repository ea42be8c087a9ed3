/*
 * Builds the item-click listener for an emoji grid and writes into whichever edit box was bound
 * last. One static instance is shared: attach always replaces it, and getInstance creates it only
 * when none exists. The listener reads editText at click time, so bind must run before the first
 * click, and a later bind also redirects listeners already handed out.
 */
package com.melderio.mischool.ui.chatui.util;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.melderio.mischool.ui.chatui.adapter.EmojiGridAdapter;

/**
 * Puts the emoji picked in the panel into the chat's edit box. The last cell of a page deletes.
 */
public class EditTextHelper {
    private static EditTextHelper instance;
    private EditText editText;

    public static EditTextHelper attach(Activity activity) {
        instance = new EditTextHelper();
        return instance;
    }

    public static EditTextHelper getInstance(Context context) {
        if (instance == null) {
            instance = new EditTextHelper();
        }
        return instance;
    }

    public void bind(EditText editText) {
        this.editText = editText;
    }

    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid's adapter must be an EmojiGridAdapter, or this cast throws.
                EmojiGridAdapter adapter = (EmojiGridAdapter) parent.getAdapter();
                if (position == adapter.getCount() - 1) {
                    // A KEYCODE_DEL down event makes the edit box handle the deletion itself, as
                    // it would for a backspace key.
                    editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                } else {
                    // getSelectionStart is -1 when the box has no selection, so it is clamped to 0
                    // and the key goes at the start.
                    int start = Math.max(editText.getSelectionStart(), 0);
                    editText.getText().insert(start, adapter.getEmojiKey(position));
                }
            }
        };
    }
}
