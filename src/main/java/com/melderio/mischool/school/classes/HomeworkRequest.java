package com.melderio.mischool.school.classes;

import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.NetMessage;

/**
 * After the base fields, the wire order is classId, studentId, homeworkId (all longs), then status
 * as an int.
 */
public class HomeworkRequest extends NetMessage {
    private long classId;
    private long studentId;
    private long homeworkId;
    private int status;

    public HomeworkRequest(long classId, long studentId, long homeworkId, int status) {
        this.classId = classId;
        this.studentId = studentId;
        this.homeworkId = homeworkId;
        this.status = status;
        this.setCommand(1118);
    }

    @Override
    public void writeFields(ByteStream os) {
        super.writeFields(os);

        os.writeLong(classId);
        os.writeLong(studentId);
        os.writeLong(homeworkId);
        os.writeInt(status);
    }


    public long getClassId() {
        return classId;
    }

    public long getHomeworkId() {
        return homeworkId;
    }

    public int getStatus() {
        return status;
    }
}
