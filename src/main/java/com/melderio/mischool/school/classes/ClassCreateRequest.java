/*
 * Builds the create-class message, command 1004, from a ClassBean by writing five of its strings
 * after the base fields and then one more string slot.
 */
package com.melderio.mischool.school.classes;

import com.melderio.mischool.bean.ClassBean;
import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.NetMessage;

public class ClassCreateRequest extends NetMessage {

    private ClassBean classBean;

    /**
     * Sets the same command as the other constructor but no bean, so writeFields needs classBean
     * set first.
     */
    public ClassCreateRequest() {
        setCommand(1004);
    }

    public ClassCreateRequest(ClassBean classBean) {
        this.classBean = classBean;
        setCommand(1004);
    }

    @Override
    public void writeFields(ByteStream writer) {
        super.writeFields(writer);
        writer.writeString(classBean.getSchoolName());
        writer.writeString(classBean.getClassName());
        writer.writeString(classBean.getCreator());
        writer.writeString(classBean.getRelation());
        writer.writeString(classBean.getClassIcon());
        // The sixth string field, after the icon, is always written empty.
        writer.writeString("");
    }
}
