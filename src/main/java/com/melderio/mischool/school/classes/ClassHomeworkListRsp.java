/*
 * Parses one page of a homework list answer into ClassHomeworkBean objects and hands pages with a
 * zero code to ClassHomeworkSync.onHomeworkListRsp. After the base fields come subCode, a record
 * count and that many records, each prefixed by its byte size. subCode 0 marks the page on which
 * the sync code writes the gathered list to the database.
 */
package com.melderio.mischool.school.classes;

import com.melderio.mischool.bean.ClassHomeworkBean;
import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.ResponseMsg;

import java.util.ArrayList;

public class ClassHomeworkListRsp extends ResponseMsg {

    //保存回调的作业信息
    private int subCode;
    private ArrayList<ClassHomeworkBean> homeworks;

    public ClassHomeworkListRsp() {
        this.homeworks = new ArrayList<>();
    }

    @Override
    public void readFields(ByteStream bs) {
        super.readFields(bs);
        // Clearing first means that reading the same object again keeps only this page's beans.
        this.homeworks.clear();

        this.subCode = bs.readInt();
        int count = bs.readInt();
        for (int i=0; i<count; i++) {
            ClassHomeworkBean homework = new ClassHomeworkBean();
            // The declared size is used to jump to the next record after the known fields are
            // read, so any bytes after newSubmit are skipped. For example, size 40 read at
            // position 100 moves to 140, whatever length the strings had.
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
            homework.setNewSubmit(bs.readInt());
            this.homeworks.add(homework);
            bs.setPosition(posi+size);
        }
        com.orhanobut.logger.Logger.d("Rsp msg | retcode=" + getCode() + " | errorinfo=" + getInfo()+
                " subCode=" + subCode + " size=" + count);
    }

    @Override
    public void onStart() {
        if (getCode() == 0)
            ClassHomeworkSync.getInstance().onHomeworkListRsp(this);
    }

    public ArrayList<ClassHomeworkBean> getHomeworks() {
        return this.homeworks;
    }

    public int getSubCode() {
        return this.subCode;
    }

    /**
     * Returns the class of this page's first record, or 0 for an empty page. onHomeworkListRsp
     * uses it to pick the stored rows to reconcile, which treats every record of a list as
     * belonging to one class.
     */
    public long getFirstClassId() {
        if (homeworks.size()>0)
            return homeworks.get(0).getClassId();
        else
            return 0;
    }
}
