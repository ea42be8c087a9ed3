/*
 * Fills a grid with cells inflated from one layout, each taking the icon and title at the same
 * index. A capped count badge appears only on the cell at position 2, and only while the count is
 * positive.
 */
package com.melderio.mischool.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melderio.mischool.R;

/**
 * Class function grid: an icon and a title per cell; the leave cell (2) carries a count badge.
 */
public class FunctionGridAdapter extends BaseAdapter {
    private static final int BADGE_POSITION = 2;
    private final Context context;
    private final String[] titles;
    private final int[] icons;
    private int badgeCount;

    public FunctionGridAdapter(Context context, String[] titles, int[] icons) {
        this.context = context;
        this.titles = titles;
        this.icons = icons;
    }

    /**
     * The count is only stored; cells show it when they are next drawn.
     */
    public void setBadgeCount(int badgeCount) {
        this.badgeCount = badgeCount;
    }

    @Override
    public int getCount() {
        // Cells run to the shorter array, so an extra title or icon is left out rather than read
        // past the end.
        return Math.min(titles.length, icons.length);
    }

    @Override
    public Object getItem(int position) {
        return titles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_function_item, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.function_icon)).setImageResource(icons[position]);
        ((TextView) convertView.findViewById(R.id.function_title)).setText(titles[position]);
        TextView badge = (TextView) convertView.findViewById(R.id.function_badge);
        boolean showBadge = position == BADGE_POSITION && badgeCount > 0;
        // Recycled cells keep their last visibility, so visibility is set on every bind. The text
        // is set even when the badge is hidden: 150 gives 99+ and 7 gives 7.
        badge.setVisibility(showBadge ? View.VISIBLE : View.GONE);
        badge.setText(badgeCount > 99 ? "99+" : String.valueOf(badgeCount));
        return convertView;
    }
}
