/*
 * Decodes one class record into a ClassBean and passes the response to ClassManager.onClassInfoRsp
 * only when the code is 0.
 */
package com.melderio.mischool.school.classes;

import com.melderio.mischool.bean.ClassBean;
import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.ResponseMsg;

public class ClassInfoResponse2 extends ResponseMsg {
    private ClassBean classInfo;

    @Override
    public void readFields(ByteStream reader) {
        super.readFields(reader);
        // The fields follow the same order as one ClassListResponse record (id, school, class
        // name, icon, type, creator, create time, relation, creator id), but no length prefix
        // comes before them, so every field must be read in sequence.
        classInfo = new ClassBean();
        classInfo.setClassId(Long.valueOf(reader.readLong()));
        classInfo.setSchoolName(reader.readString());
        classInfo.setClassName(reader.readString());
        classInfo.setClassIcon(reader.readString());
        classInfo.setClassType(reader.readInt());
        classInfo.setCreator(reader.readString());
        classInfo.setCreateTime(reader.readString());
        classInfo.setRelation(reader.readString());
        classInfo.setCreatorId(reader.readLong());
    }

    @Override
    public void onStart() {
        // Only code 0 is forwarded to ClassManager.onClassInfoRsp.
        if (getCode() == 0) {
            ClassManager.getInstance().onClassInfoRsp(this);
        }
    }

    public ClassBean getClassInfo() {
        return classInfo;
    }
}
