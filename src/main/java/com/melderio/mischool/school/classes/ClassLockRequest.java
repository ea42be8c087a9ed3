/*
 * Sends command 1094 with a class id followed by a state int, both written after the base fields.
 */
package com.melderio.mischool.school.classes;

import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.NetMessage;

public class ClassLockRequest extends NetMessage {
    private long classId;
    private int state;

    public ClassLockRequest(long classId, int state) {
        this.classId = classId;
        this.state = state;
        setCommand(1094);
    }

    @Override
    public void writeFields(ByteStream writer) {
        super.writeFields(writer);
        writer.writeLong(classId);
        writer.writeInt(state);
    }
}
