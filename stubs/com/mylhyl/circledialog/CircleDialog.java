// Small working stand-in for CircleDialog (com.mylhyl, not served by any registry), written from the app's callers:
// a rounded modal dialog with a title, text, items, an input and footer buttons, each calling back.
package com.mylhyl.circledialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mylhyl.circledialog.callback.ConfigButton;
import com.mylhyl.circledialog.callback.ConfigDialog;
import com.mylhyl.circledialog.params.ButtonParams;
import com.mylhyl.circledialog.params.DialogParams;
import com.mylhyl.circledialog.res.values.CircleDimen;
import com.mylhyl.circledialog.view.listener.OnCreateInputListener;
import com.mylhyl.circledialog.view.listener.OnInputClickListener;

import java.util.Arrays;

public final class CircleDialog {
    private static final int MATCH = ViewGroup.LayoutParams.MATCH_PARENT;
    private static final int WRAP = ViewGroup.LayoutParams.WRAP_CONTENT;

    private CircleDialog() {
    }

    public static class Builder {
        private final Activity activity;
        private boolean canceledOnTouchOutside = true;
        private String title, text, inputText, inputHint, positiveText, negativeText;
        private Object[] items;
        private AdapterView.OnItemClickListener itemClickListener;
        private View.OnClickListener positiveListener, negativeListener;
        private OnInputClickListener inputClickListener;
        private OnCreateInputListener createInputListener;
        private ConfigDialog configDialog;
        private ConfigButton configNegative;
        private boolean hasInput;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            canceledOnTouchOutside = cancel;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        /** items is an array; a tap on a row calls listener with the row's position. */
        public Builder setItems(Object items, AdapterView.OnItemClickListener listener) {
            // A List passed as items makes this cast throw ClassCastException, whereas
            // CircleDialog's setItems takes either an array or a List.
            this.items = (Object[]) items;
            itemClickListener = listener;
            return this;
        }

        public Builder setPositive(String text, View.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegative(String text, View.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public Builder configDialog(ConfigDialog config) {
            configDialog = config;
            return this;
        }

        public Builder configNegative(ConfigButton config) {
            configNegative = config;
            return this;
        }

        public Builder setInputText(String text) {
            inputText = text;
            hasInput = true;
            return this;
        }

        public Builder setInputHint(String hint) {
            inputHint = hint;
            hasInput = true;
            return this;
        }

        public Builder setOnCreateInputListener(OnCreateInputListener listener) {
            createInputListener = listener;
            hasInput = true;
            return this;
        }

        public Builder setPositiveInput(String text, OnInputClickListener listener) {
            positiveText = text;
            inputClickListener = listener;
            hasInput = true;
            return this;
        }

        private TextView label(String s, int textSize, int minHeight) {
            TextView view = new TextView(activity);
            view.setText(s);
            view.setTextColor(Color.BLACK);
            view.setGravity(Gravity.CENTER);
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            view.setMinHeight(minHeight);
            return view;
        }

        /**
         * Returns the plain platform Dialog, already shown, whereas CircleDialog builds on a
         * DialogFragment and its show returns that fragment.
         */
        public Dialog show() {
            // The callback fills a fresh DialogParams that is then dropped, and DialogParams has
            // no fields in this stub, so nothing set in configDialog changes the dialog;
            // CircleDialog applies those params to the dialog it builds.
            if (configDialog != null) configDialog.onConfig(new DialogParams());
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout root = new LinearLayout(activity);
            root.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(30);
            root.setBackground(background);
            if (title != null) root.addView(label(title, CircleDimen.TITLE_TEXT_SIZE, CircleDimen.TITLE_HEIGHT));
            if (text != null) root.addView(label(text, CircleDimen.CONTENT_TEXT_SIZE, CircleDimen.TEXT_HEIGHT));
            final EditText input = hasInput ? new EditText(activity) : null;
            if (input != null) {
                RelativeLayout inputLayout = new RelativeLayout(activity);
                input.setText(inputText);
                input.setHint(inputHint);
                input.setTextSize(TypedValue.COMPLEX_UNIT_PX, CircleDimen.INPUT_TEXT_SIZE);
                input.setMinHeight(CircleDimen.INPUT_HEIGHT);
                inputLayout.addView(input, new RelativeLayout.LayoutParams(MATCH, WRAP));
                TextView counter = new TextView(activity);
                counter.setVisibility(View.GONE);
                RelativeLayout.LayoutParams counterParams = new RelativeLayout.LayoutParams(WRAP, WRAP);
                counterParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                counterParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                inputLayout.addView(counter, counterParams);
                if (createInputListener != null) createInputListener.onCreateText(inputLayout, input, counter);
                root.addView(inputLayout);
            }
            if (items != null) {
                ListView list = new ListView(activity);
                list.setAdapter(new ArrayAdapter<Object>(activity, android.R.layout.simple_list_item_1, Arrays.asList(items)) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        TextView row = (TextView) super.getView(position, convertView, parent);
                        row.setGravity(Gravity.CENTER);
                        row.setTextSize(TypedValue.COMPLEX_UNIT_PX, CircleDimen.CONTENT_TEXT_SIZE);
                        row.setMinHeight(CircleDimen.ITEM_HEIGHT);
                        return row;
                    }
                });
                list.setOnItemClickListener((parent, view, position, id) -> {
                    if (itemClickListener != null) itemClickListener.onItemClick(parent, view, position, id);
                    dialog.dismiss();
                });
                root.addView(list);
            }
            LinearLayout footer = new LinearLayout(activity);
            if (negativeText != null) {
                ButtonParams params = new ButtonParams();
                if (configNegative != null) configNegative.onConfig(params);
                footer.addView(button(negativeText, params, v -> {
                    if (negativeListener != null) negativeListener.onClick(v);
                    dialog.dismiss();
                }), new LinearLayout.LayoutParams(0, CircleDimen.FOOTER_BUTTON_HEIGHT, 1));
            }
            if (positiveText != null) {
                // The positive button always gets default ButtonParams because this stub has no
                // configPositive; CircleDialog lets callers style it as they can the negative one.
                footer.addView(button(positiveText, new ButtonParams(), v -> {
                    if (positiveListener != null) positiveListener.onClick(v);
                    if (inputClickListener != null) inputClickListener.onClick(input.getText().toString(), v);
                    dialog.dismiss();
                }), new LinearLayout.LayoutParams(0, CircleDimen.FOOTER_BUTTON_HEIGHT, 1));
            }
            root.addView(footer);
            dialog.setContentView(root);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
            window.setLayout((int) (activity.getResources().getDisplayMetrics().widthPixels * CircleDimen.DIALOG_WIDTH), WRAP);
            return dialog;
        }

        private TextView button(String s, ButtonParams params, View.OnClickListener listener) {
            TextView view = label(s, params.textSize, 0);
            view.setTextColor(params.textColor);
            view.setOnClickListener(listener);
            return view;
        }
    }
}
