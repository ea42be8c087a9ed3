package com.melderio.mischool.school.classes;

import com.logger.core.AppLogger;
import com.melderio.mischool.bean.ClassBean;
import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.NetMessage;

/**
 * 创建、修改班级请求
 */
public class ClassCreateReq extends NetMessage {

    private int modifyFlag;
    private ClassBean classBean;

    public ClassCreateReq() {
    }

    /**
     * This constructor is used for sending. The no-argument one is used when the message is read
     * from the network.
     */
    public ClassCreateReq(int modifyFlag, ClassBean classBean) {
        this.modifyFlag = modifyFlag;
        this.classBean = classBean;
        setCommand(1010);
    }

    @Override
    public void writeFields(ByteStream bs) {
        super.writeFields(bs);
        bs.writeLong(classBean.getClassId());
        // The modify flag is written into the body right after the class id, and readFields reads
        // it back in the same place.
        bs.writeInt(modifyFlag);
        bs.writeString(classBean.getSchoolName());
        bs.writeString(classBean.getClassName());
        bs.writeString(classBean.getClassIcon());
    }

    @Override
    public void readFields(ByteStream bs) {
        // Body fields are read in the order writeFields writes them: classId, modifyFlag,
        // schoolName, className, classIcon.
        classBean = new ClassBean();
        classBean.setClassId(bs.readLong());
        modifyFlag = bs.readInt();
        classBean.setSchoolName(bs.readString());
        classBean.setClassName(bs.readString());
        classBean.setClassIcon(bs.readString());
        AppLogger.log("Req msg | cid =" + classBean.getClassId());
    }

    @Override
    public void onStart() {
        // Every received instance goes to the manager, which acknowledges it with a
        // ClassDeleteReq.
        ClassManager.getInstance().onClassModifiedPush(this);
    }

}
