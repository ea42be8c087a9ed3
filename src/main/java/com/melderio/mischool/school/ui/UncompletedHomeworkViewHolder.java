/*
 * Binds a homework row that also shows submission progress. bindHomework fills the content,
 * creation time and course, using empty text for null or empty values. The bean's type then sets
 * the mode label. For type 0, the submit area shows the new-submission count over studentCount,
 * which HomeworkAdapter passes in at creation; type 1 hides that area.
 */
package com.melderio.mischool.school.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melderio.mischool.R;
import com.melderio.mischool.bean.ClassHomeworkBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class UncompletedHomeworkViewHolder extends BaseViewHolder<ClassHomeworkBean> {

    /**
     * These initializers run after super() returns, so itemView is already inflated from
     * item_homework_uncompleted when the views are looked up.
     */
    private TextView content = (TextView) itemView.findViewById(R.id.homework_content);
    private TextView date = (TextView) itemView.findViewById(R.id.homework_date);
    private TextView online = (TextView) itemView.findViewById(R.id.online);
    private TextView course = (TextView) itemView.findViewById(R.id.homework_course);
    private TextView submitNum = (TextView) itemView.findViewById(R.id.submit_num);
    private RelativeLayout submitLayout = (RelativeLayout) itemView.findViewById(R.id.submit_item);

    private HomeworkAdapter.HomeworkActionListener listener;

    private int studentCount;

    /**
     * studentCount comes before viewType in the parameter list, and HomeworkAdapter passes its
     * arguments in that order.
     */
    public UncompletedHomeworkViewHolder(ViewGroup parent, int studentCount,int viewType, HomeworkAdapter.HomeworkActionListener listener) {
        super(parent, R.layout.item_homework_uncompleted);
        this.listener = listener;
        this.studentCount = studentCount;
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

        String courseText = bean.getCourse();
        if (!TextUtils.isEmpty(courseText)) {
            course.setText(courseText);
        } else {
            course.setText("");
        }

        int type = bean.getType();
        if (type == 0) {
            online.setText("线上");
            submitLayout.setVisibility(View.VISIBLE);
            // For example, 12 new submissions in a class of 30 shows "12/30".
            submitNum.setText(bean.getNewSubmit()+"/"+studentCount);
        } else if (type == 1) {
            online.setText("线下");
            submitLayout.setVisibility(View.GONE);
        }
    }
}
