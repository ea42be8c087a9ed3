/*
 * Sends command 1084 built from one ClassAttendanceBean and a role, and also stores the bean's
 * class id as the message extra.
 */
package com.melderio.mischool.school.classes;

import com.melderio.mischool.bean.ClassAttendanceBean;
import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.NetMessage;

/**
 * Asks for the attendance list matching one query entry, sent together with a role.
 */
public class ClassMemberSaveRequest extends NetMessage {

    private ClassAttendanceBean attendance;
    private int role;

    /**
     * Leaves attendance null, so writeFields needs the two-argument constructor.
     */
    public ClassMemberSaveRequest() {

    }

    public ClassMemberSaveRequest(int role, ClassAttendanceBean bean) {
        this.role = role;
        this.attendance = bean;
        setExtra(bean.getCid());
        setCommand(1084);
    }

    @Override
    public void writeFields(ByteStream writer) {
        super.writeFields(writer);
        // The wire order is cid, did, role, date, index, rid.
        writer.writeLong(attendance.getCid());
        writer.writeLong(attendance.getDid());
        writer.writeInt(role);
        writer.writeString(attendance.getDate());
        writer.writeInt(attendance.getIndex());
        writer.writeLong(attendance.getRid());
    }
}
