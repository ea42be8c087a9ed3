package com.melderio.mischool.ui.chatui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.j;
import android.support.v4.app.m;

import java.util.ArrayList;

/**
 * Serves a fixed list of fragments by index.
 */
public class FragmentAdapter extends m{
    ArrayList<Fragment> fragments;

    public FragmentAdapter(j fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment a(int position) {
        return fragments.get(position);
    }

    @Override
    public int b() {
        // A null list counts as zero pages.
        return fragments != null ? fragments.size(): 0;
    }

}
