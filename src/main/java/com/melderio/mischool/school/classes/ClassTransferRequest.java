/*
 * Message for command 1020 holding a class id and a user id: the two-argument constructor prepares
 * it for sending, and an incoming one is decoded and handed to ClassManager.onHeadTransferPush.
 */
package com.melderio.mischool.school.classes;

import com.logger.core.AppLogger;
import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.NetMessage;

public class ClassTransferRequest extends NetMessage {
    private long classId;
    private long userId;

    public ClassTransferRequest() {

    }

    public ClassTransferRequest(long classId, long userId) {
        this.classId = classId;
        this.userId = userId;
        this.setCommand(1020);
    }

    @Override
    public void writeFields(ByteStream os) {
        super.writeFields(os);

        os.writeLong(classId);
        os.writeLong(userId);
    }

    @Override
    public void readFields(ByteStream is) {
        // Reads classId then userId, the order writeFields emits after the base fields, then logs
        // both.
        classId = is.readLong();
        userId = is.readLong();
        AppLogger.log("ClassTransferReq msg | cid =" + classId + " uid=" + userId);
    }

    /**
     * Always forwarded to ClassManager.onHeadTransferPush on arrival, with no code check.
     */
    @Override
    public void onStart() {
        ClassManager.getInstance().onHeadTransferPush(this);
    }

    public long getClassId() {
        return classId;
    }

    public long getUserId() {
        return userId;
    }
}
