package com.melderio.mischool.school.classes;

import com.logger.core.AppLogger;
import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.NetMessage;

/**
 * This carries an agree value with a class and member id. It is both sent by answerQuitRequest
 * and received from the server.
 */
public class ClassNameUpdate extends NetMessage {
    /* 班级id */
    private long classId;
    private long memberId;
    private String memberName;
    private int agree;

    public ClassNameUpdate() {
    }

    public ClassNameUpdate(int agree, long classId, long memberId, String memberName) {
        this.agree = agree;
        this.classId = classId;
        this.memberId = memberId;
        this.memberName = memberName;
        setCommand(1024);
    }

    @Override
    public void writeFields(ByteStream bs) {
        super.writeFields(bs);
        // The wire order is agree, classId, memberId, memberName, and readFields must read it in
        // exactly this order.
        bs.writeInt(agree);
        bs.writeLong(classId);
        bs.writeLong(memberId);
        bs.writeString(memberName);
    }

    @Override
    public void readFields(ByteStream bs) {
        agree = bs.readInt();
        classId = bs.readLong();
        memberId = bs.readLong();
        memberName = bs.readString();
        AppLogger.log("Rsp msg | retCode=" + agree + " cid =" + classId + " did="
                + memberId + " name=" + memberName);
    }

    @Override
    public void onStart() {
        // Every received instance is passed to the manager, which acknowledges it with a
        // ClassNameQuery before acting on agree.
        ClassManager.getInstance().onQuitAnswerPush(this);
    }

    public long getClassId() {
        return classId;
    }

    public long getMemberId() {
        return memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public int getAgree() {
        return agree;
    }
}
