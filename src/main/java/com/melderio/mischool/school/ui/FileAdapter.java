/*
 * Lists class files in an EasyRecyclerView, building a FileHolder for every cell with this
 * adapter's mode and listener.
 */
package com.melderio.mischool.school.ui;

import android.content.Context;
import android.view.ViewGroup;

import com.melderio.mischool.bean.ClassFileBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class FileAdapter extends RecyclerArrayAdapter<ClassFileBean> {

    private OnFileActionListener listener;
    private int mode;

    public FileAdapter(Context context, int mode) {
        super(context);
        this.mode = mode;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // The listener is read when a cell is created, so a later setListener call reaches only
        // cells created after it.
        return new FileHolder(parent, mode, listener);
    }

    public void setListener(OnFileActionListener listener) {
        this.listener = listener;
    }

    public interface OnFileActionListener {


    }
}
