package com.melderio.mischool.school.classes;

import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.NetMessage;

/**
 * Request that deletes a leave entry; it is tagged with command 1076.
 */
public class ClassLeaveDeleteReq extends NetMessage {

    private long userId;
    private long classId;
    private int leaveType;

    public ClassLeaveDeleteReq(long uid, long cid,  int type) {
        this.userId = uid;
        this.classId = cid;
        this.leaveType = type;

        setCommand(1076);
    }

    @Override
    public void writeFields(ByteStream bs) {
        super.writeFields(bs);
        // Wire order is userId, classId, leaveType.
        bs.writeLong(this.userId);
        bs.writeLong(this.classId);
        bs.writeInt(this.leaveType);
    }
}
