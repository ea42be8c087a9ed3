/*
 * Notice save message, sent with command 1130 and also decoded when received. writeFields and
 * readFields use the same order: operation, class id, rid, course, name, content, attach. A
 * received one is passed to ClassNoticeManager.onNoticePush.
 */
package com.melderio.mischool.school.classes;

import com.melderio.mischool.bean.ClassNoticeBean;
import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.NetMessage;

public class ClassNoticeSaveRequest extends NetMessage {

    private ClassNoticeBean notice;
    private int operation;

    /**
     * Decoding constructor. It sets no command, and notice stays null until readFields runs.
     */
    public ClassNoticeSaveRequest() {
    }

    /**
     * notice must be non-null, because writeFields reads it directly.
     */
    public ClassNoticeSaveRequest(int operation, ClassNoticeBean notice) {
        this.operation = operation;
        this.notice = notice;
        setCommand(1130);
    }

    @Override
    public void writeFields(ByteStream writer) {
        super.writeFields(writer);
        writer.writeInt(operation);
        writer.writeLong(notice.getClassId());
        writer.writeLong(notice.getRid());
        writer.writeString(notice.getCourse());
        writer.writeString(notice.getName());
        writer.writeString(notice.getContent());
        writer.writeString(notice.getAttach());
    }

    @Override
    public void readFields(ByteStream reader) {
        operation = reader.readInt();
        // A new bean is made on each decode; no date is read, because the body does not carry one.
        notice = new ClassNoticeBean();
        notice.setClassId(reader.readLong());
        notice.setRid(reader.readLong());
        notice.setCourse(reader.readString());
        notice.setName(reader.readString());
        notice.setContent(reader.readString());
        notice.setAttach(reader.readString());
        com.orhanobut.logger.Logger.d("Rsp msg | cid =" + notice.getClassId() + "rid=" + notice.getRid());
    }

    @Override
    public void onStart() {
        ClassNoticeManager.getInstance().onNoticePush(this);
    }

    public ClassNoticeBean getNotice() {
        return notice;
    }

    public int getOperation() {
        return operation;
    }
}
