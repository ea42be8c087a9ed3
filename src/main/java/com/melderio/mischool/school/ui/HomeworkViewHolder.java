/*
 * Binds one homework row. setData hands the bean to bindHomework, which fills the content,
 * creation time and course. Null or empty values become empty text so that a recycled row does not
 * keep old text. The bean's type then picks the mode label and shows the info icon.
 */
package com.melderio.mischool.school.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melderio.mischool.R;
import com.melderio.mischool.bean.ClassHomeworkBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class HomeworkViewHolder extends BaseViewHolder<ClassHomeworkBean> {

    /**
     * These initializers run after super() returns, so itemView is already inflated from
     * item_homework_view when the views are looked up.
     */
    private TextView content = (TextView) itemView.findViewById(R.id.homework_content);
    private TextView date = (TextView) itemView.findViewById(R.id.homework_date);
    private TextView online = (TextView) itemView.findViewById(R.id.online);
    private TextView course = (TextView) itemView.findViewById(R.id.homework_course);
    private ImageView infoIcon = (ImageView) itemView.findViewById(R.id.info_icon);

    private HomeworkAdapter.HomeworkActionListener listener;

    public HomeworkViewHolder(ViewGroup parent, int viewType, HomeworkAdapter.HomeworkActionListener listener) {
        super(parent, R.layout.item_homework_view);
        this.listener = listener;
    }

    @Override
    public void setData(ClassHomeworkBean object) {
        bindHomework(object);
    }

    public void bindHomework(ClassHomeworkBean bean) {
        String contentText = bean.getContent();
        if (!TextUtils.isEmpty(contentText)) {
            content.setText(contentText);
        } else {
            content.setText("");
        }

        String dateText = bean.getCreateTime();
        if (!TextUtils.isEmpty(dateText)) {
            date.setText(dateText);
        } else {
            date.setText("");
        }

        int type = bean.getType();
        // Only types 0 and 1 change the mode label and the info icon.
        if (type == 0) {
            online.setText("线上");
            infoIcon.setVisibility(View.VISIBLE);
        } else if (type == 1) {
            online.setText("线下");
            infoIcon.setVisibility(View.VISIBLE);
        }

        String courseText = bean.getCourse();
        if (!TextUtils.isEmpty(courseText)) {
            course.setText(courseText);
        } else {
            course.setText("");
        }
    }
}
