/*
 * Supplies lock items to an EasyRecyclerView list, building each row as a ClassLockViewHolder that
 * receives the adapter's fixed mode and whichever switch listener is set when the row is made.
 */
package com.melderio.mischool.school.ui;

import android.content.Context;
import android.view.ViewGroup;

import com.melderio.mischool.bean.ClassLockBean;

public class ClassLockAdapter extends com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter<ClassLockBean> {

    private int mode;
    private OnLockSwitchListener listener;

    public ClassLockAdapter(Context context, int mode) {
        super(context);
        this.mode = mode;
    }

    @Override
    public com.jude.easyrecyclerview.adapter.BaseViewHolder OnCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ClassLockViewHolder(viewGroup, mode, listener);
    }

    /**
     * Each holder copies the listener when it is built, so set it before the list creates rows;
     * rows made earlier keep the previous value, possibly null.
     */
    public void setListener(OnLockSwitchListener listener) {
        this.listener = listener;
    }

    public interface OnLockSwitchListener {
        void onLockChanged(int adapterPosition, int checked);
    }
}
