package com.melderio.mischool.school.classes;

import com.logger.core.AppLogger;
import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.NetMessage;

/**
 * This carries a retCode with a class and device id. It is both sent by answerQuitRequest and
 * received from the server.
 */
public class ClassNameUpdate extends NetMessage {
    /* 班级id */
    private long classId;
    private long deviceId;
    private String deviceName;
    private int retCode;

    public ClassNameUpdate() {
    }

    public ClassNameUpdate(int rc, long cid, long did, String name) {
        this.retCode = rc;
        this.classId = cid;
        this.deviceId = did;
        this.deviceName = name;
        setCommand(1024);
    }

    @Override
    public void writeFields(ByteStream bs) {
        super.writeFields(bs);
        // The wire order is retCode, classId, deviceId, deviceName, and readFields must read it in
        // exactly this order.
        bs.writeInt(retCode);
        bs.writeLong(classId);
        bs.writeLong(deviceId);
        bs.writeString(deviceName);
    }

    @Override
    public void readFields(ByteStream bs) {
        retCode = bs.readInt();
        classId = bs.readLong();
        deviceId = bs.readLong();
        deviceName = bs.readString();
        AppLogger.log("Rsp msg | retCode=" + retCode + " cid =" + classId + " did="
                + deviceId + " name=" + deviceName);
    }

    @Override
    public void onStart() {
        // Every received instance is passed to the manager, which acknowledges it with a
        // ClassNameQuery before acting on retCode.
        ClassManager.getInstance().onQuitAnswerPush(this);
    }

    public long getClassId() {
        return classId;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getRetCode() {
        return retCode;
    }
}
