/*
 * Outgoing message that publishes a batch of works for one class, subject and date. After these
 * header fields and a count, each work is written as a length-prefixed record, so a reader can
 * step past bytes it does not parse.
 */
package com.melderio.mischool.schoolwork.protocol;

import com.melderio.mischool.bean.SchoolWorkBean;
import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.NetMessage;

import java.util.List;

public class PublishSchoolWorkRequest extends NetMessage {

    private long classId;
    private String subject;
    private String date;
    private List<SchoolWorkBean> schoolWorks;

    public PublishSchoolWorkRequest(long classId, String subject, String date, List<SchoolWorkBean> schoolWorks) {
        this.classId = classId;
        this.subject = subject;
        this.date = date;
        this.schoolWorks = schoolWorks;
        setCommand(1230);
    }

    @Override
    public void writeFields(ByteStream out) {
        super.writeFields(out);

        out.writeLong(classId);
        out.writeString(subject);
        out.writeString(date);
        // The count precedes the records, and size() is called on schoolWorks, so the list must
        // not be null.
        out.writeInt(schoolWorks.size());
        for (int i = 0; i < schoolWorks.size(); i++) {
            SchoolWorkBean work = schoolWorks.get(i);
            // length placeholder, patched after the record is written
            out.writeInt(0);
            int start = out.length();

            out.writeString(work.getClassName());
            out.writeString(work.getTeacherName());
            out.writeInt(work.getStatus());
            out.writeString(work.getAttachmentUrl());
            out.writeString(work.getAnswer());

            // Patches the placeholder at start - 4 with the record's byte count: if the
            // placeholder sits at offset 20, start is 24, and a 30-byte record leaves length 54,
            // so 30 is written.
            out.setIntAt(out.length() - start, start - 4);
        }
    }
}
