package com.melderio.mischool.sync;

import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.NetMessage;

/**
 * Body after the base fields: userId, type and lastId, in that order.
 */
public class GroupListRequest extends NetMessage {
    private long userId;
    private int type;
    private long lastId;

    public GroupListRequest(long userId, int type, long lastId) {
        this.userId = userId;
        this.type = type;
        this.lastId = lastId;
        // Each request class sets its own fixed command in the constructor.
        this.setCommand(832);
    }

    @Override
    public void writeFields(ByteStream stream) {
        super.writeFields(stream);
        stream.writeLong(userId);
        stream.writeInt(type);
        stream.writeLong(lastId);
    }
}
