package com.melderio.mischool.school.classes;

import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.NetMessage;

/**
 * Asks for the notice list of one class.
 */
public class ClassNoticeCommentRequest extends NetMessage {

    private long classId;
    private long rid;
    private String date;

    public ClassNoticeCommentRequest(long classId, long rid, String date) {
        this.classId = classId;
        this.rid = rid;
        this.date = date;
        setCommand(1132);
    }

    @Override
    public void writeFields(ByteStream writer) {
        super.writeFields(writer);
        // The wire order is classId, date, rid, so date comes before rid, unlike the constructor.
        writer.writeLong(classId);
        writer.writeString(date);
        writer.writeLong(rid);
    }
}
