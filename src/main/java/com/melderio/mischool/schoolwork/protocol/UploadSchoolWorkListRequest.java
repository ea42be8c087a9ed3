/*
 * Outgoing message that sends a list of works with an action flag. Each work is a record holding
 * its id, content, class name, teacher name, status, attachment URL, answer and score.
 */
package com.melderio.mischool.schoolwork.protocol;

import com.melderio.mischool.bean.SchoolWorkBean;
import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.NetMessage;

import java.util.List;

/**
 * Sends works as length-prefixed records after the class id, subject, action (0 saves, 1
 * deletes) and count.
 */
public class UploadSchoolWorkListRequest extends NetMessage {

    private long classId;
    private String subject;
    private int action;
    private List<SchoolWorkBean> schoolWorks;

    public UploadSchoolWorkListRequest(long classId, String subject, int action, List<SchoolWorkBean> schoolWorks) {
        this.classId = classId;
        this.subject = subject;
        this.action = action;
        this.schoolWorks = schoolWorks;
        setCommand(1234);
    }

    @Override
    public void writeFields(ByteStream out) {

        super.writeFields(out);

        out.writeLong(classId);
        out.writeString(subject);
        out.writeInt(action);
        out.writeInt(schoolWorks.size());
        // Records are written in list order; an empty list sends only the zero count.
        for (int i = 0; i < schoolWorks.size(); i++) {
            SchoolWorkBean work = schoolWorks.get(i);
            // length placeholder, patched after the record is written
            out.writeInt(0);
            int start = out.length();
            out.writeLong(work.getId());
            out.writeString(work.getContent());
            out.writeString(work.getClassName());
            out.writeString(work.getTeacherName());
            out.writeInt(work.getStatus());
            out.writeString(work.getAttachmentUrl());
            out.writeString(work.getAnswer());
            out.writeInt(work.getScore());
            // Back-patches the 4-byte placeholder just before start with the record size, e.g. 50
            // when the record's bytes take the stream from 104 to 154.
            out.setIntAt(out.length() - start, start - 4);
        }
    }
}
