/*
 * Lists a class's teachers in an EasyRecyclerView, building a TeacherHolder for each cell with the
 * view type and the listener set so far.
 */
package com.melderio.mischool.school.ui;

import android.content.Context;
import android.view.ViewGroup;

import com.melderio.mischool.bean.ClassMemberBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class TeacherAdapter extends RecyclerArrayAdapter<ClassMemberBean> {

    private OnTeacherActionListener listener;

    public TeacherAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new TeacherHolder(parent, viewType, listener);
    }

    /**
     * Holders keep the listener they were built with, so call this before cells are created.
     */
    public void setListener(OnTeacherActionListener listener) {
        this.listener = listener;
    }

    public interface OnTeacherActionListener {


    }
}
