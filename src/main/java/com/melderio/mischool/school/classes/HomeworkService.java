/*
 * Outgoing homework calls: an action on one homework bean, a list query by class, homework id,
 * type and info, saving one student's score, and a submission list query.
 */
package com.melderio.mischool.school.classes;

import com.melderio.mischool.bean.ClassHomeworkBean;

public interface HomeworkService {
    boolean updateHomework(int action, ClassHomeworkBean homework);

    boolean requestHomeworkList(long classId, long homeworkId, int homeworkType, String info);

    boolean saveHomeworkScore(long classId, long studentId, long homeworkId, int score);

    boolean requestSubmissionList(long classId, long userId, long homeworkId, long submitId, String content);
}
