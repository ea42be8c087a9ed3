/*
 * Feeds join and leave requests to an EasyRecyclerView list, building a JoinRequestHolder for
 * every cell. Each holder gets the mode, the context used for string formatting and the current
 * listener.
 */
package com.melderio.mischool.school.ui;

import android.content.Context;
import android.view.ViewGroup;

import com.melderio.mischool.bean.ClassJoinBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class ClassJoinAdapter extends RecyclerArrayAdapter<ClassJoinBean> {

    private int mode;
    private OnJoinActionListener listener;
    private Context context;

    public ClassJoinAdapter(Context context, int mode) {
        super(context);
        this.context = context;
        this.mode = mode;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // The listener is copied into each holder here, so setListener must run before cells are
        // created.
        return new JoinRequestHolder(parent, mode, context, listener);
    }

    public void setListener(OnJoinActionListener listener) {
        this.listener = listener;
    }

    public interface OnJoinActionListener {

        /**
         * agree is 0 for accept and 1 for refuse, the same values JoinRequestHolder reads back
         * from the bean.
         */
        void onJoinAction(int position, int agree);
    }
}
