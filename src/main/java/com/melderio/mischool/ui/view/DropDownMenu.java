/*
 * Shows a list of strings in a popup window anchored to a view. The strings live in one list that
 * `setItems` replaces and the inner adapter reads, so the popup shows whatever the list holds when
 * its rows are built. Callers fill the items and set a click listener, then open the popup with
 * `showBelow` or `showAtLeft` and close it with `hide`.
 */
package com.melderio.mischool.ui.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melderio.mischool.R;
import com.melderio.mischool.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class DropDownMenu {
    private Context context;
    private List<String> items;
    private PopupWindow popupWindow;
    private ListView listView;
    private ImageView arrowView;
    private MenuAdapter adapter;
    private View contentView;

    public DropDownMenu(Context context) {
        this.context = context;
        // Inflated with no parent, so the popup window alone decides its size.
        contentView = LayoutInflater.from(context).inflate(R.layout.ppc_popmenu, null);
        items = new ArrayList<>();
        listView = (ListView) contentView.findViewById(R.id.listView);
        arrowView = (ImageView) contentView.findViewById(R.id.triangle_iv);
        adapter = new MenuAdapter();
        listView.setAdapter(adapter);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background lets the popup close on an outside touch or the back key on older
        // platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * Moves the arrow to the end edge with 20dp of right padding. The params are LinearLayout
     * ones, so the gravity only works inside a LinearLayout parent.
     */
    public void alignArrow() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.END;
        arrowView.setLayoutParams(lp);
        int padding = DensityUtil.dpToPx(context, 20.0F);
        arrowView.setPadding(0, 0, padding, 0);
    }

    public void setItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    /**
     * Replaces the current items with the array's strings in order. A null array throws during the
     * loop.
     */
    public void setItems(String[] strings) {
        if (!items.isEmpty()) {
            items.clear();
        }

        for (String text : strings) {
            items.add(text);
        }
    }

    public void setItems(List<String> texts) {
        if (!items.isEmpty()) {
            items.clear();
        }

        items.addAll(texts);
    }

    /**
     * Opens the popup 20dp right of the anchor's left edge. A call while it is already showing
     * does nothing.
     */
    public void showBelow(View anchor) {
        if (popupWindow.isShowing()) {
            return;
        }

        int padding = DensityUtil.dpToPx(context, 20.0F);
        popupWindow.showAsDropDown(anchor, padding, 0);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        // More than five items caps the height at six anchor heights. For example, an anchor 48px
        // tall with 8 items gives a popup 288px high. Five or fewer items wrap their content. The
        // width always matches the anchor.
        if (items.size() > 5) {
            popupWindow.update(anchor.getWidth(), anchor.getHeight() * 6);
        } else {
            popupWindow.update(anchor.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Opens the popup shifted 80dp left of the anchor and three anchor widths wide. A 100px-wide
     * anchor gives a 300px-wide popup.
     */
    public void showAtLeft(View anchor) {
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        int padding = DensityUtil.dpToPx(context, 80.0F);
        popupWindow.showAsDropDown(anchor, -padding, 0);
        popupWindow.update(anchor.getWidth() * 3, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void hide() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Reads `items` directly, so row count and text follow that list. Each row's id is its
     * position.
     */
    private final class MenuAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            convertView = LayoutInflater.from(context).inflate(R.layout.ppc_pomenu_item, null);
            TextView textView = (TextView) convertView.findViewById(R.id.textViews);
            textView.setText(items.get(position));
            return convertView;
        }
    }
}
