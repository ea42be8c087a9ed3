/*
 * Outgoing class file calls: a list query by class, folder and name, and an upload or delete
 * action on one file.
 */
package com.melderio.mischool.school.classes;

import com.melderio.mischool.bean.ClassFileBean;

public interface ClassFileService {
    boolean requestFileList(long classId, long folderId, String fileName);

    boolean updateClassFile(int action, ClassFileBean file);
}
