package com.melderio.mischool.school.classes;

import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.NetMessage;

/**
 * Asks for a class's homework list; it is tagged with command 1112.
 */
public class ClassHomeworkSaveReq extends NetMessage {

    private long classId;
    private long homeworkId;
    private String info;
    private int homeworkType;

    public ClassHomeworkSaveReq(long classId, long homeworkId, int homeworkType, String info) {
        this.classId = classId;
        this.homeworkId = homeworkId;
        this.info = info;
        this.homeworkType = homeworkType;

        setCommand(1112);
    }

    @Override
    public void writeFields(ByteStream bs) {
        super.writeFields(bs);
        // Fields go on the wire as classId, info, homeworkId, homeworkType, and the server reads
        // them in that order.
        bs.writeLong(this.classId);
        bs.writeString(this.info);
        bs.writeLong(this.homeworkId);
        bs.writeInt(this.homeworkType);
    }
}
