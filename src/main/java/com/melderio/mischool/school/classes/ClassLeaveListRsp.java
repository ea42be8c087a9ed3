/*
 * Parses one page of a class's leave list into ClassLeaveBean objects and passes pages with a zero
 * code to ClassLeaveSync.onLeaveListRsp. After the base fields come subCode, a count and that many
 * size-prefixed records. subCode 0 marks the page on which the sync code writes the gathered
 * leaves.
 */
package com.melderio.mischool.school.classes;

import com.melderio.mischool.bean.ClassLeaveBean;
import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.ResponseMsg;

import java.util.ArrayList;

public class ClassLeaveListRsp extends ResponseMsg {

    private int subCode;
    private ArrayList<ClassLeaveBean> leaves;

    public ClassLeaveListRsp() {
        this.leaves = new ArrayList<>();
    }

    @Override
    public void readFields(ByteStream bs) {
        super.readFields(bs);
        leaves.clear();

        this.subCode = bs.readInt();
        int count = bs.readInt();
        for (int i=0; i<count; i++) {
            ClassLeaveBean leave = new ClassLeaveBean();
            // Seeking to posi+size moves to the next record after createTime, even if the record
            // holds more bytes. For example, size 90 read at position 200 moves to 290.
            int size = bs.readInt();
            int posi = bs.getPosition();
            leave.setRid(bs.readLong());
            leave.setDid(bs.readLong());
            leave.setName(bs.readString());
            leave.setStartTime(bs.readString());
            leave.setEndTime(bs.readString());
            leave.setParentId(bs.readLong());
            leave.setParentRelation(bs.readString());
            leave.setReason(bs.readString());
            leave.setStatus(bs.readInt());
            leave.setCreateTime(bs.readString());
            // The class id is not part of the record, so every leave on the page takes the
            // message's extra value. This is why super.readFields runs before the loop.
            leave.setCid(getExtra());
            leaves.add(leave);
            bs.setPosition(posi + size);
        }
        com.orhanobut.logger.Logger.d("Rsp msg | retcode=" + getCode() + " | errorinfo=" + getInfo()+
                " subCode=" + subCode + " size=" + count);
    }

    @Override
    public void onStart() {
        if (getCode() == 0)
            ClassLeaveSync.getInstance().onLeaveListRsp(this);
    }

    public ArrayList<ClassLeaveBean> getLeaves() {
        return this.leaves;
    }

    public int getSubCode() {
        return this.subCode;
    }
}
