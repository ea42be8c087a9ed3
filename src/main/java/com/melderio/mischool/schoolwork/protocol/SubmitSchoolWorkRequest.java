/*
 * Outgoing message that sends one work's DueTime, content, title, class name, teacher name and id,
 * in that order, under its command code.
 */
package com.melderio.mischool.schoolwork.protocol;

import com.melderio.mischool.bean.SchoolWorkBean;
import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.NetMessage;

public class SubmitSchoolWorkRequest extends NetMessage {

    private SchoolWorkBean work;

    public SubmitSchoolWorkRequest(SchoolWorkBean work) {
        this.work = work;
        setCommand(1232);
    }

    @Override
    public void writeFields(ByteStream stream) {
        super.writeFields(stream);
        // DueTime goes out first as a long; the activity's reload query uses it to carry the class
        // id.
        stream.writeLong(work.getDueTime());
        stream.writeString(work.getContent());
        stream.writeString(work.getTitle());
        stream.writeString(work.getClassName());
        stream.writeString(work.getTeacherName());
        stream.writeLong(work.getId());
    }


}
