package com.melderio.mischool.schoolbehave.b;

import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.NetMessage;

public class DeleteBehaveRequest extends NetMessage {

    private long classId;
    private String category;
    private String subject;
    private long recordId;

    public DeleteBehaveRequest(long classId, String category, String subject, long recordId) {
        this.classId = classId;
        this.category = category;
        this.subject = subject;
        this.recordId = recordId;
        setCommand(0x4ca);
    }

    @Override
    public void writeFields(ByteStream byteStream) {
        super.writeFields(byteStream);
        // Wire layout after the base fields is class id, category, subject, then record id. Keep
        // this order matched with the receiver.
        byteStream.writeLong(classId);
        byteStream.writeString(category);
        byteStream.writeString(subject);
        byteStream.writeLong(recordId);
    }
}
