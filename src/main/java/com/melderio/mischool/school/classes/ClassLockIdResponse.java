/*
 * Decodes a reply that holds one lock id after the base fields and, only when the code is 0,
 * passes it to ClassLockSync.onLockIdRsp.
 */
package com.melderio.mischool.school.classes;

import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.ResponseMsg;

public class ClassLockIdResponse extends ResponseMsg {
    private long lockId;

    @Override
    public void readFields(ByteStream reader) {
        super.readFields(reader);
        lockId = reader.readLong();
    }

    @Override
    public void onStart() {
        if (getCode() == 0) {
            ClassLockSync.getInstance().onLockIdRsp(this);
        }
    }
    public long getLockId() {
        return lockId;
    }
}
