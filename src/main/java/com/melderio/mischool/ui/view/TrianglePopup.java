/*
 * Shows a text popup that fills the width below an anchor view. The class extends PopupWindow but
 * puts its content in a separate inner window. Only `setOnDismissListener`, `showAsDropDown` and
 * `dismiss` reach that inner window. Other inherited methods act on the outer window, which is
 * never shown.
 */
package com.melderio.mischool.ui.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melderio.mischool.R;
import com.melderio.mischool.util.DensityUtil;

public class TrianglePopup extends PopupWindow {
    private Context context;
    private View contentView;
    private PopupWindow window;
    private TextView contentText;

    public TrianglePopup(Context context) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.tri_pop_view, null);
        contentText = (TextView) contentView.findViewById(R.id.pop_content_tv);
        window = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new BitmapDrawable());
    }

    public void setText(String text) {
        // Null or empty text keeps the previous text.
        if (!TextUtils.isEmpty(text)) {
            contentText.setText(text);
        }
    }

    @Override
    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        window.setOnDismissListener(listener);
    }

    @Override
    public void showAsDropDown(View anchor) {
        int padding = DensityUtil.dpToPx(context, 20.0F);
        window.showAsDropDown(anchor, -padding, 0);
        window.setOutsideTouchable(true);
        // A width of -1 keeps the current width, which is match-parent from the constructor, and
        // the height wraps its content.
        window.update(-1, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void dismiss() {
        window.dismiss();
    }
}
