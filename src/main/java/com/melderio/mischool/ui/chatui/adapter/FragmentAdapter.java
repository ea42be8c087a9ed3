/*
 * Serves a fixed list of Fragments to a ViewPager through FragmentPagerAdapter, returning the
 * fragment at each index; a null list reports zero pages.
 */
package com.melderio.mischool.ui.chatui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class FragmentAdapter extends FragmentPagerAdapter{
    ArrayList<Fragment> fragments;

    public FragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the same stored instance each time it is asked for a position.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.size(): 0;
    }

}
