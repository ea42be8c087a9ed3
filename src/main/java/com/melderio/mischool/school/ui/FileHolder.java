/*
 * Binds one class file entry to a list row, showing its folder name and creation time as plain
 * text.
 */
package com.melderio.mischool.school.ui;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melderio.mischool.R;
import com.melderio.mischool.bean.ClassFileBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class FileHolder extends BaseViewHolder {

    private TextView fileName;
    private TextView fileDate;
    private FileAdapter.OnFileActionListener listener;

    private int mode;

    public FileHolder(ViewGroup parent, int mode, FileAdapter.OnFileActionListener listener) {
        super(parent, R.layout.item_document_list);
        fileName = (TextView) itemView.findViewById(R.id.file_name);
        fileDate = (TextView) itemView.findViewById(R.id.file_date);
        this.listener = listener;
        this.mode = mode;
    }

    @Override
    public void setData(Object data) {
        bindFile((ClassFileBean) data);
    }

    public void bindFile(final ClassFileBean bean){
        String name = bean.getFolder();
        // Empty or null values are written as empty text, so a recycled row doesn't keep the
        // previous file's name.
        if(!TextUtils.isEmpty(name)) fileName.setText(name);
        else fileName.setText("");

        // The creation time is shown exactly as the bean's string, with no parsing or
        // reformatting.
        String date = bean.getCreateTime();
        if(!TextUtils.isEmpty(date)) fileDate.setText(date);
        else fileDate.setText("");

    }
}
