/*
 * Pages through GridViews that were built beforehand. A page's view is added to the container when
 * the pager instantiates it and removed when it is destroyed. The view itself serves as the page
 * key, so isViewFromObject is a plain identity check.
 */
package com.melderio.mischool.ui.chatui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.List;

/**
 * Pager over prebuilt GridViews.
 */
public class GridPagerAdapter extends PagerAdapter {
    private List<GridView> pages;

    public GridPagerAdapter(List<GridView> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same stored view that instantiateItem added, so the list must not change
        // while pages are shown.
        container.removeView(pages.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pages.get(position));
        // Returning the GridView itself as the key is what lets the identity check in
        // isViewFromObject match.
        return pages.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
