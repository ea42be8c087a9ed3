/*
 * Sends command 1022 with a class id and a status int; the status is also stored as the message
 * extra, widened to long.
 */
package com.melderio.mischool.school.classes;

import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.NetMessage;

public class ClassSettingRequest extends NetMessage {
    private long classId;
    private int status;

    public ClassSettingRequest(long classId, int status) {
        this.classId = classId;
        this.status = status;
        setExtra((long)status);
        setCommand(1022);
    }

    @Override
    public void writeFields(ByteStream writer) {
        super.writeFields(writer);
        writer.writeLong(classId);
        writer.writeInt(status);
    }
}
