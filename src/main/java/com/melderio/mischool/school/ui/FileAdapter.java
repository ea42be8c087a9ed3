package com.melderio.mischool.school.ui;

import android.content.Context;
import android.view.ViewGroup;

import com.melderio.mischool.bean.ClassFileBean;
import com.jude.easyrecyclerview.a.a_2;
import com.jude.easyrecyclerview.a.c;

/**
 * Every row is a FileHolder; the adapter's mode is passed as the holder's position argument.
 */
public class FileAdapter extends c<ClassFileBean> {

    private OnFileActionListener listener;
    private int mode;

    public FileAdapter(Context context, int mode) {
        super(context);
        this.mode = mode;
    }

    @Override
    public a_2 a(ViewGroup parent, int viewType) {
        return new FileHolder(parent, mode, listener);
    }

    public void setListener(OnFileActionListener listener) {
        this.listener = listener;
    }

    public interface OnFileActionListener {


    }
}
