/*
 * Pairs a list of Fragments with a list of tab titles for a ViewPager through
 * FragmentStatePagerAdapter. The page count comes from titles, so fragments needs at least as many
 * entries as titles.
 */
package com.melderio.mischool.ui.chatui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class TabFragmentAdapter extends FragmentStatePagerAdapter{

    private List<Fragment> fragments;

    private List<String> titles;

    public TabFragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo wraps the position onto the titles: with 3 titles, position 5 gives title 2,
        // and positions below the count are returned unchanged.
        return titles.get(position % titles.size());
    }
}
