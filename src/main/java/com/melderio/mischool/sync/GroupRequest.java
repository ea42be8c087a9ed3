/*
 * Asks for one group's details. After the base fields, the body is the group id, and the
 * constructor sets command 840. SyncManager.requestGroupDetail sends it.
 */
package com.melderio.mischool.sync;

import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.NetMessage;

public class GroupRequest extends NetMessage {
    private long groupId;

    public GroupRequest(long groupId) {
        this.groupId = groupId;
        setCommand(840);
    }

    @Override
    public void writeFields(ByteStream stream) {
        super.writeFields(stream);
        stream.writeLong(groupId);
    }
}
