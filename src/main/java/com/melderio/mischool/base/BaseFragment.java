/*
 * Base for the tab fragments: createFragment maps a tab index to a concrete fragment, and onAttach
 * keeps the hosting BaseActivity for toasts and calls initViews.
 */
package com.melderio.mischool.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.melderio.mischool.mine.MineFragment;
import com.melderio.mischool.nio.ConnectionDisconnectEvent;
import com.melderio.mischool.school.ui.ClassFragment;
import com.melderio.mischool.ui.chatui.ui.fragment.ChatFragment;
import com.melderio.mischool.ui.view.MessageBar;
import com.kaopiz.kprogresshud.KProgressHUD;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends Fragment {

    protected BaseActivity activity;
    private KProgressHUD progressHud;

    protected abstract void initViews();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Index 0 gives ClassFragment, 1 ChatFragment and 2 MineFragment; any other value returns
     * null.
     */
    public static BaseFragment createFragment(int index) {
        BaseFragment fragment = null;
        switch (index) {
            case 0:
                fragment = new ClassFragment();
                break;
            case 1:
                fragment = new ChatFragment();
                break;
            case 2:
                fragment = new MineFragment();
                break;
        }
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // activity is set and initViews called only when the host is a BaseActivity. This happens
        // in onAttach, before onCreate and onCreateView, so the fragment's view does not yet
        // exist; activity is null again after onDetach.
        if (context instanceof BaseActivity) {
            activity = (BaseActivity) context;
            initViews();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    public void showToast(String msg) {
        MessageBar.show(activity, msg, 0).animateIn();
    }

    public void dismissProgress() {
        if (progressHud != null)
            progressHud.dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyDisconnect(ConnectionDisconnectEvent event) {
        if (progressHud != null && progressHud.isShowing()) {
            dismissProgress();
            showToast("加载超时，请重试");
        }

    }
}
