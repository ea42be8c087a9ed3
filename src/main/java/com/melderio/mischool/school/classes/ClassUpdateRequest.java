package com.melderio.mischool.school.classes;

import com.melderio.mischool.bean.ClassJoinBean;
import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.NetMessage;

/**
 * Sent and received form of a join answer. The agree slot is read back into the join and then
 * copied into agree.
 */
public class ClassUpdateRequest extends NetMessage {

    private int agree;
    private ClassJoinBean classMember;

    public ClassUpdateRequest() {
    }

    public ClassUpdateRequest(int agree, ClassJoinBean member) {
        this.agree = agree;
        this.classMember = member;
        // The member's uid becomes the receiver id. The type, cast to byte, becomes the flag; the
        // cast keeps only the low 8 bits, so 300 becomes 44.
        setRecvId(member.getUid());
        setFlag((byte)member.getType());
        setCommand(1016);
    }

    @Override
    public void writeFields(ByteStream writer) {
        // The body order is cid, uid, type, name, relation, phoneOpen, agree, head, phoneNumber,
        // stuId. readFields relies on this same order.
        super.writeFields(writer);
        writer.writeLong(classMember.getCid());
        writer.writeLong(classMember.getUid());
        writer.writeInt(classMember.getType());
        writer.writeString(classMember.getName());
        writer.writeString(classMember.getRelation());
        writer.writeInt(classMember.getPhoneOpen());
        writer.writeInt(agree);
        writer.writeString(classMember.getHead());
        writer.writeString(classMember.getPhoneNumber());
        writer.writeString(classMember.getStuId());
    }

    @Override
    public void readFields(ByteStream reader) {
        // super.readFields is not called. The body is read from the reader's current position.
        classMember = new ClassJoinBean();
        classMember.setCid(reader.readLong());
        classMember.setUid(reader.readLong());
        classMember.setType(reader.readInt());
        classMember.setName(reader.readString());
        classMember.setRelation(reader.readString());
        classMember.setPhoneOpen(reader.readInt());
        classMember.setAgree(reader.readInt());
        classMember.setHead(reader.readString());
        classMember.setPhoneNumber(reader.readString());
        classMember.setStuId(reader.readString());
        // agree mirrors the join's agree value just read.
        agree = classMember.getAgree();
        com.orhanobut.logger.Logger.d("Rsp msg | cid =" + classMember.getCid() + " uid=" + classMember.getUid() +" sendID="+getSendId());
    }

    @Override
    public void onStart() {
        // Every received update is passed on, with no code check.
        ClassManager.getInstance().onJoinAnswerPush(this);
    }

    public ClassJoinBean getClassMember() {
        return classMember;
    }
    public int getAgree() {
        return agree;
    }
}
