/*
 * Builds the seven dates of one Monday-to-Sunday week from a supplied Calendar and shows each as a
 * centred day-of-month label. The constructor runs buildWeekDates once, which moves the passed
 * Calendar itself to that week's Monday and then seven days on, so the caller's Calendar ends up
 * on the following Monday. getView makes a fresh white LinearLayout holding one TextView per
 * position, with Saturday and Sunday in grey and the other days in black.
 */
package com.melderio.mischool.ui.calendartable;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarAdapter extends BaseAdapter {

    private Context context;
    private List<Date> dates;
    private Calendar calendar = Calendar.getInstance();

    public CalendarAdapter(Context context, Calendar calendar) {
        this.context = context;
        // The Calendar is kept by reference, not copied, so the shifts in buildWeekDates change
        // the caller's object: a Wednesday input ends on the next Monday.
        this.calendar = calendar;
        this.resources = this.context.getResources();
        // The list is built once here and never rebuilt, so getCount is always 7.
        this.dates = this.buildWeekDates();
    }

    /**
     * DAY_OF_WEEK runs Sunday=1 to Saturday=7, so moving back (day + 5) mod 7 days lands on the
     * Monday of the same week: Wednesday (4) moves back 2 days, while Sunday (1) moves back 6 days.
     */
    private List<Date> buildWeekDates() {
        // 获取当前周信息
        int currentWeekDay = calendar.get(Calendar.DAY_OF_WEEK);
        // 设置到本周的第一天
        calendar.add(Calendar.DAY_OF_MONTH, -((currentWeekDay + 5) % 7));
        List<Date> weekDates = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            // getTime returns a new Date for the current instant, so the add on the next line does
            // not alter entries already stored.
            weekDates.add(this.calendar.getTime());
            this.calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return weekDates;
    }

    @Override
    public int getCount() {
        return this.dates.size();
    }

    @Override
    public Object getItem(int position) {
        return this.dates.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private Resources resources;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new layout is built on every call, so convertView is never used.
        LinearLayout ll = new LinearLayout(this.context);
        ll.setGravity(android.view.Gravity.CENTER);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setBackgroundColor(Color.WHITE);

        Date date = (Date) this.getItem(position);
        // A separate Calendar in the default time zone reads the fields without touching the
        // shared calendar field.
        Calendar cTemp = Calendar.getInstance();
        cTemp.setTime(date);

        int nYear = cTemp.get(Calendar.YEAR);
        int nMonth = cTemp.get(Calendar.MONTH);
        int nDay = cTemp.get(Calendar.DAY_OF_MONTH);
        int week = cTemp.get(Calendar.DAY_OF_WEEK);

        TextView tv = new TextView(this.context);
        tv.setGravity(android.view.Gravity.CENTER);
        tv.setPadding(10, 15, 10, 15);

        // DAY_OF_WEEK 1 is Sunday and 7 is Saturday.
        if (week == 1 || week == 7) {
            // 周末
            tv.setTextColor(Color.GRAY);
        } else {
                tv.setTextColor(Color.BLACK);
        }

        tv.setText(String.valueOf(nDay));
        ll.addView(tv);


        return ll;
    }

}
