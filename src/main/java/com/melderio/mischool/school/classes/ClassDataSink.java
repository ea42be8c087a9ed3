package com.melderio.mischool.school.classes;

import com.melderio.mischool.bean.ClassAttendanceBean;

import java.util.List;

/**
 * Storage for attendance records: a batch under one id, or a single record with an action code.
 */
public interface ClassDataSink {
    boolean saveItems(long id, List<ClassAttendanceBean> items);

    boolean saveItem(int action, ClassAttendanceBean item);
}
