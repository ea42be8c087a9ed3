package com.melderio.mischool.school.classes;

import com.melderio.mischool.bean.ClassLockBean;
import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.NetMessage;

/**
 * Saves one lock. The body is the lock record read by ClassLockListResponse, preceded by the class
 * id and action, with no length prefix.
 */
public class ClassLockSaveRequest extends NetMessage {
    private int action;
    private ClassLockBean lockBean;

    public ClassLockSaveRequest(int action, ClassLockBean lockBean) {
        this.action = action;
        this.lockBean = lockBean;
        setCommand(1090);
    }

    @Override
    public void writeFields(ByteStream writer) {
        super.writeFields(writer);
        // lockBean is dereferenced for every field, so it must be set before writing.
        writer.writeLong(lockBean.getClassId());
        writer.writeInt(action);
        writer.writeLong(lockBean.getRid());
        writer.writeString(lockBean.getLockName());
        writer.writeString(lockBean.getStartTime());
        writer.writeString(lockBean.getEndTime());
        writer.writeInt(lockBean.getFrequency());
        writer.writeInt(lockBean.getSkipHoli());
        writer.writeInt(lockBean.getGroupId());
        writer.writeInt(lockBean.getInCall());
        writer.writeInt(lockBean.getStatus());
    }
}
