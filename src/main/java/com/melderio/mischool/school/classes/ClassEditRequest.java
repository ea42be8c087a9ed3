/*
 * Carries a class join request: it is sent with command 1014 built from a ClassJoinBean, and when
 * received it is decoded into a new bean that goes to ClassManager.onJoinRequestPush. writeFields
 * and readFields use the same eight-field order: cid, type, name, relation, head, phone number,
 * phoneOpen, stuId.
 */
package com.melderio.mischool.school.classes;

import com.melderio.mischool.bean.ClassJoinBean;
import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.NetMessage;

public class ClassEditRequest extends NetMessage {

    ClassJoinBean join;

    /**
     * Decoding constructor; it sets no command and leaves join null until readFields runs, so
     * writeFields needs the other constructor.
     */
    public ClassEditRequest() {
    }

    public ClassEditRequest(ClassJoinBean join) {
        this.join = join;
        setCommand(1014);
    }

    @Override
    public void writeFields(ByteStream writer) {
        super.writeFields(writer);
        writer.writeLong(join.getCid());
        writer.writeInt(join.getType());
        writer.writeString(join.getName());
        writer.writeString(join.getRelation());
        writer.writeString(join.getHead());
        writer.writeString(join.getPhoneNumber());
        writer.writeInt(join.getPhoneOpen());
        writer.writeString(join.getStuId());
    }

    @Override
    public void readFields(ByteStream reader) {
        join = new ClassJoinBean();
        join.setCid(reader.readLong());
        join.setType(reader.readInt());
        join.setName(reader.readString());
        join.setRelation(reader.readString());
        join.setHead(reader.readString());
        join.setPhoneNumber(reader.readString());
        join.setPhoneOpen(reader.readInt());
        join.setStuId(reader.readString());
        // Fields that are not on the wire are filled locally: uid comes from the message's sender
        // id, agree is fixed at 2 and op at 0.
        join.setUid(getSendId());
        join.setAgree(2);
        join.setOp(0);
        com.orhanobut.logger.Logger.d("Rsp msg | cid =" + join.getCid() + " uid=" + getSendId());
    }

    @Override
    public void onStart() {
        ClassManager.getInstance().onJoinRequestPush(this);
    }

    public ClassJoinBean getJoin() {
        return join;
    }
}
