package com.melderio.mischool.school.classes;

import com.melderio.mischool.bean.ClassJoinBean;
import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.NetMessage;

/**
 * Member profile edit, both sent and received.
 */
public class ClassEditRequest extends NetMessage {

    ClassJoinBean classMember;

    public ClassEditRequest() {
    }

    public ClassEditRequest(ClassJoinBean member) {
        this.classMember = member;
        setCommand(1014);
    }

    @Override
    public void writeFields(ByteStream writer) {
        super.writeFields(writer);
        // The order differs from ClassUpdateRequest: there is no uid or role, and phoneOpen comes
        // after phoneNumber.
        writer.writeLong(classMember.getCid());
        writer.writeInt(classMember.getType());
        writer.writeString(classMember.getName());
        writer.writeString(classMember.getRelation());
        writer.writeString(classMember.getHead());
        writer.writeString(classMember.getPhoneNumber());
        writer.writeInt(classMember.getPhoneOpen());
        writer.writeString(classMember.getStuId());
    }

    @Override
    public void readFields(ByteStream reader) {
        // super.readFields is not called. The fields are read in the same order writeFields writes
        // them.
        classMember = new ClassJoinBean();
        classMember.setCid(reader.readLong());
        classMember.setType(reader.readInt());
        classMember.setName(reader.readString());
        classMember.setRelation(reader.readString());
        classMember.setHead(reader.readString());
        classMember.setPhoneNumber(reader.readString());
        classMember.setPhoneOpen(reader.readInt());
        classMember.setStuId(reader.readString());
        // The uid is not in the body, so it comes from the send id.
        classMember.setUid(getSendId());
        // agree 2 and op 0 are set locally and never travel on the wire.
        classMember.setAgree(2);
        classMember.setOp(0);
        com.orhanobut.logger.Logger.d("Rsp msg | cid =" + classMember.getCid() + " uid=" + getSendId());
    }

    @Override
    public void onStart() {
        // Every received edit is passed on, with no code check.
        ClassManager.getInstance().onJoinRequestPush(this);
    }

    public ClassJoinBean getClassMember() {
        return classMember;
    }
}
