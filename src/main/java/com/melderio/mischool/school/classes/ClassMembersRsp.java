package com.melderio.mischool.school.classes;

import com.melderio.mischool.bean.ClassMemberBean;
import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.ResponseMsg;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级成员列表
 */
public class ClassMembersRsp extends ResponseMsg {

    /**
     * The class id is read once per message and copied into every member record, because the
     * records themselves do not carry it.
     */
    private long classId;
    private int status;
    private List<ClassMemberBean> members = new ArrayList<>();

    public ClassMembersRsp() {
    }

    @Override
    public void readFields(ByteStream bs) {
        super.readFields(bs);
        classId = bs.readLong();
        status = bs.readInt();
        int count = bs.readInt();
        ClassMemberBean m;
        int recordStart, len;
        for (int i = 0; i < count; i++) {
            // Every record is length-prefixed. The start position is saved so the stream can be
            // moved to recordStart + len however many fields were read. For example, a 60-byte
            // record read up to byte 48 still lands on the next record.
            len = bs.readInt();
            recordStart = bs.getPosition();
            m = new ClassMemberBean();
            m.setClassId(classId);
            m.setRid(bs.readLong());
            m.setType(bs.readInt());
            m.setCourse(bs.readString());
            m.setFolder(bs.readString());
            m.setAttach(bs.readString());
            m.setContent(bs.readString());
            m.setName(bs.readString());
            members.add(m);
            // 跳到下一条记录，忽略未读取的字段
            bs.setPosition(recordStart + len);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only successful responses (code 0) reach the manager. Failed pages are dropped without
        // touching the pending member list.
        if (getCode() == 0) {
            ClassManager.getInstance().onClassMembersRsp(this);
        }
    }

    public long getClassId() {
        return classId;
    }

    public int getStatus() {
        return status;
    }

    public List<ClassMemberBean> getMembers() {
        return members;
    }

}
