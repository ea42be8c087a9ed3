package com.melderio.mischool.school.classes;

import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.NetMessage;

/**
 * Agrees to (1) or refuses (2) a leave; it is tagged with command 1076.
 */
public class ClassLeaveDeleteReq extends NetMessage {

    private long classId;
    private long leaveId;
    private int action;

    public ClassLeaveDeleteReq(long classId, long leaveId,  int action) {
        this.classId = classId;
        this.leaveId = leaveId;
        this.action = action;

        setCommand(1076);
    }

    @Override
    public void writeFields(ByteStream bs) {
        super.writeFields(bs);
        // Wire order is classId, leaveId, action.
        bs.writeLong(this.classId);
        bs.writeLong(this.leaveId);
        bs.writeInt(this.action);
    }
}
