/*
 * Base fragment that keeps a public reference to its host activity. The reference is refreshed in
 * both onCreateView and onViewCreated, so subclasses can read it once view creation has started.
 */
package com.melderio.mischool.ui.chatui.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BaseFragment extends Fragment {
    /**
     * Holds whatever getActivity returned at the last view callback, and stays null until
     * onCreateView runs.
     */
    public Activity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = getActivity();
    }

}
