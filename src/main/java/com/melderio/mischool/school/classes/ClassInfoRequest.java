/*
 * Asks about one class by sending command 1008 with the class id as a single long after the base
 * fields.
 */
package com.melderio.mischool.school.classes;

import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.NetMessage;

public class ClassInfoRequest extends NetMessage {

    private long classId;

    public ClassInfoRequest(long classId) {
        this.classId = classId;
        setCommand(1008);
    }

    @Override
    public void writeFields(ByteStream writer) {
        super.writeFields(writer);
        writer.writeLong(classId);
    }
}
