/*
 * Makes a dialog that can only be created through its Builder. The Builder gathers a style, a
 * cancelable flag, a layout id and click listeners keyed by view id, and build() applies them in
 * that order to a new dialog.
 */
package com.melderio.mischool.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;

/**
 * Dialog built from a layout, with click listeners bound to views of that layout.
 */
public class CustomDialog extends Dialog {

    private CustomDialog(Context context, int style) {
        super(context, style);
    }

    public static class Builder {
        private Context context;
        private int style;
        private boolean cancelable = true;
        private int layoutId;
        /**
         * Keyed by view id, so setting a listener again for the same id replaces the earlier one.
         */
        private SparseArray<View.OnClickListener> listeners = new SparseArray<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setStyle(int style) {
            this.style = style;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setContentView(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder setOnClickListener(int viewId, View.OnClickListener listener) {
            listeners.put(viewId, listener);
            return this;
        }

        public CustomDialog build() {
            CustomDialog dialog = new CustomDialog(context, style);
            // The layout must be set before the loop, since the listeners are bound by looking up
            // views in it.
            dialog.setContentView(layoutId);
            dialog.setCancelable(cancelable);
            for (int i = 0; i < listeners.size(); i++) {
                // Each id given to setOnClickListener must exist in the layout; otherwise
                // findViewById returns null and this call throws.
                dialog.findViewById(listeners.keyAt(i)).setOnClickListener(listeners.valueAt(i));
            }
            return dialog;
        }
    }
}
