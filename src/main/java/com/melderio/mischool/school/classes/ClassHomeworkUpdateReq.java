/*
 * Carries a homework operation out to the server and a pushed homework update in from it. The
 * two-argument constructor tags the message with command 1110, and writeFields sends the operation
 * followed by the homework's fields. readFields parses the same layout, and onStart forwards every
 * parsed push to ClassHomeworkSync.onHomeworkPush, which acknowledges it.
 */
package com.melderio.mischool.school.classes;

import com.melderio.mischool.bean.ClassHomeworkBean;
import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.NetMessage;

public class ClassHomeworkUpdateReq extends NetMessage{

    private ClassHomeworkBean homework;
    private int operation;

    public ClassHomeworkUpdateReq() {

    }

    public ClassHomeworkUpdateReq(int operation, ClassHomeworkBean homework) {
        this.operation = operation;
        this.homework = homework;

        setCommand(1110);
    }

    @Override
    public void writeFields(ByteStream bs) {
        super.writeFields(bs);
        // This order must match readFields: operation, classId, rid and type, then the course,
        // name, endTime, content and attach strings. createTime is not sent.
        bs.writeInt(this.operation);
        bs.writeLong(homework.getClassId());
        bs.writeLong(homework.getRid());
        bs.writeInt(homework.getType());
        bs.writeString(homework.getCourse());
        bs.writeString(homework.getName());
        bs.writeString(homework.getEndTime());
        bs.writeString(homework.getContent());
        bs.writeString(homework.getAttach());
    }

    @Override
    public void readFields(ByteStream bs) {
        // The base readFields is not called here, so the operation is read from wherever the
        // stream is positioned.
        this.operation = bs.readInt();
        homework = new ClassHomeworkBean();
        homework.setClassId(bs.readLong());
        homework.setRid(bs.readLong());
        homework.setType(bs.readInt());
        homework.setCourse(bs.readString());
        homework.setName(bs.readString());
        homework.setEndTime(bs.readString());
        homework.setContent(bs.readString());
        homework.setAttach(bs.readString());
        com.orhanobut.logger.Logger.d("Rsp msg | cid =" + homework.getClassId() + "rid=" + homework.getRid());
    }

    @Override
    public void onStart() {
        // There is no result-code check here, so every parsed push is acknowledged.
        ClassHomeworkSync.getInstance().onHomeworkPush(this);
    }

    public ClassHomeworkBean getHomework() {
        return this.homework;
    }

    /**
     * ClassHomeworkSync.onDeleteHomeworkRsp applies a delete answer only when this value is 1.
     */
    public int getOperation() {
        return this.operation;
    }
}
