/*
 * Carries one homework score for command 1118: the constructor fixes the class, student and
 * homework ids and the score, and writeFields sends them after the base fields.
 */
package com.melderio.mischool.school.classes;

import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.NetMessage;

/**
 * After the base fields, the wire order is classId, studentId, homeworkId (all longs), then score
 * as an int.
 */
public class HomeworkRequest extends NetMessage {
    private long classId;
    private long studentId;
    private long homeworkId;
    private int score;

    /**
     * All four values are set here and there is no empty constructor or readFields override, so
     * instances are only built for sending.
     */
    public HomeworkRequest(long classId, long studentId, long homeworkId, int score) {
        this.classId = classId;
        this.studentId = studentId;
        this.homeworkId = homeworkId;
        this.score = score;
        this.setCommand(1118);
    }

    @Override
    public void writeFields(ByteStream os) {
        super.writeFields(os);

        os.writeLong(classId);
        os.writeLong(studentId);
        os.writeLong(homeworkId);
        os.writeInt(score);
    }


    public long getClassId() {
        return classId;
    }

    public long getHomeworkId() {
        return homeworkId;
    }

    public int getScore() {
        return score;
    }
}
