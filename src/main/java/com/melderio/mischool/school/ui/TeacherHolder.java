/*
 * Binds one ClassMemberBean to a teacher row showing the name, a subject label and the avatar.
 */
package com.melderio.mischool.school.ui;

import android.view.ViewGroup;
import android.widget.TextView;

import com.melderio.mischool.R;
import com.melderio.mischool.bean.ClassMemberBean;
import com.melderio.mischool.ui.chatui.widget.CircleImageView;
import com.melderio.mischool.util.ImageUploader;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.squareup.picasso.Picasso;

public class TeacherHolder extends BaseViewHolder {

    private CircleImageView teacherIcon;
    private TextView teacherName;
    private TextView teacherCourse;
    private TeacherAdapter.OnTeacherActionListener listener;

    public TeacherHolder(ViewGroup parent, int viewType, TeacherAdapter.OnTeacherActionListener listener) {
        super(parent, R.layout.item_class_teacher);
        teacherIcon = (CircleImageView) itemView.findViewById(R.id.teacher_icon);
        teacherName = (TextView) itemView.findViewById(R.id.teacher_name);
        teacherCourse = (TextView) itemView.findViewById(R.id.teacher_course);
        this.listener = listener;
    }

    @Override
    public void setData(Object data) {
        bindTeacher((ClassMemberBean) data);
    }

    public void bindTeacher(ClassMemberBean bean){
        // The bean's course field supplies the displayed name, and folder plus the suffix 老师
        // supplies the label, so a folder of 数学 gives 数学老师.
        String tName = bean.getCourse();
        String tCourse = bean.getFolder()+"老师";
        String tIcon = bean.getAttach();

        teacherName.setText(tName);
        teacherCourse.setText(tCourse);
        // A null or empty path cancels any pending load and clears the image, so a recycled row
        // doesn't show the previous teacher's avatar, even when that load finishes late.
        if(tIcon != null && !tIcon.equals("")) {
            Picasso.with(getContext()).load(ImageUploader.getFullUrl(tIcon)).fit().into(teacherIcon);
        } else {
            Picasso.with(getContext()).cancelRequest(teacherIcon);
            teacherIcon.setImageDrawable(null);
        }

    }
}
