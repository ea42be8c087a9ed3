/*
 * Decodes a class's lock schedules into ClassLockBeans and, on code 0, hands them to
 * ClassLockSync.onLockListRsp. The class id is not in the body; it is the message's sender id,
 * copied into each lock and returned by getClassId.
 */
package com.melderio.mischool.school.classes;

import com.melderio.mischool.bean.ClassLockBean;
import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.ResponseMsg;

import java.util.ArrayList;

public class ClassLockListResponse extends ResponseMsg {

    private int subCode;
    private ArrayList<ClassLockBean> classLocks = new ArrayList<>();

    @Override
    public void readFields(ByteStream reader) {
        super.readFields(reader);

        // The list is emptied before parsing so that locks from an earlier decode of this instance
        // do not remain.
        classLocks.clear();
        subCode = reader.readInt();
        int size = reader.readInt();
        for (int i = 0; i < size; ++i) {
            ClassLockBean lock = new ClassLockBean();
            int dataSize = reader.readInt();
            // After each record the reader moves to pos + dataSize, so a record longer than the
            // nine fields read here is skipped to its end.
            int pos = reader.getPosition();
            lock.setRid(reader.readLong());
            lock.setLockName(reader.readString());
            lock.setStartTime(reader.readString());
            lock.setEndTime(reader.readString());
            lock.setFrequency(reader.readInt());
            lock.setSkipHoli(reader.readInt());
            lock.setGroupId(reader.readInt());
            lock.setInCall(reader.readInt());
            lock.setStatus(reader.readInt());
            lock.setClassId(getSendId());
            classLocks.add(lock);
            reader.setPosition(pos + dataSize);
        }
    }

    @Override
    public void onStart() {
        if (getCode() == 0) {
            ClassLockSync.getInstance().onLockListRsp(this);
        }
    }

    public ArrayList<ClassLockBean> getClassLocks() {
        return classLocks;
    }

    public int getSubCode() {
        return subCode;
    }

    public long getClassId() {
        return getSendId();
    }
}
