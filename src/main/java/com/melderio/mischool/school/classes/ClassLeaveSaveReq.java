package com.melderio.mischool.school.classes;

import com.melderio.mischool.bean.ClassLeaveBean;
import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.NetMessage;

/**
 * Asks for a class's leave list. The class id goes in extra and the tag is 1072.
 */
public class ClassLeaveSaveReq extends NetMessage {

    private ClassLeaveBean leave;

    public ClassLeaveSaveReq() {

    }

    public ClassLeaveSaveReq(ClassLeaveBean leave) {
        this.leave = leave;
        setExtra(leave.getCid());
        setCommand(1072);
    }

    @Override
    public void writeFields(ByteStream bs) {
        super.writeFields(bs);
        // Wire order is cid, did, status, startTime, rid.
        bs.writeLong(leave.getCid());
        bs.writeLong(leave.getDid());
        bs.writeInt(leave.getStatus());
        bs.writeString(leave.getStartTime());
        bs.writeLong(leave.getRid());
    }
}
