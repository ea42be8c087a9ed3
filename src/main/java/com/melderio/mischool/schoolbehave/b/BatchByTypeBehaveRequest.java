/*
 * Encodes a batch of behave records together with a class id, subject and action. After these
 * header fields comes the item count. Each record is then written as a block that starts with its
 * byte length and holds id, remark, class name, teacher name, score, image URL, description and
 * type.
 */
package com.melderio.mischool.schoolbehave.b;

import com.melderio.mischool.bean.SchoolBehaveBean;
import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.NetMessage;

import java.util.List;

public class BatchByTypeBehaveRequest extends NetMessage {

    private long classId;
    private String subject;
    private int action;
    private List<SchoolBehaveBean> behaves;

    public BatchByTypeBehaveRequest(long classId, String subject, int action, List<SchoolBehaveBean> behaveBeen) {
        this.classId = classId;
        this.subject = subject;
        this.action = action;
        this.behaves = behaveBeen;
        setCommand(0x4c8);
    }

    @Override
    public void writeFields(ByteStream byteStream) {
        super.writeFields(byteStream);

        byteStream.writeLong(classId);
        byteStream.writeString(subject);
        byteStream.writeInt(action);
        // behaves must be non-null; an empty list writes a count of 0 and no items.
        byteStream.writeInt(behaves.size());

        for (int i = 0; i < behaves.size(); i++) {
            SchoolBehaveBean tmp = behaves.get(i);
            // placeholder for the item length, filled in once the item is written
            byteStream.writeInt(0);
            int start = byteStream.length();
            byteStream.writeLong(tmp.getId());
            byteStream.writeString(tmp.getRemark());
            byteStream.writeString(tmp.getClassName());
            byteStream.writeString(tmp.getTeacherName());
            byteStream.writeInt(tmp.getScore());
            byteStream.writeString(tmp.getImageUrl());
            byteStream.writeString(tmp.getDescription());
            byteStream.writeInt(tmp.getType());
            // Writes the item's byte count back into its slot. start is just past the 4-byte slot,
            // so start - 4 is the slot and length - start leaves the slot out, e.g. a slot at 20
            // and an item ending at 64 store 40 at 20.
            byteStream.setIntAt(byteStream.length() - start, start - 4);
        }
    }
}
