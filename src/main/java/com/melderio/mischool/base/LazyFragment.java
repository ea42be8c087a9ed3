package com.melderio.mischool.base;

import android.os.Bundle;

/**
 * lazyLoad() runs once setUserVisibleHint and onActivityCreated have marked the fragment as created and visible, in
 * either order.
 */
public abstract class LazyFragment extends BaseFragment {
    protected boolean created;
    protected boolean visibleToUser;
    protected boolean loaded;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.visibleToUser = isVisibleToUser;
        loadIfVisible(false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        this.created = true;
        loadIfVisible(false);
    }

    // 可见且已创建时加载一次，forceReload 为 true 时允许重复加载
    protected void loadIfVisible(boolean forceReload) {
        if(!visibleToUser || !created || (loaded && !forceReload)) return;

        lazyLoad();

        // Set only after lazyLoad() returns, so a throwing load is tried again on the next call.
        loaded = true;
    }

    public abstract void lazyLoad();
}
