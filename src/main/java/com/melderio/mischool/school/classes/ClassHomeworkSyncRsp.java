/*
 * Parses one page of a homework sync answer into ClassHomeworkBean objects and, on a zero code,
 * passes it to ClassHomeworkSync.onHomeworkSyncRsp. The layout is the base fields, subCode, a
 * record count and that many size-prefixed records. Unlike the list answer, no newSubmit value is
 * read for each record.
 */
package com.melderio.mischool.school.classes;

import com.melderio.mischool.bean.ClassHomeworkBean;
import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.ResponseMsg;

import java.util.ArrayList;

public class ClassHomeworkSyncRsp extends ResponseMsg {

    //保存回调的作业信息，有大量数据
    private int subCode;
    private ArrayList<ClassHomeworkBean> homeworks;

    public ClassHomeworkSyncRsp() {
        this.homeworks = new ArrayList<>();
    }

    @Override
    public void readFields(ByteStream bs) {
        super.readFields(bs);
        // Cleared so that reading the same object again keeps only this page's beans.
        this.homeworks.clear();

        this.subCode = bs.readInt();
        int count = bs.readInt();
        for (int i=0; i<count; i++) {
            ClassHomeworkBean homework = new ClassHomeworkBean();
            // size is the record's byte length after its size field. Seeking to posi+size skips
            // any bytes beyond the fields read here. For example, size 60 read at position 20
            // moves to 80.
            int size = bs.readInt();
            int posi = bs.getPosition();
            homework.setClassId(bs.readLong());
            homework.setRid(bs.readLong());
            homework.setType(bs.readInt());
            homework.setCourse(bs.readString());
            homework.setName(bs.readString());
            homework.setEndTime(bs.readString());
            homework.setContent(bs.readString());
            homework.setAttach(bs.readString());
            homework.setCreateTime(bs.readString());
            this.homeworks.add(homework);
            bs.setPosition(posi+size);
        }
        com.orhanobut.logger.Logger.d("Rsp msg | retcode=" + getCode() + " | errorinfo=" + getInfo()+
                " subCode=" + subCode + " size=" + count);
    }

    @Override
    public void onStart() {
        if (getCode() == 0)
            ClassHomeworkSync.getInstance().onHomeworkSyncRsp(this);
    }

    public ArrayList<ClassHomeworkBean> getHomeworks() {
        return homeworks;
    }

    public int getSubCode() {
        return subCode;
    }
}
