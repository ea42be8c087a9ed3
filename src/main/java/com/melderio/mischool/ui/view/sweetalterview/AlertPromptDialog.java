/*
 * A Dialog on the sweet-alert layout that wires only the title, text and confirm views. The
 * setters write straight into those views and return the dialog for chaining. A confirm tap either
 * goes to the listener, which then decides whether to close the dialog, or dismisses the dialog
 * when no listener is set.
 */
package com.melderio.mischool.ui.view.sweetalterview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.melderio.mischool.R;

/**
 * Prompt with a title, a text and a single confirm button.
 */
public class AlertPromptDialog extends Dialog {
    private TextView titleView;
    private TextView contentView;
    private TextView confirmButton;
    private OnDialogClickListener confirmListener;

    public interface OnDialogClickListener {
        void onClick(AlertPromptDialog alertDialog);
    }

    public AlertPromptDialog(Context context) {
        // setContentView has to come before the findViewById calls, or they find no views.
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_sweet_alert);
        titleView = (TextView) findViewById(R.id.sweet_title);
        contentView = (TextView) findViewById(R.id.sweet_content);
        confirmButton = (TextView) findViewById(R.id.sweet_confirm_btn);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener set, the dialog stays open unless the listener dismisses the
                // dialog it is passed.
                if (confirmListener != null) {
                    confirmListener.onClick(AlertPromptDialog.this);
                } else {
                    dismiss();
                }
            }
        });
    }

    public AlertPromptDialog setTitleText(String text) {
        titleView.setText(text);
        return this;
    }

    public AlertPromptDialog setContentText(String text) {
        contentView.setText(text);
        return this;
    }

    public AlertPromptDialog setConfirmText(String text) {
        confirmButton.setText(text);
        return this;
    }

    public AlertPromptDialog setConfirmClickListener(OnDialogClickListener listener) {
        confirmListener = listener;
        return this;
    }
}
