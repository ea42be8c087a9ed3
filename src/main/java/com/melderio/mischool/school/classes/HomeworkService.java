package com.melderio.mischool.school.classes;

import com.melderio.mischool.bean.ClassHomeworkBean;

public interface HomeworkService {
    boolean updateHomework(int action, ClassHomeworkBean homework);

    boolean requestHomeworkList(long classId, long homeworkId, int homeworkType, String info);

    boolean queryHomeworkStatus(long classId, long studentId, long homeworkId, int status);

    /**
     * The argument order here is homeworkId then studentId, the reverse of queryHomeworkStatus.
     */
    boolean submitHomeworkComment(long classId, long homeworkId, long studentId, long user, String comment);
}
