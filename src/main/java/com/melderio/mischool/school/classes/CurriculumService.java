/*
 * Outgoing curriculum calls: uploading one curriculum and asking for one class's curriculum.
 */
package com.melderio.mischool.school.classes;

import com.melderio.mischool.bean.ClassCurriculumBean;

public interface CurriculumService {
    boolean uploadCurriculum(ClassCurriculumBean curriculum);

    boolean requestCurriculum(long classId);
}
