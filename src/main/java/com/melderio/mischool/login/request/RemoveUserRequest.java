package com.melderio.mischool.login.request;

import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.NetMessage;

/**
 * Asks for the given user's details; the reply is a ContactDetailResponse (118).
 */
public class RemoveUserRequest extends NetMessage {

    private long userId;

    public RemoveUserRequest(long userId) {
        this.userId = userId;
        setCommand(117);
    }

    @Override
    public void writeFields(ByteStream buffer) {
        super.writeFields(buffer);
        buffer.writeLong(userId);
    }
}
