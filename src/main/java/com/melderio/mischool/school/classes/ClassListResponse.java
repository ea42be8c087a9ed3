/*
 * Decodes a list of classes into ClassBeans and, after the base onStart runs, passes the response
 * to ClassManager.onClassListRsp when the code is 0.
 */
package com.melderio.mischool.school.classes;

import com.melderio.mischool.bean.ClassBean;
import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.ResponseMsg;

import java.util.ArrayList;
import java.util.List;

public class ClassListResponse extends ResponseMsg {

    private int subCode;
    private List<ClassBean> classes = new ArrayList<>();

    @Override
    public void readFields(ByteStream reader) {
        super.readFields(reader);
        // After the base fields come a subCode, a record count, and then that many length-prefixed
        // records.
        subCode = reader.readInt();
        int size = reader.readInt();
        for (int i = 0; i < size; ++i) {
            int dataSize = reader.readInt();
            // pos marks where the record body starts, and the final setPosition jumps to pos +
            // dataSize, so any bytes past the fields read here are skipped. For example, with pos
            // 40 and dataSize 70, the next record's length is read at 110 however much the reads
            // consumed.
            int pos = reader.getPosition();
            ClassBean classBean = new ClassBean();
            classBean.setClassId(Long.valueOf(reader.readLong()));
            classBean.setSchoolName(reader.readString());
            classBean.setClassName(reader.readString());
            classBean.setClassIcon(reader.readString());
            classBean.setClassType(reader.readInt());
            classBean.setCreator(reader.readString());
            classBean.setCreateTime(reader.readString());
            classBean.setRelation(reader.readString());
            classBean.setCreatorId(reader.readLong());
            classes.add(classBean);
            reader.setPosition(pos + dataSize);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getCode() == 0) {
            ClassManager.getInstance().onClassListRsp(this);
        }
    }

    public int getSubCode() {
        return subCode;
    }

    public List<ClassBean> getClasses() {
        return classes;
    }
}
