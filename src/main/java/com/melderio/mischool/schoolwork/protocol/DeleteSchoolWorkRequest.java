/*
 * Outgoing message carrying a class id, teacher name, subject and work id under a fixed command
 * code; writeFields appends them after whatever the base class writes.
 */
package com.melderio.mischool.schoolwork.protocol;

import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.NetMessage;

public class DeleteSchoolWorkRequest extends NetMessage {

    private long classId;
    private String teacherName;
    private String subject;
    private long workId;

    public DeleteSchoolWorkRequest(long classId, String teacherName, String subject, long workId) {
        this.classId = classId;
        this.teacherName = teacherName;
        this.subject = subject;
        this.workId = workId;
        setCommand(1236);
    }

    @Override
    public void writeFields(ByteStream out) {
        // The base class's fields go first, then the four fields in the fixed order the receiver
        // reads them.
        super.writeFields(out);
        out.writeLong(classId);
        out.writeString(teacherName);
        out.writeString(subject);
        out.writeLong(workId);
    }
}
