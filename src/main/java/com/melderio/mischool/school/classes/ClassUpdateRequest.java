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
    private ClassJoinBean join;

    public ClassUpdateRequest() {
    }

    public ClassUpdateRequest(int agree, ClassJoinBean join) {
        this.agree = agree;
        this.join = join;
        // The join's uid becomes the receiver id. The type, cast to byte, becomes the flag; the
        // cast keeps only the low 8 bits, so 300 becomes 44.
        setRecvId(join.getUid());
        setFlag((byte)join.getType());
        setCommand(1016);
    }

    @Override
    public void writeFields(ByteStream writer) {
        // The body order is cid, uid, type, name, relation, phoneOpen, agree, head, phoneNumber,
        // stuId. readFields relies on this same order.
        super.writeFields(writer);
        writer.writeLong(join.getCid());
        writer.writeLong(join.getUid());
        writer.writeInt(join.getType());
        writer.writeString(join.getName());
        writer.writeString(join.getRelation());
        writer.writeInt(join.getPhoneOpen());
        writer.writeInt(agree);
        writer.writeString(join.getHead());
        writer.writeString(join.getPhoneNumber());
        writer.writeString(join.getStuId());
    }

    @Override
    public void readFields(ByteStream reader) {
        // super.readFields is not called. The body is read from the reader's current position.
        join = new ClassJoinBean();
        join.setCid(reader.readLong());
        join.setUid(reader.readLong());
        join.setType(reader.readInt());
        join.setName(reader.readString());
        join.setRelation(reader.readString());
        join.setPhoneOpen(reader.readInt());
        join.setAgree(reader.readInt());
        join.setHead(reader.readString());
        join.setPhoneNumber(reader.readString());
        join.setStuId(reader.readString());
        // agree mirrors the join's agree value just read.
        agree = join.getAgree();
        com.orhanobut.logger.Logger.d("Rsp msg | cid =" + join.getCid() + " uid=" + join.getUid() +" sendID="+getSendId());
    }

    @Override
    public void onStart() {
        // Every received update is passed on, with no code check.
        ClassManager.getInstance().onJoinAnswerPush(this);
    }

    public ClassJoinBean getJoin() {
        return join;
    }
    public int getAgree() {
        return agree;
    }
}
