package com.melderio.mischool.school.classes;

import com.melderio.mischool.bean.ClassAttendanceBean;

import java.util.List;

/**
 * Attendance requests: a batch of records saved under one id, or a list query built from one
 * record and an action code.
 */
public interface ClassDataSink {
    boolean saveItems(long id, List<ClassAttendanceBean> items);

    boolean requestAttendanceList(int action, ClassAttendanceBean item);
}
