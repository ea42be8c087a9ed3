/*
 * Supplies notice items to an EasyRecyclerView list, building each row as a NoticeViewHolder that
 * receives the adapter's fixed mode and whichever action listener is set at that moment.
 */
package com.melderio.mischool.school.ui;

import android.content.Context;
import android.view.ViewGroup;

import com.melderio.mischool.bean.ClassNoticeBean;

public class ClassNoticeAdapter extends com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter<ClassNoticeBean> {

    private int mode;
    private OnNoticeActionListener listener;

    public ClassNoticeAdapter(Context context, int mode) {
        super(context);
        this.mode = mode;
    }

    @Override
    public com.jude.easyrecyclerview.adapter.BaseViewHolder OnCreateViewHolder(ViewGroup viewGroup, int i) {
        return new NoticeViewHolder(viewGroup, mode, listener);
    }

    /**
     * Holders copy the listener at creation, so call this before the list builds rows; rows built
     * earlier keep the old value, possibly null.
     */
    public void setListener(OnNoticeActionListener listener) {
        this.listener = listener;
    }

    public interface OnNoticeActionListener {
        void onNoticeAction(int adapterPosition, int action);
    }
}
