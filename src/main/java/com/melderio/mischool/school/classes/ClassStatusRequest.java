package com.melderio.mischool.school.classes;

import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.NetMessage;

/**
 * Sends a class id and a status int, in that order.
 */
public class ClassStatusRequest extends NetMessage {

    private long classId;
    private int status;

    public ClassStatusRequest(long classId, int status) {
        this.classId = classId;
        this.status = status;
        setCommand(1006);
    }

    @Override
    public void writeFields(ByteStream writer) {
        super.writeFields(writer);
        writer.writeLong(classId);
        writer.writeInt(status);
    }
}
