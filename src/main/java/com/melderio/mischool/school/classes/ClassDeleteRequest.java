package com.melderio.mischool.school.classes;

import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.NetMessage;

/**
 * Sent with a class id, and also decoded when one arrives. A received one goes to
 * ClassManager.onClassDissolvedPush.
 */
public class ClassDeleteRequest extends NetMessage {
    private long classId;

    /**
     * Decoding constructor. It sets no command.
     */
    public ClassDeleteRequest() {

    }

    public ClassDeleteRequest(long classId) {
        this.classId = classId;
        setCommand(1012);
    }

    @Override
    public void writeFields(ByteStream writer) {
        super.writeFields(writer);
        writer.writeLong(classId);
    }

    @Override
    public void readFields(ByteStream reader) {
        // super.readFields is not called. The body is only the class id.
        classId = reader.readLong();
        com.orhanobut.logger.Logger.d("ClassDeleteReq msg | cid =" + classId);
    }

    @Override
    public void onStart() {
        ClassManager.getInstance().onClassDissolvedPush(this);
    }

    public long getClassId() {
        return classId;
    }
}
