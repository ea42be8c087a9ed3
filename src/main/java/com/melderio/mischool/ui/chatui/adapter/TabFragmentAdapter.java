package com.melderio.mischool.ui.chatui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.j;
import android.support.v4.app.n;
import android.view.ViewGroup;

import java.util.List;

/**
 * Titled fragment tabs. The page count comes from titles, so fragments needs at least as many
 * entries.
 */
public class TabFragmentAdapter extends n{

    private List<Fragment> fragments;

    private List<String> titles;

    public TabFragmentAdapter(j fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment a(int position) {
        return fragments.get(position);
    }

    @Override
    public int b() {
        return titles.size();
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
    }

    @Override
    public CharSequence c(int position) {
        // The modulo keeps the title index inside the list for any position.
        return titles.get(position % titles.size());
    }
}
