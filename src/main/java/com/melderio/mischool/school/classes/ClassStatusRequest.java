/*
 * Builds command 1006; both body values are fixed at construction and written after the base
 * fields.
 */
package com.melderio.mischool.school.classes;

import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.NetMessage;

/**
 * Sends a user id and a status int, in that order.
 */
public class ClassStatusRequest extends NetMessage {

    private long userId;
    private int status;

    public ClassStatusRequest(long userId, int status) {
        this.userId = userId;
        this.status = status;
        setCommand(1006);
    }

    @Override
    public void writeFields(ByteStream writer) {
        super.writeFields(writer);
        writer.writeLong(userId);
        writer.writeInt(status);
    }
}
