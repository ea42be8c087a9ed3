package com.melderio.mischool.ui.chatui.adapter;

import android.support.v4.view.ViewPager;
import android.support.v4.view.o;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.List;

/**
 * Pager over prebuilt GridViews; the container must be a ViewPager for the casts.
 */
public class GridPagerAdapter extends o {
    private List<GridView> pages;

    public GridPagerAdapter(List<GridView> pages) {
        this.pages = pages;
    }

    @Override
    public int b() {
        return pages.size();
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        ((ViewPager)container).removeView(pages.get(position));
    }

    @Override
    public Object a(ViewGroup container, int position) {
        ((ViewPager)container).addView(pages.get(position));
        return pages.get(position);
    }

    @Override
    public boolean a(View view, Object object) {
        // Pages are returned as the GridViews themselves, so comparing by identity matches a view
        // to its page.
        return view == object;
    }
}
