package com.melderio.mischool.school.classes;

import com.melderio.mischool.bean.ClassAttendanceBean;
import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.NetMessage;

/**
 * Asks for the attendance list matching one query entry, sent together with a role.
 */
public class ClassMemberSaveRequest extends NetMessage {

    private ClassAttendanceBean classMember;
    private int role;

    public ClassMemberSaveRequest() {

    }

    public ClassMemberSaveRequest(int role, ClassAttendanceBean bean) {
        this.role = role;
        this.classMember = bean;
        // The class id is also stored as extra, in addition to being written in the body.
        setExtra(bean.getCid());
        setCommand(1084);
    }

    @Override
    public void writeFields(ByteStream writer) {
        super.writeFields(writer);
        // The body order is cid, did, role, date, index, rid.
        writer.writeLong(classMember.getCid());
        writer.writeLong(classMember.getDid());
        writer.writeInt(role);
        writer.writeString(classMember.getDate());
        writer.writeInt(classMember.getIndex());
        writer.writeLong(classMember.getRid());
    }
}
