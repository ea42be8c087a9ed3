/*
 * Encodes a batch of behave records for one class, subject and date. Each record follows the count
 * as a block that starts with its byte length and carries only class name, teacher name, score,
 * image URL and description; ids, remarks and student names are not sent.
 */
package com.melderio.mischool.schoolbehave.b;

import com.melderio.mischool.bean.SchoolBehaveBean;
import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.NetMessage;

import java.util.List;

public class BatchSaveBehaveRequest extends NetMessage {

    private long classId;
    private String subject;
    private String date;

    private List<SchoolBehaveBean> behaves;

    public BatchSaveBehaveRequest(long classId, String subject, String date, List<SchoolBehaveBean> behaveBeen) {
        this.classId = classId;
        this.subject = subject;
        this.date = date;
        this.behaves = behaveBeen;
        setCommand(0x4c4);
    }

    @Override
    public void writeFields(ByteStream byteStream) {
        super.writeFields(byteStream);

        byteStream.writeLong(classId);
        byteStream.writeString(subject);
        byteStream.writeString(date);

        byteStream.writeInt(behaves.size());
        for (int i = 0; i < behaves.size(); i++) {
            SchoolBehaveBean tmp = behaves.get(i);
            // placeholder for the item length, filled in once the item is written
            byteStream.writeInt(0);
            int start = byteStream.length();
            byteStream.writeString(tmp.getClassName());
            byteStream.writeString(tmp.getTeacherName());
            byteStream.writeInt(tmp.getScore());
            byteStream.writeString(tmp.getImageUrl());
            byteStream.writeString(tmp.getDescription());
            // Fills the slot at start - 4 with the bytes written since start, so the stored length
            // leaves out the four-byte slot itself.
            byteStream.setIntAt(byteStream.length() - start, start - 4);
        }
    }
}
