/*
 * Parses one page of a homework submission list into HomeworkSubmitBean objects and, on a zero
 * code, hands it to ClassHomeworkSync.onSubmitListRsp. After the base fields come subCode, a count
 * and that many size-prefixed records. The first-record getters give the sync code the class and
 * homework that scope the stored submissions it replaces.
 */
package com.melderio.mischool.school.classes;

import com.melderio.mischool.bean.HomeworkSubmitBean;
import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.ResponseMsg;

import java.util.ArrayList;

public class HomeworkSubmitListRsp extends ResponseMsg {

    private int subCode;
    private ArrayList<HomeworkSubmitBean> submits;

    public HomeworkSubmitListRsp() {
        this.submits = new ArrayList<>();
    }

    @Override
    public void readFields(ByteStream bs) {
        super.readFields(bs);
        this.submits.clear();

        this.subCode = bs.readInt();
        int count = bs.readInt();
        for (int i=0; i<count; i++) {
            HomeworkSubmitBean submit = new HomeworkSubmitBean();
            // size counts the record's bytes after this field, so seeking to posi+size skips
            // anything after homeworkId. For example, size 72 read at position 300 moves to 372.
            int size = bs.readInt();
            int posi = bs.getPosition();
            submit.setClassId(bs.readLong());
            submit.setResourceId(bs.readLong());
            submit.setDetailId(bs.readLong());
            submit.setName(bs.readString());
            submit.setContent(bs.readString());
            submit.setAttach(bs.readString());
            submit.setSubTime(bs.readString());
            submit.setResult(bs.readInt());
            // homeworkId is the last field of each record. ResourceId, read second, is the value
            // onSubmitListRsp matches stored rows by.
            submit.setHomeworkId(bs.readLong());
            this.submits.add(submit);
            bs.setPosition(posi + size);
        }
        com.orhanobut.logger.Logger.d("Rsp msg | retcode=" + getCode() + " | errorinfo=" + getInfo()+
                " subCode=" + subCode + " size=" + count);
    }

    @Override
    public void onStart() {
        if (getCode() == 0)
            ClassHomeworkSync.getInstance().onSubmitListRsp(this);
    }

    public ArrayList<HomeworkSubmitBean> getSubmits() {
        return submits;
    }

    public int getSubCode(){
        return this.subCode;
    }

    public long getFirstClassId() {
        if (submits.size()>0)
            return submits.get(0).getClassId();
        else
            return 0;
    }

    /**
     * Like getFirstClassId, this returns 0 when the page has no records.
     */
    public long getFirstHomeworkId() {
        if (submits.size()>0)
            return submits.get(0).getHomeworkId();
        else
            return 0;
    }
}
