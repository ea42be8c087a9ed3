package com.melderio.mischool.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.melderio.mischool.util.DayCodeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the lock frequency tabs (every day, school days, weekend). Each page shows the seven
 * days as toggles; a tab sets its preset days, and toggling days reports which preset, if any,
 * the days now match.
 */
public class LockPagerAdapter extends PagerAdapter {
    /** Day masks of the tabs, bit n = day n, 0 = Sunday. */
    private static final int[] PRESETS = {127, 62, 65};
    /** Days in the order shown, Monday first. */
    private static final int[] SHOWN_DAYS = {1, 2, 3, 4, 5, 6, 0};
    private static final String[] DAY_NAMES = {"日", "一", "二", "三", "四", "五", "六"};

    private final Context context;
    private final List<String> titles;
    private final List<LinearLayout> pages = new ArrayList<>();
    private int dayFlags;
    private OnDayChangedListener listener;

    public interface OnDayChangedListener {
        /** position: the matching tab 0..2, or -1 when the days match none. */
        void onDayChanged(int position);
    }

    public LockPagerAdapter(Context context, List<String> titles, int dayFlags) {
        this.context = context;
        this.titles = titles;
        this.dayFlags = dayFlags;
    }

    public void setOnDayChangedListener(OnDayChangedListener listener) {
        this.listener = listener;
    }

    /** The days picked, as day codes (0 = Sunday) in ascending order. */
    public ArrayList<Integer> getSelectedDays() {
        return DayCodeUtils.toDayList(dayFlags);
    }

    /** Sets the preset days of a tab. */
    public void selectFrequency(int position) {
        if (position >= 0 && position < PRESETS.length) {
            dayFlags = PRESETS[position];
            refreshPages();
        }
    }

    private void refreshPages() {
        for (LinearLayout page : pages) {
            for (int i = 0; i < SHOWN_DAYS.length; i++) {
                ((CheckBox) page.getChildAt(i)).setChecked((dayFlags & (1 << SHOWN_DAYS[i])) != 0);
            }
        }
    }

    private void toggleDay(int day, boolean checked) {
        dayFlags = checked ? dayFlags | (1 << day) : dayFlags & ~(1 << day);
        refreshPages();
        if (listener != null) {
            int match = -1;
            for (int i = 0; i < PRESETS.length; i++) {
                if (PRESETS[i] == dayFlags) {
                    match = i;
                }
            }
            listener.onDayChanged(match);
        }
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LinearLayout page = new LinearLayout(context);
        for (final int day : SHOWN_DAYS) {
            final CheckBox box = new CheckBox(context);
            box.setText(DAY_NAMES[day]);
            box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleDay(day, box.isChecked());
                }
            });
            page.addView(box, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        pages.add(page);
        refreshPages();
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        pages.remove(object);
        container.removeView((View) object);
    }
}
