/*
 * Outgoing class operations that ClassManager implements. There, each method encodes one request
 * and returns whether send accepted it, and transferHeadTeacher and removeMember also store their
 * request for sequence matching.
 */
package com.melderio.mischool.school.classes;

import com.melderio.mischool.bean.ClassBean;
import com.melderio.mischool.bean.ClassJoinBean;

public interface ClassRequests {

    boolean transferHeadTeacher(long classId, long userId);

    boolean removeMember(long classId, long memberId, String note);

    boolean saveClass(ClassBean classBean);

    boolean saveJoin(ClassJoinBean join);


    boolean searchSchools(String keyword);

    boolean requestClassMembers(long classId, int status);

    boolean requestClassList(long userId, int state);


}
