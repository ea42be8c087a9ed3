/*
 * Incoming group change notice. After the base fields, the body is the group id and then the
 * change type, read in the same order writeFields writes them. onStart hands it to
 * SyncManager.handleGroupChange, which acknowledges every notice and acts on change types 1 and 0.
 */
package com.melderio.mischool.sync;

import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.NetMessage;

public class GroupChangeNotice extends NetMessage {

    long groupId;
    /**
     * SyncManager acts only on 1 (remove locally) and 0 (refetch if unknown). Any other value is
     * acknowledged only.
     */
    int changeType;

    @Override
    public void writeFields(ByteStream stream) {
        super.writeFields(stream);
        stream.writeLong(groupId);
        stream.writeInt(changeType);
    }

    @Override
    public void readFields(ByteStream stream) {
        super.readFields(stream);
        groupId = stream.readLong();
        changeType = stream.readInt();
    }

    @Override
    public void onStart() {
        SyncManager.getInstance().handleGroupChange(this);
    }

    public long getGroupId() {
        return groupId;
    }

    public int getChangeType() {
        return changeType;
    }
}
