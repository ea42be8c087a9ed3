/*
 * A Dialog on the same layout as AlertPromptDialog that adds an icon and a cancel button. The
 * constructor looks up the views, routes both button clicks to onClick, and for types 2 and 3
 * shows the icon with its mark and colour. The setters fill views and return this for chaining.
 * onClick chooses the listener by which button was hit and falls back to closing the dialog.
 */
package com.melderio.mischool.ui.view.sweetalterview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.melderio.mischool.R;

/**
 * Alert with a title, a text and confirm/cancel buttons. Type 2 shows a success mark, type 3 a
 * warning mark. The cancel button shows once it has a text.
 */
public class SweetAlertDialog extends Dialog implements View.OnClickListener {
    private TextView titleView;
    private TextView contentView;
    private TextView cancelButton;
    private TextView confirmButton;
    private OnSweetClickListener confirmListener;
    private OnSweetClickListener cancelListener;

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    public SweetAlertDialog(Context context) {
        // Type 0 leaves the icon as the layout has it.
        this(context, 0);
    }

    public SweetAlertDialog(Context context, int type) {
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_sweet_alert);
        TextView iconView = (TextView) findViewById(R.id.sweet_icon);
        titleView = (TextView) findViewById(R.id.sweet_title);
        contentView = (TextView) findViewById(R.id.sweet_content);
        cancelButton = (TextView) findViewById(R.id.sweet_cancel_btn);
        confirmButton = (TextView) findViewById(R.id.sweet_confirm_btn);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // Any other type leaves the icon untouched.
        if (type == 2 || type == 3) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setText(type == 2 ? "✓" : "!");
            iconView.setTextColor(type == 2 ? Color.parseColor("#4caf50") : Color.parseColor("#ff9800"));
        }
    }

    public SweetAlertDialog setTitleText(String text) {
        titleView.setText(text);
        return this;
    }

    public SweetAlertDialog setContentText(String text) {
        contentView.setText(text);
        // A null text hides the content line, while an empty string keeps it visible but blank.
        contentView.setVisibility(text == null ? View.GONE : View.VISIBLE);
        return this;
    }

    public SweetAlertDialog setCancelText(String text) {
        cancelButton.setText(text);
        // This is the only place the cancel button's visibility changes, so until it is called the
        // layout decides.
        cancelButton.setVisibility(text == null ? View.GONE : View.VISIBLE);
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        confirmButton.setText(text);
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        confirmListener = listener;
        return this;
    }

    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        cancelListener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Any view other than the confirm button counts as cancel.
        OnSweetClickListener listener = v == confirmButton ? confirmListener : cancelListener;
        if (listener != null) {
            listener.onClick(this);
        } else if (v == confirmButton) {
            dismiss();
        } else {
            // Unlike dismiss, cancel also fires any OnCancelListener set on the Dialog before
            // closing.
            cancel();
        }
    }
}
