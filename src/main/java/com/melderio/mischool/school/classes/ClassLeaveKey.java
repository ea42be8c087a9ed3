/*
 * Holds a class id and a student id and writes both after the base fields.
 * ClassLeaveSync.onLeaveDeleteRsp reads them through the getters and deletes the stored leave
 * whose Cid and Rid match them.
 */
package com.melderio.mischool.school.classes;

import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.NetMessage;

public class ClassLeaveKey extends NetMessage {

    private long classId;
    private long studentId;

    @Override
    public void writeFields(ByteStream bs) {
        super.writeFields(bs);
        bs.writeLong(classId);
        bs.writeLong(studentId);
    }

    public long getClassId() {
        return this.classId;
    }

    public long getStudentId() {
        return this.studentId;
    }
}
