/*
 * Feeds a ViewPager from two parallel lists: the fragment at a position is that page, and the
 * string at the same position is its tab title. The page count comes from fragments, so titles
 * needs at least as many entries. As a FragmentStatePagerAdapter, it may destroy off-screen
 * fragments and keep only their saved state.
 */
package com.melderio.mischool.school.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

public class TabFragmentAdapter extends android.support.v4.app.FragmentStatePagerAdapter {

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
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

}
