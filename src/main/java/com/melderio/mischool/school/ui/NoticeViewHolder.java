/*
 * Binds one ClassNoticeBean into a notice row for the easyrecyclerview list: the date, the content
 * text and an optional delete icon. The icon is shown when mode is 1 or when the notice's name
 * equals the teacher name of the class that was current when the holder was built. Tapping it
 * sends the holder's data position and action 0 to the listener the adapter passed in.
 */
package com.melderio.mischool.school.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melderio.mischool.R;
import com.melderio.mischool.bean.ClassBean;
import com.melderio.mischool.bean.ClassNoticeBean;
import com.melderio.mischool.school.CurrentClassManager;

public class NoticeViewHolder extends com.jude.easyrecyclerview.adapter.BaseViewHolder {
    /**
     * These initializers run after the super constructor has inflated the layout, so itemView is
     * already set.
     */
    private TextView noticeValue = (TextView) itemView.findViewById(R.id.notice_value);
    private TextView noticeDate = (TextView) itemView.findViewById(R.id.notice_date_tv);

    private ImageView deleteIcon = (ImageView) itemView.findViewById(R.id.delete_icon);

    private int mode;
    private ClassNoticeAdapter.OnNoticeActionListener listener;
    private ClassBean currentClass;

    public NoticeViewHolder(ViewGroup parent, int mode, ClassNoticeAdapter.OnNoticeActionListener listener) {
        super(parent, R.layout.item_notice_list);
        this.listener = listener;
        this.mode = mode;
        // Read once per holder, so a class change after holders exist is not seen until new
        // holders are created.
        currentClass = CurrentClassManager.getInstance().getCurrentClass();
    }

    @Override
    public void setData(Object o) {
        bindNotice((ClassNoticeBean) o);
    }

    public void bindNotice(final ClassNoticeBean noticeBean) {
        String date = noticeBean.getDate();
        // Null or empty dates are set to an empty string so a recycled row does not keep the
        // previous notice's date.
        if (!TextUtils.isEmpty(date)) {
            noticeDate.setText(date);
        } else {
            noticeDate.setText("");
        }

        String content = noticeBean.getContent();
        if (!TextUtils.isEmpty(content)) {
            noticeValue.setText(content);
        } else {
            noticeValue.setText("");
        }

        boolean teacherPublish = false;
        if (currentClass != null) {
            String teacherName = currentClass.getTeacherName();
            // A null teacher name never matches, so only mode 1 can then show the icon.
            if (teacherName != null && teacherName.equals(noticeBean.getName())) {
                teacherPublish = true;
            }
        }

        if (mode == 1 || teacherPublish) {
            deleteIcon.setVisibility(View.VISIBLE);
            deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when tapped, not when bound, so it follows later
                    // changes to the list.
                    listener.onNoticeAction(getDataPosition(), 0);
                }
            });
        } else {
            // GONE also removes the icon's space, which matters because rows are recycled between
            // both cases.
            deleteIcon.setVisibility(View.GONE);
        }
    }
}
