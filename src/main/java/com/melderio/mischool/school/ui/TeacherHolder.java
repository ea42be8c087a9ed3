package com.melderio.mischool.school.ui;

import android.view.ViewGroup;
import android.widget.TextView;

import com.melderio.mischool.R;
import com.melderio.mischool.bean.ClassMemberBean;
import com.melderio.mischool.ui.chatui.widget.CircleImageView;
import com.melderio.mischool.util.ImageUploader;
import com.jude.easyrecyclerview.a.a_2;
import com.squareup.picasso.Picasso;

/**
 * Row with a teacher's name, the subject followed by "老师", and an avatar.
 */
public class TeacherHolder extends a_2 {

    private CircleImageView teacherIcon;
    private TextView teacherName;
    private TextView teacherCourse;
    private TeacherAdapter.OnTeacherActionListener listener;

    public TeacherHolder(ViewGroup parent, int texture, TeacherAdapter.OnTeacherActionListener listener) {
        super(parent, R.layout.item_class_teacher);
        teacherIcon = (CircleImageView) a.findViewById(R.id.teacher_icon);
        teacherName = (TextView) a.findViewById(R.id.teacher_name);
        teacherCourse = (TextView) a.findViewById(R.id.teacher_course);
        this.listener = listener;
    }

    @Override
    public void b(Object data) {
        bindTeacher((ClassMemberBean) data);
    }

    public void bindTeacher(ClassMemberBean bean){
        String tName = bean.getName();
        // For example, info "数学" shows "数学老师".
        String tCourse = bean.getInfo()+"老师";
        String tIcon = bean.getIcon();

        teacherName.setText(tName);
        teacherCourse.setText(tCourse);
        // A null or empty icon starts no image load.
        if(tIcon != null && !tIcon.equals("")) {
            Picasso.a(y()).a(ImageUploader.toUrl(tIcon)).a().a(teacherIcon);
        }

    }
}
