package com.melderio.mischool.school.classes;

import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.NetMessage;

/**
 * Query for one class's locks; it is tagged with command 1092.
 */
public class ClassLockQueryReq extends NetMessage {

    private long classId;

    public ClassLockQueryReq(long cid) {
        this.classId = cid;

        setCommand(1092);
    }

    @Override
    public void writeFields(ByteStream bs) {
        super.writeFields(bs);
        bs.writeLong(this.classId);
    }
}
