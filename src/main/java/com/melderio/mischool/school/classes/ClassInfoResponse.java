/*
 * Pushed message for command 1018 carrying a class id, a member id and a name, which is logged on
 * decode and handed to ClassManager.onMemberRemovedPush with no code check.
 */
package com.melderio.mischool.school.classes;

import com.logger.core.AppLogger;
import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.NetMessage;

/**
 * Field order after the base fields is classId, memberId, name. readFields must read in the same
 * order.
 */
public class ClassInfoResponse extends NetMessage {
    private long classId;
    private long memberId;
    private String name;

    public ClassInfoResponse() {

    }

    /**
     * The full constructor sets command 1018 for an outgoing message; the empty one leaves the
     * fields for readFields to fill.
     */
    public ClassInfoResponse(long classId, long memberId, String name) {
        this.classId = classId;
        this.memberId = memberId;
        this.name = name;
        this.setCommand(1018);
    }

    @Override
    public void writeFields(ByteStream os) {
        super.writeFields(os);

        os.writeLong(classId);
        os.writeLong(memberId);
        os.writeString(name);
    }

    @Override
    public void readFields(ByteStream is) {
        classId = is.readLong();
        memberId = is.readLong();
        name = is.readString();
        AppLogger.log("Rsp msg | cid =" + classId + " did=" + memberId + " name=" + name);
    }

    @Override
    public void onStart() {
        ClassManager.getInstance().onMemberRemovedPush(this);
    }

    public long getClassId() {
        return classId;
    }

    public long getMemberId() {
        return memberId;
    }

    public String getName() {
        return name;
    }
}
